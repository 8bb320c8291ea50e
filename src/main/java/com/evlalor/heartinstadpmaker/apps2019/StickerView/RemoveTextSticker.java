package com.evlalor.heartinstadpmaker.apps2019.StickerView;

import android.view.View;
import android.view.ViewGroup;

public class RemoveTextSticker {

    /**
     * Removes every sticker (StickerView1 and its subclasses, and StickerView) found anywhere under
     * root.
     */
    public static void removesticker(ViewGroup root) {
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            View child = root.getChildAt(i);
            if (child instanceof StickerView1 || child instanceof StickerView) {
                root.removeView(child);
            } else if (child instanceof ViewGroup) {
                removesticker((ViewGroup) child);
            }
        }
    }
}
