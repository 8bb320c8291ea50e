/*
 * Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter (GPU image filter
 * library, 1.x names), computed on the CPU: a Gaussian blur reaching blurSize pixels each way
 * (sigma half of that); a size under 1 leaves the picture as it was.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    private float blurSize = 1f;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    int[] apply(int[] pixels, int width, int height) {
        int radius = Math.round(blurSize);
        if (radius < 1) {
            return pixels;
        }
        float sigma = radius / 2f;
        float[] weights = new float[2 * radius + 1];
        float sum = 0;
        for (int k = -radius; k <= radius; k++) {
            weights[k + radius] = (float) Math.exp(-k * k / (2 * sigma * sigma));
            sum += weights[k + radius];
        }
        for (int k = 0; k < weights.length; k++) {
            weights[k] /= sum;
        }
        return separable(pixels, width, height, weights);
    }
}
