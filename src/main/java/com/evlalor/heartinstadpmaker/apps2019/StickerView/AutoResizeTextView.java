/*
 * Shrinks the text one pixel at a time until a StaticLayout of it fits the area inside the
 * compound padding and the max line count. The ceiling is the size last passed to setTextSize, so
 * each refit after a text or size change starts from it again, and the text can grow back when
 * there is room.
 */
package com.evlalor.heartinstadpmaker.apps2019.StickerView;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text, from the size last set down to MIN_TEXT_SIZE pixels, until it
 * fits its bounds and its max lines.
 */
public class AutoResizeTextView extends TextView {

    private static final float MIN_TEXT_SIZE = 8;
    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // getTextSize is in pixels, so the ceiling is kept in pixels whatever unit came in: 20sp
        // at density 2 stores 40.
        maxTextSize = getTextSize();
        fitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText();
    }

    private void fitText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before layout the size is 0; the fit then happens in onSizeChanged.
        if (width <= 0 || height <= 0) {
            return;
        }
        // A copy, so the trial sizes never touch the view's own paint.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        // If no size above 8 fits, the loop stops at 8 and that size is set.
        while (size > MIN_TEXT_SIZE) {
            paint.setTextSize(size);
            StaticLayout layout = new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), true);
            if (layout.getHeight() <= height && layout.getLineCount() <= getMaxLines()) {
                break;
            }
            size--;
        }
        // Calls super, because the override would make the shrunk size the new ceiling.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
