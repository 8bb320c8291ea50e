/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImageView (an image cropping library), which no
 * registry here serves. Shows the bitmap fitted to the view with a crop frame over it. The frame is
 * kept in bitmap pixels and starts as the largest centred rectangle of the set aspect ratio. While
 * the ratio is fixed (the start state) the frame keeps it; a drag inside the frame moves it, a drag
 * near a corner resizes it from the opposite corner. rotateImage turns the image by the given
 * degrees; getCroppedImage returns the pixels under the frame.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private static final int NONE = 0, MOVE = 1, CORNER = 2;

    private Bitmap bitmap;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixedAspectRatio = true;
    private final RectF frame = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float touchRadius;

    private int dragMode = NONE;
    private float lastX, lastY;
    // The corner held still while another corner is dragged, and the direction (+1 or -1) to the dragged one.
    private float anchorX, anchorY;
    private int signX, signY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        touchRadius = 24 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        resetFrame();
    }

    /** true: the frame keeps the set ratio (and goes back to it); false: a corner drag may give it any shape. */
    public void setFixedAspectRatio(boolean fixAspectRatio) {
        fixedAspectRatio = fixAspectRatio;
        if (fixAspectRatio) {
            resetFrame();
        }
    }

    public void rotateImage(int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public Bitmap getCroppedImage() {
        return Bitmap.createBitmap(bitmap, (int) frame.left, (int) frame.top, Math.round(frame.width()), Math.round(frame.height()));
    }

    // Largest rectangle of the set ratio that fits the bitmap, centred on it.
    private void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float ratio = (float) aspectRatioX / aspectRatioY;
        float fw = Math.min(w, h * ratio);
        float fh = fw / ratio;
        frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        invalidate();
    }

    // Scale from bitmap pixels to view pixels, as FIT_CENTER draws the bitmap.
    private float scale() {
        float aw = getWidth() - getPaddingLeft() - getPaddingRight();
        float ah = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(aw / bitmap.getWidth(), ah / bitmap.getHeight());
    }

    private float offsetX() {
        float aw = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (aw - bitmap.getWidth() * scale()) / 2;
    }

    private float offsetY() {
        float ah = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (ah - bitmap.getHeight() * scale()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        float s = scale(), ox = offsetX(), oy = offsetY();
        float l = ox + frame.left * s, t = oy + frame.top * s, r = ox + frame.right * s, b = oy + frame.bottom * s;
        float il = ox, it = oy, ir = ox + bitmap.getWidth() * s, ib = oy + bitmap.getHeight() * s;
        // Dim the image outside the frame.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(il, it, ir, t, paint);
        canvas.drawRect(il, b, ir, ib, paint);
        canvas.drawRect(il, t, l, b, paint);
        canvas.drawRect(r, t, ir, b, paint);
        // The frame, with a thicker mark at each corner.
        float line = touchRadius / 12;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(line);
        canvas.drawRect(l, t, r, b, paint);
        paint.setStrokeWidth(line * 3);
        float c = touchRadius;
        canvas.drawLine(l, t, l + c, t, paint);
        canvas.drawLine(l, t, l, t + c, paint);
        canvas.drawLine(r, t, r - c, t, paint);
        canvas.drawLine(r, t, r, t + c, paint);
        canvas.drawLine(l, b, l + c, b, paint);
        canvas.drawLine(l, b, l, b - c, paint);
        canvas.drawLine(r, b, r - c, b, paint);
        canvas.drawLine(r, b, r, b - c, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float s = scale();
        // Touch point in bitmap pixels.
        float x = (event.getX() - offsetX()) / s;
        float y = (event.getY() - offsetY()) / s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = NONE;
                float reach = touchRadius / s;
                float[] xs = {frame.left, frame.right};
                float[] ys = {frame.top, frame.bottom};
                for (int i = 0; i < 2; i++) {
                    for (int j = 0; j < 2; j++) {
                        if (Math.abs(x - xs[i]) <= reach && Math.abs(y - ys[j]) <= reach) {
                            dragMode = CORNER;
                            anchorX = xs[1 - i];
                            anchorY = ys[1 - j];
                            signX = i == 0 ? -1 : 1;
                            signY = j == 0 ? -1 : 1;
                        }
                    }
                }
                if (dragMode == NONE && frame.contains(x, y)) {
                    dragMode = MOVE;
                }
                lastX = x;
                lastY = y;
                return dragMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == MOVE) {
                    moveFrame(x - lastX, y - lastY);
                } else if (dragMode == CORNER) {
                    resizeFrame(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = NONE;
                return true;
        }
        return false;
    }

    // Moves the frame by (dx, dy) bitmap pixels, keeping it on the bitmap.
    private void moveFrame(float dx, float dy) {
        dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx));
        dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy));
        frame.offset(dx, dy);
    }

    // Puts the dragged corner at (x, y), within the bitmap and no closer to the anchor than a tenth of the bitmap.
    private void resizeFrame(float x, float y) {
        float minSide = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
        float maxW = signX > 0 ? bitmap.getWidth() - anchorX : anchorX;
        float maxH = signY > 0 ? bitmap.getHeight() - anchorY : anchorY;
        float w = Math.min(maxW, Math.max(minSide, signX * (x - anchorX)));
        float h = Math.min(maxH, Math.max(minSide, signY * (y - anchorY)));
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            w = Math.min(Math.max(w, h * ratio), Math.min(maxW, maxH * ratio));
            h = w / ratio;
        }
        frame.set(Math.min(anchorX, anchorX + signX * w), Math.min(anchorY, anchorY + signY * h),
                Math.max(anchorX, anchorX + signX * w), Math.max(anchorY, anchorY + signY * h));
    }
}
