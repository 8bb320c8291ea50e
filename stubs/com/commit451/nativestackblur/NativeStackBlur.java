/*
 * Stand-in for com.commit451.nativestackblur.NativeStackBlur (a native stack blur library), which no
 * registry here serves. Written from the callers: process(Bitmap, radius) returns a new blurred
 * bitmap of the same size and leaves the input as it was. The blur is done in plain Java.
 */
package com.commit451.nativestackblur;

import android.graphics.Bitmap;

public class NativeStackBlur {

    /**
     * Blurs with a triangle kernel of the given radius (pixel k steps away weighs radius + 1 - k),
     * built from two box sums, one looking forward and one looking back, along each axis.
     */
    public static Bitmap process(Bitmap original, int radius) {
        int w = original.getWidth();
        int h = original.getHeight();
        int[] a = new int[w * h];
        int[] b = new int[w * h];
        original.getPixels(a, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            boxLine(a, b, y * w, 1, w, 0, radius);
            boxLine(b, a, y * w, 1, w, -radius, 0);
        }
        for (int x = 0; x < w; x++) {
            boxLine(a, b, x, w, h, 0, radius);
            boxLine(b, a, x, w, h, -radius, 0);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(a, 0, w, 0, 0, w, h);
        return out;
    }

    // Averages each pixel of one line over the window [i + from, i + to]; the ends repeat the edge pixel.
    private static void boxLine(int[] src, int[] dst, int start, int step, int len, int from, int to) {
        int n = to - from + 1;
        int sa = 0, sr = 0, sg = 0, sb = 0;
        for (int k = from; k <= to; k++) {
            int c = src[start + clamp(k, len) * step];
            sa += c >>> 24; sr += (c >> 16) & 0xff; sg += (c >> 8) & 0xff; sb += c & 0xff;
        }
        for (int i = 0; i < len; i++) {
            dst[start + i * step] = ((sa / n) << 24) | ((sr / n) << 16) | ((sg / n) << 8) | (sb / n);
            int out = src[start + clamp(i + from, len) * step];
            int in = src[start + clamp(i + to + 1, len) * step];
            sa += (in >>> 24) - (out >>> 24);
            sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
            sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
            sb += (in & 0xff) - (out & 0xff);
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
