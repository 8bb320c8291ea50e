/*
 * Rebuilds the image matrix from three values, zoom and a pan offset, whenever one of them, the
 * view size or the drawable changes, so the picture is fitted, scaled by zoom, centred and then
 * shifted. Every touch goes through one listener installed in init: it feeds the
 * ScaleGestureDetector, pans with one finger, and passes the event on to the caller's listener.
 * setOnTouchListener is overridden to store the caller's listener, so init installs its own
 * through super.
 */
package com.evlalor.heartinstadpmaker.apps2019.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView whose picture fits the view at zoom 1, is shown smaller or larger by setZoom, and
 * can be pinched and dragged. A listener set with setOnTouchListener is called after the view's
 * own pinch and drag, so it does not stop them.
 */
public class TouchImageView extends ImageView {

    /**
     * Limits for pinching only; setZoom takes any value. 0.5 is half the fitted size.
     */
    private static final float MIN_ZOOM = 0.5f;
    private static final float MAX_ZOOM = 4f;

    private float zoom = 1f;
    private float translateX, translateY;
    private float lastX, lastY;
    private ScaleGestureDetector scaleDetector;
    private OnTouchListener userTouchListener;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Without MATRIX the ImageView ignores setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        super.setOnTouchListener(new TouchListener());
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        userTouchListener = listener;
    }

    /**
     * Zoom 1 fits the picture in the view; the picture is centred again.
     */
    public void setZoom(float scale) {
        zoom = scale;
        translateX = 0;
        translateY = 0;
        updateMatrix();
    }

    public float getCurrentZoom() {
        return zoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        // Nothing to fit until the drawable and the view have sizes; drawables without an
        // intrinsic size report -1.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // View 1000x800, picture 2000x1000: the fit is min(0.5, 0.8) = 0.5; at zoom 2 the scale is
        // 1, so the picture is placed at (-500, -100) plus the pan.
        float scale = zoom * Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                (float) getHeight() / drawable.getIntrinsicHeight());
        // A fresh matrix each time, and the pan is added after scaling, so it stays in view pixels
        // at any zoom.
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2 + translateX,
                (getHeight() - drawable.getIntrinsicHeight() * scale) / 2 + translateY);
        setImageMatrix(matrix);
    }

    class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies, then clamps: zoom 3 pinched by 1.5 gives 4.5, held at 4.
            zoom = Math.max(MIN_ZOOM, Math.min(zoom * detector.getScaleFactor(), MAX_ZOOM));
            updateMatrix();
            return true;
        }
    }

    class TouchListener implements OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The detector sees every event first, so isInProgress below is current.
            scaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // One finger drags; while pinching, only the zoom changes.
                    if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                        translateX += event.getX() - lastX;
                        translateY += event.getY() - lastY;
                        updateMatrix();
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The finger that stays down continues the drag from where it is.
                    int index = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(index);
                    lastY = event.getY(index);
                    break;
            }
            if (userTouchListener != null) {
                // Its result is ignored and true is always returned, so this view keeps the whole
                // gesture.
                userTouchListener.onTouch(v, event);
            }
            return true;
        }
    }
}
