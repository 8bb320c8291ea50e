/*
 * Part of the stand-in for com.zomato.photofilters (photo filters library), which no registry here
 * serves: packs channel values back into an ARGB pixel, each kept within 0 to 255.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

final class Channels {

    static int argb(int pixel, float r, float g, float b) {
        return (pixel & 0xff000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    static int clamp(float v) {
        return v < 0 ? 0 : (v > 255 ? 255 : Math.round(v));
    }
}
