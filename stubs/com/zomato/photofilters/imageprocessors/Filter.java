/*
 * Stand-in for com.zomato.photofilters.imageprocessors.Filter (photo filters library), which no
 * registry here serves. processFilter runs the added sub-filters, in the order they were added,
 * over the pixels of the given bitmap, writes the result back into that bitmap and returns it, so
 * the bitmap must be mutable (the callers pass a fresh ARGB_8888 copy).
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {
    private final List<SubFilter> subFilters = new ArrayList<>();

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    public Bitmap processFilter(Bitmap inputImage) {
        int w = inputImage.getWidth();
        int h = inputImage.getHeight();
        int[] pixels = new int[w * h];
        inputImage.getPixels(pixels, 0, w, 0, 0, w, h);
        for (SubFilter subFilter : subFilters) {
            subFilter.process(pixels);
        }
        inputImage.setPixels(pixels, 0, w, 0, 0, w, h);
        return inputImage;
    }
}
