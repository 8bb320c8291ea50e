/*
 * Stand-in for com.zomato.photofilters.imageprocessors.subfilters.ContrastSubfilter (photo
 * filters library), which no registry here serves. Spreads each channel away from mid grey (128)
 * by the given factor: 1 keeps the picture, above 1 raises the contrast.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ContrastSubfilter implements SubFilter {
    private final float contrast;

    public ContrastSubfilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void process(int[] pixels) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Channels.argb(p, (((p >> 16) & 0xff) - 128) * contrast + 128,
                    (((p >> 8) & 0xff) - 128) * contrast + 128, ((p & 0xff) - 128) * contrast + 128);
        }
    }
}
