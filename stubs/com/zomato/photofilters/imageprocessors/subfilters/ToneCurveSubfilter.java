/*
 * Stand-in for com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubfilter (photo
 * filters library), which no registry here serves. Each curve is a smooth line (natural cubic
 * spline) through its points, mapping input level x to output level y; the RGB curve acts on all
 * three channels, then the red, green and blue curves on their own channel. A null curve changes
 * nothing.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class ToneCurveSubfilter implements SubFilter {
    private final int[] red = new int[256];
    private final int[] green = new int[256];
    private final int[] blue = new int[256];

    public ToneCurveSubfilter(Point[] rgbKnots, Point[] redKnots, Point[] greenKnots, Point[] blueKnots) {
        int[] rgb = table(rgbKnots);
        int[] r = table(redKnots), g = table(greenKnots), b = table(blueKnots);
        for (int i = 0; i < 256; i++) {
            red[i] = r[rgb[i]];
            green[i] = g[rgb[i]];
            blue[i] = b[rgb[i]];
        }
    }

    @Override
    public void process(int[] pixels) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000) | (red[(p >> 16) & 0xff] << 16) | (green[(p >> 8) & 0xff] << 8) | blue[p & 0xff];
        }
    }

    // Output level for each input level 0 to 255; points must be given in increasing x.
    private static int[] table(Point[] knots) {
        int[] t = new int[256];
        int n = knots == null ? 0 : knots.length;
        if (n < 2) {
            for (int i = 0; i < 256; i++) {
                t[i] = n == 0 ? i : Channels.clamp(knots[0].y);
            }
            return t;
        }
        // Second derivatives of the natural spline (zero at both ends), by the tridiagonal sweep.
        float[] m = new float[n];
        float[] u = new float[n];
        for (int i = 1; i < n - 1; i++) {
            float hl = knots[i].x - knots[i - 1].x, hr = knots[i + 1].x - knots[i].x;
            float sig = hl / (hl + hr);
            float p = sig * m[i - 1] + 2;
            m[i] = (sig - 1) / p;
            float d = (knots[i + 1].y - knots[i].y) / hr - (knots[i].y - knots[i - 1].y) / hl;
            u[i] = (6 * d / (hl + hr) - sig * u[i - 1]) / p;
        }
        m[n - 1] = 0;
        for (int i = n - 2; i >= 0; i--) {
            m[i] = m[i] * m[i + 1] + u[i];
        }
        int k = 0;
        for (int x = 0; x < 256; x++) {
            if (x <= knots[0].x) {
                t[x] = Channels.clamp(knots[0].y);
                continue;
            }
            if (x >= knots[n - 1].x) {
                t[x] = Channels.clamp(knots[n - 1].y);
                continue;
            }
            while (x > knots[k + 1].x) {
                k++;
            }
            float h = knots[k + 1].x - knots[k].x;
            float a = (knots[k + 1].x - x) / h, b = (x - knots[k].x) / h;
            float y = a * knots[k].y + b * knots[k + 1].y
                    + ((a * a * a - a) * m[k] + (b * b * b - b) * m[k + 1]) * h * h / 6;
            t[x] = Channels.clamp(y);
        }
        return t;
    }
}
