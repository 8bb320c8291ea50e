/*
 * Stand-in for com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubfilter (photo
 * filters library), which no registry here serves. Tints the picture: each channel gains depth
 * times its factor (factors 0 to 1, depth on the 0 to 255 scale).
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ColorOverlaySubfilter implements SubFilter {
    private final float addRed;
    private final float addGreen;
    private final float addBlue;

    public ColorOverlaySubfilter(int depth, float red, float green, float blue) {
        addRed = depth * red;
        addGreen = depth * green;
        addBlue = depth * blue;
    }

    @Override
    public void process(int[] pixels) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Channels.argb(p, ((p >> 16) & 0xff) + addRed, ((p >> 8) & 0xff) + addGreen, (p & 0xff) + addBlue);
        }
    }
}
