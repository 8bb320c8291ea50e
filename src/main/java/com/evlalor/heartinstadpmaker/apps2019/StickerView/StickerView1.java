/*
 * One Matrix maps the bitmap onto the view; drawing, handle positions, hit tests and gestures all
 * go through it, and gestures change it in place with post operations. setBitmap resets the
 * placement, and place() fits and centres the bitmap once the view has a size, either at once or
 * from onSizeChanged. ACTION_DOWN picks a mode from where the finger lands, ACTION_MOVE changes
 * the matrix in that mode, and ACTION_UP reports delete, top or click only if the finger stayed
 * close. All reports go through the protected onSticker hooks, which subclasses override.
 */
package com.evlalor.heartinstadpmaker.apps2019.StickerView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.evlalor.heartinstadpmaker.apps2019.R;

/**
 * Image sticker drawn with a Matrix over the whole view. Dragging the bitmap moves it; in edit
 * mode the corner handles delete it (top left), report onTop (top right) and scale and rotate it
 * around its centre (bottom right). Touches outside the bitmap return false, so the views below
 * get them. MySticker and BubbleTextView extend this and report to their own listeners.
 */
public class StickerView1 extends ImageView {
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView1 stickerView);

        void onRotate(StickerView1 stickerView);

        void onTop(StickerView1 stickerView);
    }

    /**
     * Handle diameter in dp; at density 3 it becomes 96 px.
     */
    private static final int BUTTON_SIZE_DP = 32;
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_DELETE = 2;
    private static final int MODE_TOP = 3;
    private static final int MODE_SCALE = 4;

    protected Bitmap mBitmap;
    private final Matrix matrix = new Matrix();
    /**
     * False until the matrix is set for the current bitmap; it keeps onSizeChanged from undoing a
     * position the user has changed.
     */
    private boolean placed;
    private boolean isInEdit;
    private OperationListener operationListener;

    private Bitmap deleteBitmap, topBitmap, scaleBitmap;
    private final Paint borderPaint = new Paint();
    private final int buttonSize;

    private int mode = MODE_NONE;
    /**
     * Set once the finger goes a quarter button from where it went down, and stays set for the
     * rest of the gesture.
     */
    private boolean moved;
    private float lastX, lastY, downX, downY;

    public StickerView1(Context context) {
        super(context);
        buttonSize = (int) (BUTTON_SIZE_DP * getResources().getDisplayMetrics().density);
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.remove);
        topBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit);
        scaleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zoominout);
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
    }

    public void setBitmap(Bitmap bitmap) {
        setBitmap(bitmap, getWidth(), getHeight());
    }

    /**
     * Shows bitmap centred in a width x height area, shrunk to fit it when larger. Before layout
     * (size 0) the bitmap is placed in the view once it has a size.
     */
    public void setBitmap(Bitmap bitmap, int width, int height) {
        mBitmap = bitmap;
        placed = false;
        if (width > 0 && height > 0) {
            place(width, height);
        }
        invalidate();
    }

    private void place(int width, int height) {
        // Never enlarges; shrinks so the bitmap fits the view less one button, leaving half a
        // button on each side for the corner handles. View 500x500, button 64, bitmap 1000x400:
        // scale min(436/1000, 436/400) = 0.436, so 436x174.4 placed at (32, 162.8).
        float scale = Math.min(1f, Math.min((float) (width - buttonSize) / mBitmap.getWidth(),
                (float) (height - buttonSize) / mBitmap.getHeight()));
        // setScale replaces the whole matrix, so earlier moves, scaling and rotation are dropped.
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - mBitmap.getWidth() * scale) / 2, (height - mBitmap.getHeight() * scale) / 2);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed && mBitmap != null) {
            place(w, h);
        }
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    // The corners of the bitmap on screen: top left, top right, bottom right, bottom left.
    private float[] corners() {
        // Bitmap-space corners mapped in place, so they follow any rotation.
        float[] points = {0, 0, mBitmap.getWidth(), 0, mBitmap.getWidth(), mBitmap.getHeight(), 0, mBitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, matrix, null);
        if (isInEdit) {
            float[] p = corners();
            for (int i = 0; i < 8; i += 2) {
                // The index wraps with % 8, joining the last corner back to the first to close the
                // outline.
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], borderPaint);
            }
            drawButton(canvas, deleteBitmap, p[0], p[1]);
            drawButton(canvas, topBitmap, p[2], p[3]);
            drawButton(canvas, scaleBitmap, p[4], p[5]);
        }
    }

    private void drawButton(Canvas canvas, Bitmap button, float x, float y) {
        float half = buttonSize / 2f;
        // Drawn as a square of buttonSize centred on the corner; onButton tests a circle of the
        // same diameter.
        canvas.drawBitmap(button, null, new RectF(x - half, y - half, x + half, y + half), null);
    }

    private boolean onButton(float x, float y, float buttonX, float buttonY) {
        return Math.hypot(x - buttonX, y - buttonY) <= buttonSize / 2f;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back into bitmap coordinates makes the test exact for rotated and
        // scaled stickers.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= mBitmap.getWidth() && point[1] >= 0 && point[1] <= mBitmap.getHeight();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                // Handles are tested before the bitmap and only in edit mode, so a handle lying
                // over the bitmap wins.
                if (isInEdit && onButton(x, y, p[0], p[1])) {
                    mode = MODE_DELETE;
                } else if (isInEdit && onButton(x, y, p[2], p[3])) {
                    mode = MODE_TOP;
                } else if (isInEdit && onButton(x, y, p[4], p[5])) {
                    mode = MODE_SCALE;
                } else if (onBitmap(x, y)) {
                    mode = MODE_DRAG;
                    // Edit is reported on every press on the bitmap, before any move.
                    onStickerEdit();
                } else {
                    mode = MODE_NONE;
                    // Refusing ACTION_DOWN means this view gets no more events of the gesture, so
                    // views below can take it.
                    return false;
                }
                moved = false;
                downX = lastX = x;
                downY = lastY = y;
                return true;

            case MotionEvent.ACTION_MOVE:
                // With a 96 px button the distance is 24 px.
                if (Math.hypot(x - downX, y - downY) > buttonSize / 4f) {
                    moved = true;
                }
                if (mode == MODE_DRAG) {
                    // Shifts by the change since the previous event, not since the press.
                    matrix.postTranslate(x - lastX, y - lastY);
                    invalidate();
                } else if (mode == MODE_SCALE) {
                    // The bitmap's centre on screen is the pivot for both scale and rotation.
                    float[] c = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
                    matrix.mapPoints(c);
                    double oldLength = Math.hypot(lastX - c[0], lastY - c[1]);
                    double newLength = Math.hypot(x - c[0], y - c[1]);
                    // The scale is the ratio of the finger's distances from the centre and the
                    // turn is the change in its angle: moving from 100 to 150 px away gives 1.5.
                    // oldLength > 0 keeps the division defined, and the half-button floor stops
                    // the sticker collapsing when the finger nears the centre.
                    if (oldLength > 0 && newLength > buttonSize / 2f) {
                        float scale = (float) (newLength / oldLength);
                        double degrees = Math.toDegrees(Math.atan2(y - c[1], x - c[0]) - Math.atan2(lastY - c[1], lastX - c[0]));
                        matrix.postScale(scale, scale, c[0], c[1]);
                        matrix.postRotate((float) degrees, c[0], c[1]);
                        invalidate();
                        onStickerRotate();
                    }
                }
                // Updated even when nothing changed, so the next step measures from here.
                lastX = x;
                lastY = y;
                return true;

            case MotionEvent.ACTION_UP:
                // Scaling reports nothing on release; it reported onStickerRotate while moving.
                if (mode == MODE_DELETE && !moved) {
                    onStickerDelete();
                } else if (mode == MODE_TOP && !moved) {
                    onStickerTop();
                } else if (mode == MODE_DRAG && !moved) {
                    onStickerClick();
                }
                mode = MODE_NONE;
                return true;
        }
        // Other actions are claimed only while a gesture is in progress.
        return mode != MODE_NONE;
    }

    // What each gesture reports; the subclasses send these to their own listeners.
    protected void onStickerDelete() {
        // Each hook does nothing when no listener is set.
        if (operationListener != null) {
            operationListener.onDeleteClick();
        }
    }

    protected void onStickerEdit() {
        if (operationListener != null) {
            operationListener.onEdit(this);
        }
    }

    protected void onStickerTop() {
        if (operationListener != null) {
            operationListener.onTop(this);
        }
    }

    /**
     * Called on every move step of the scale handle, not once per gesture.
     */
    protected void onStickerRotate() {
        if (operationListener != null) {
            operationListener.onRotate(this);
        }
    }

    // A tap on the bitmap that did not move it.
    protected void onStickerClick() {
    }
}
