/*
 * Stand-in for com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubfilter (photo
 * filters library), which no registry here serves. Adds the given offset (0 to 255 scale) to each
 * colour channel.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class BrightnessSubfilter implements SubFilter {
    private final int brightness;

    public BrightnessSubfilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public void process(int[] pixels) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Channels.argb(p, ((p >> 16) & 0xff) + brightness, ((p >> 8) & 0xff) + brightness, (p & 0xff) + brightness);
        }
    }
}
