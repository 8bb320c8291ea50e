/*
 * Stand-in for the sub-filter type of com.zomato.photofilters (photo filters library), which no
 * registry here serves. A sub-filter changes an array of ARGB pixels in place.
 */
package com.zomato.photofilters.imageprocessors;

public interface SubFilter {
    void process(int[] pixels);
}
