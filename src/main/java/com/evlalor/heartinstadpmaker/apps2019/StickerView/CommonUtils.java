package com.evlalor.heartinstadpmaker.apps2019.StickerView;

public class CommonUtils {
    private static long lastClickTime = 0;
    private static int lastClickViewId = 0;
    private static final int KEY_PREVENT_TS = -20000;
    private static String TAG = "CommonUtils";

    // ASCII characters count as half a unit, all others as a full unit
    public static long calculateLength(CharSequence sequence) {
        double d = 0;
        for (int i = 0; i < sequence.length(); i++) {
            char c = sequence.charAt(i);
            d += (c > 0 && c < 127) ? 0.5 : 1.0;
        }
        return Math.round(d);
    }
}
