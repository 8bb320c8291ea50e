/*
 * Stand-in for io.uuddlrlrba.closepixelate.Pixelate (a pixelation library), which no registry here
 * serves. fromBitmap draws the layers, in order, over a transparent picture of the input's size and
 * returns it; the input stays as it was.
 */
package io.uuddlrlrba.closepixelate;

import android.graphics.Bitmap;

public class Pixelate {

    public static Bitmap fromBitmap(Bitmap in, PixelateLayer... layers) {
        int w = in.getWidth();
        int h = in.getHeight();
        int[] src = new int[w * h];
        int[] out = new int[w * h];
        in.getPixels(src, 0, w, 0, 0, w, h);
        for (PixelateLayer layer : layers) {
            draw(layer, src, out, w, h);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    private static void draw(PixelateLayer layer, int[] src, int[] out, int w, int h) {
        float cell = layer.resolution;
        float half = layer.size / 2;
        float alpha = Math.max(0, Math.min(255, layer.alpha)) / 255f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Centre of the grid cell this pixel lies in, and the pixel's distance from it.
                float cx = (float) Math.floor((x + 0.5f - layer.offset) / cell) * cell + layer.offset + cell / 2;
                float cy = (float) Math.floor((y + 0.5f - layer.offset) / cell) * cell + layer.offset + cell / 2;
                float dx = Math.abs(x + 0.5f - cx), dy = Math.abs(y + 0.5f - cy);
                boolean inside;
                if (layer.shape == PixelateLayer.Shape.Circle) {
                    inside = dx * dx + dy * dy <= half * half;
                } else if (layer.shape == PixelateLayer.Shape.Diamond) {
                    inside = dx + dy <= half;
                } else {
                    inside = dx <= half && dy <= half;
                }
                if (inside) {
                    int sx = Math.min(w - 1, Math.max(0, (int) cx));
                    int sy = Math.min(h - 1, Math.max(0, (int) cy));
                    out[y * w + x] = over(src[sy * w + sx], alpha, out[y * w + x]);
                }
            }
        }
    }

    // The colour c at the given opacity laid over the pixel below (non-premultiplied ARGB).
    private static int over(int c, float alpha, int below) {
        float a = (c >>> 24) / 255f * alpha;
        float b = (below >>> 24) / 255f;
        float outA = a + b * (1 - a);
        if (outA <= 0) {
            return 0;
        }
        int r = Math.round((((c >> 16) & 0xff) * a + ((below >> 16) & 0xff) * b * (1 - a)) / outA);
        int g = Math.round((((c >> 8) & 0xff) * a + ((below >> 8) & 0xff) * b * (1 - a)) / outA);
        int bl = Math.round(((c & 0xff) * a + (below & 0xff) * b * (1 - a)) / outA);
        return (Math.round(outA * 255) << 24) | (r << 16) | (g << 8) | bl;
    }
}
