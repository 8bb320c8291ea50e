package com.evlalor.heartinstadpmaker.apps2019.utils;

import android.net.Uri;

public class Utility {

    // The last saved picture.
    public static Uri uri;
}
