/*
 * A StickerView1 for picture stickers that sends delete, edit and top to its own listener type;
 * rotation and taps keep StickerView1's handling, which reports rotation to StickerView1's
 * listener and does nothing for taps.
 */
package com.evlalor.heartinstadpmaker.apps2019.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.evlalor.heartinstadpmaker.apps2019.StickerView.StickerView1;

/**
 * The editor's picture sticker: a StickerView1 that reports to its own listener.
 */
public class MySticker extends StickerView1 {
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(MySticker stickerView);

        void onTop(MySticker stickerView);
    }

    private OperationListener operationListener;

    public MySticker(Context context) {
        super(context);
    }

    @Override
    public void setImageResource(int resId) {
        // The resource goes into the sticker bitmap, drawn by the matrix, instead of the ImageView
        // drawable; setBitmap shrinks it to fit once the view has a size.
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onStickerDelete() {
        if (operationListener != null) {
            operationListener.onDeleteClick();
        }
    }

    @Override
    protected void onStickerEdit() {
        if (operationListener != null) {
            operationListener.onEdit(this);
        }
    }

    @Override
    protected void onStickerTop() {
        if (operationListener != null) {
            operationListener.onTop(this);
        }
    }
}
