/*
 * Stand-in for com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter (photo
 * filters library), which no registry here serves. Moves each channel away from the pixel's grey
 * level by the given factor: 1 keeps the picture, above 1 makes it more colourful, 0 grey.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class SaturationSubfilter implements SubFilter {
    private final float level;

    public SaturationSubfilter(float level) {
        this.level = level;
    }

    @Override
    public void process(int[] pixels) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            pixels[i] = Channels.argb(p, grey + (r - grey) * level, grey + (g - grey) * level, grey + (b - grey) * level);
        }
    }
}
