/*
 * Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageFilter (GPU image filter library, 1.x
 * names), the filter type GPUImage takes. A filter here works on the CPU: it turns an array of
 * ARGB pixels of the given size into a new one. Blur filters share the separable pass below.
 */
package jp.co.cyberagent.android.gpuimage;

public abstract class GPUImageFilter {

    abstract int[] apply(int[] pixels, int width, int height);

    /** Convolves rows, then columns, with the given weights (centre at index weights.length / 2). */
    static int[] separable(int[] pixels, int w, int h, float[] weights) {
        int[] rows = new int[w * h];
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            pass(pixels, rows, y * w, 1, w, weights);
        }
        for (int x = 0; x < w; x++) {
            pass(rows, out, x, w, h, weights);
        }
        return out;
    }

    // One line of len pixels, step apart from start; the ends repeat the edge pixel.
    private static void pass(int[] src, int[] dst, int start, int step, int len, float[] weights) {
        int r0 = weights.length / 2;
        for (int i = 0; i < len; i++) {
            float a = 0, r = 0, g = 0, b = 0;
            for (int k = 0; k < weights.length; k++) {
                int j = Math.min(len - 1, Math.max(0, i + k - r0));
                int c = src[start + j * step];
                float wt = weights[k];
                a += (c >>> 24) * wt; r += ((c >> 16) & 0xff) * wt; g += ((c >> 8) & 0xff) * wt; b += (c & 0xff) * wt;
            }
            dst[start + i * step] = channel(a) << 24 | channel(r) << 16 | channel(g) << 8 | channel(b);
        }
    }

    private static int channel(float v) {
        return Math.min(255, Math.max(0, Math.round(v)));
    }
}
