/*
 * Renders the sticker text into the inherited mBitmap, which drawText clears and redraws whole
 * after every setter, so each style setter only stores a field and redraws. Because drawText
 * writes into mBitmap, setBitmap has to come before any setter. Letters are drawn one by one, each
 * in its own colour from letterColor, either on a centred baseline or along the upper half of an
 * ellipse. Delete, edit, top and tap gestures from StickerView1 go to this class's own listener;
 * rotation does not.
 */
package com.evlalor.heartinstadpmaker.apps2019.StickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.Random;

/**
 * A text sticker: the text is drawn onto the sticker's own bitmap (given by setBitmap), straight
 * across its middle or along an arc, and StickerView1 moves, scales and rotates it. A tap on it
 * reports onClick, which the editor uses to open BubbleInputDialog.
 */
public class BubbleTextView extends StickerView1 {
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(BubbleTextView bubbleTextView);

        void onClick(BubbleTextView bubbleTextView);

        void onTop(BubbleTextView bubbleTextView);
    }

    private OperationListener operationListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "Tap to edit";
    private int color;
    private Typeface typeface = Typeface.DEFAULT;
    private boolean bold, underline, curve;
    private int shadowColor, shadowRadius;
    // One colour for each letter after eachLetterDifferentColor, null for the single colour.
    private int[] letterColors;

    public BubbleTextView(Context context, int color, long id) {
        super(context);
        this.color = color;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        super.setBitmap(bitmap);
        drawText();
    }

    public void setText(String text) {
        this.text = text;
        drawText();
    }

    public String getText() {
        return text;
    }

    public void changetypeface(Typeface typeface) {
        this.typeface = typeface;
        drawText();
    }

    public void changecolor(int color) {
        this.color = color;
        // Dropping the per-letter colours makes the new colour apply to every letter.
        letterColors = null;
        drawText();
    }

    public void setshadowlayer(int color, int radius) {
        shadowColor = color;
        shadowRadius = radius;
        drawText();
    }

    public void eachLetterDifferentColor() {
        Random random = new Random();
        // At least one slot, so an empty text still gets an array. The colours are picked for the
        // text as it is now; a longer text later repeats them through the modulo in letterColor,
        // so with 3 colours the fourth letter takes the first.
        letterColors = new int[Math.max(1, text.length())];
        for (int i = 0; i < letterColors.length; i++) {
            letterColors[i] = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
        }
        drawText();
    }

    public boolean getboldstatus() {
        return bold;
    }

    public void Boldtext(boolean bold) {
        this.bold = bold;
        drawText();
    }

    public boolean getuderlinestatus() {
        return underline;
    }

    public void underline(boolean underline) {
        this.underline = underline;
        drawText();
    }

    public boolean getcurvestatus() {
        return curve;
    }

    public void curvetext(boolean curve) {
        this.curve = curve;
        drawText();
    }

    private void drawText() {
        // The bitmap is reused, so the old text is erased first.
        mBitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(mBitmap);
        float width = mBitmap.getWidth();
        float height = mBitmap.getHeight();
        // A tenth of the height, used as the margin around the text.
        float pad = height / 10;
        paint.setTypeface(typeface);
        paint.setFakeBoldText(bold);
        paint.setUnderlineText(underline);
        if (shadowRadius > 0) {
            paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        } else {
            paint.clearShadowLayer();
        }
        // The text size that makes the text as long as the line it is drawn on, at most maxSize.
        paint.setTextSize(100);
        // Text width grows in proportion to the size, so the width at size 100 gives the fitting
        // size as 100 x line length / width: 400 px at size 100 on a 300 px line gives 75. The
        // floor of 1 avoids dividing by zero for an empty text.
        float textLength100 = Math.max(1, paint.measureText(text));
        if (curve) {
            // The upper half of an ellipse from the left to the right edge.
            float maxSize = height / 4;
            Path path = new Path();
            // The ellipse's centre is at height - pad and its top at maxSize + pad, leaving
            // maxSize above the arc for the letters; starting at 180 degrees and sweeping 180 runs
            // from the left, over the top, to the right. With height 200: pad 20, maxSize 50, box
            // from 70 to 290, centre 180.
            path.addArc(new RectF(pad, maxSize + pad, width - pad, 2 * (height - pad) - maxSize - pad), 180, 180);
            float length = new PathMeasure(path, false).getLength();
            paint.setTextSize(Math.min(maxSize, 100 * length / textLength100));
            // Half the unused arc length before the first letter centres the text on the arc; each
            // letter then moves the offset on by its own width.
            float offset = (length - paint.measureText(text)) / 2;
            for (int i = 0; i < text.length(); i++) {
                String letter = text.substring(i, i + 1);
                paint.setColor(letterColor(i));
                canvas.drawTextOnPath(letter, path, offset, 0, paint);
                offset += paint.measureText(letter);
            }
        } else {
            // At most half the height, or the size that fills the width less one pad at each side.
            paint.setTextSize(Math.min(height / 2, 100 * (width - 2 * pad) / textLength100));
            float x = (width - paint.measureText(text)) / 2;
            // ascent is negative, so this baseline centres the glyph box: height 200, ascent -40
            // and descent 10 give 115, a box from 75 to 125.
            float y = (height - paint.ascent() - paint.descent()) / 2;
            for (int i = 0; i < text.length(); i++) {
                String letter = text.substring(i, i + 1);
                paint.setColor(letterColor(i));
                canvas.drawText(letter, x, y, paint);
                x += paint.measureText(letter);
            }
        }
        // Only the bitmap's pixels changed, so a redraw has to be asked for.
        invalidate();
    }

    private int letterColor(int i) {
        return letterColors == null ? color : letterColors[i % letterColors.length];
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onStickerDelete() {
        // Each hook returns quietly when no listener is set.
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

    /**
     * StickerView1's own version does nothing, so taps reach a listener only through this
     * override.
     */
    @Override
    protected void onStickerClick() {
        if (operationListener != null) {
            operationListener.onClick(this);
        }
    }
}
