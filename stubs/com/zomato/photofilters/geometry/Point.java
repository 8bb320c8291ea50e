/*
 * Stand-in for com.zomato.photofilters.geometry.Point (photo filters library), which no registry
 * here serves: one point of a tone curve, input level x to output level y on the 0 to 255 scale.
 */
package com.zomato.photofilters.geometry;

public class Point {
    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
