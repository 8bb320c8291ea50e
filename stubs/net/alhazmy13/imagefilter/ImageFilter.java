/*
 * Stand-in for net.alhazmy13.imagefilter.ImageFilter (an image filter library), which no registry
 * here serves. applyFilter returns a new bitmap and leaves the input as it was:
 * PIXELATE (block size in pixels; a size under 1 is taken as 1) fills each square block with its
 * average colour; MOTION_BLUR (x speed, y speed) averages each pixel with those along the
 * movement, up to the given distances in pixels; further values are not used.
 */
package net.alhazmy13.imagefilter;

import android.graphics.Bitmap;

public class ImageFilter {

    public enum Filter {
        PIXELATE, MOTION_BLUR
    }

    public static Bitmap applyFilter(Bitmap bitmap, Filter filter, Object... values) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] src = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        int[] out = filter == Filter.PIXELATE
                ? pixelate(src, w, h, Math.max(1, (Integer) values[0]))
                : motionBlur(src, w, h, (Integer) values[0], (Integer) values[1]);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    private static int[] pixelate(int[] src, int w, int h, int block) {
        int[] out = new int[w * h];
        for (int by = 0; by < h; by += block) {
            for (int bx = 0; bx < w; bx += block) {
                int ex = Math.min(w, bx + block), ey = Math.min(h, by + block);
                long a = 0, r = 0, g = 0, b = 0;
                for (int y = by; y < ey; y++) {
                    for (int x = bx; x < ex; x++) {
                        int c = src[y * w + x];
                        a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                    }
                }
                int n = (ex - bx) * (ey - by);
                int avg = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                for (int y = by; y < ey; y++) {
                    for (int x = bx; x < ex; x++) {
                        out[y * w + x] = avg;
                    }
                }
            }
        }
        return out;
    }

    private static int[] motionBlur(int[] src, int w, int h, int xSpeed, int ySpeed) {
        int steps = Math.max(Math.abs(xSpeed), Math.abs(ySpeed));
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int s = 0; s <= steps; s++) {
                    int sx = steps == 0 ? x : x + Math.round((float) xSpeed * s / steps);
                    int sy = steps == 0 ? y : y + Math.round((float) ySpeed * s / steps);
                    sx = Math.min(w - 1, Math.max(0, sx));
                    sy = Math.min(h - 1, Math.max(0, sy));
                    int c = src[sy * w + sx];
                    a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                }
                int n = steps + 1;
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
