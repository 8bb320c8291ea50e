/*
 * Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter (GPU image filter library,
 * 1.x names), computed on the CPU: each pixel becomes the plain average of the square reaching
 * blurSize pixels each way; a size under 1 leaves the picture as it was.
 */
package jp.co.cyberagent.android.gpuimage;

import java.util.Arrays;

public class GPUImageBoxBlurFilter extends GPUImageFilter {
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
        float[] weights = new float[2 * radius + 1];
        Arrays.fill(weights, 1f / weights.length);
        return separable(pixels, width, height, weights);
    }
}
