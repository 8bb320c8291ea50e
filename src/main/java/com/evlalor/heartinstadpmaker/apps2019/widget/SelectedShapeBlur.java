/*
 * Static fields hold one shape selection shared by every caller; the constructor creates no
 * per-instance state.
 */
package com.evlalor.heartinstadpmaker.apps2019.widget;

import android.graphics.Bitmap;

public class SelectedShapeBlur {

    public static boolean selectedactivity = false;
    public static int shape_no = 1;
    public static Bitmap shape_bitmap;
    public static int custom_shape = 1;

    public SelectedShapeBlur() {

    }
}
