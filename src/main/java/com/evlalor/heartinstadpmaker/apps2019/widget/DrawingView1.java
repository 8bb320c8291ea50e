/*
 * A custom View shows a bitmap and lets the user paint strokes onto it with a brush circle held
 * above the finger, or pinch-zoom and pan it while ReverseBlur.flag is set. Touches are mapped
 * into bitmap coordinates from the clip bounds that onDraw captures, built into drawPath
 * (previewed with drawPaint1) and committed on lift through drawCanvas with drawPaint, whose
 * color, alpha or bitmap shader the setters configure. Zoom lives in the static mScaleFactor,
 * which ScaleListener clamps and which the marker-resizing methods divide by so the markers keep
 * their on-screen size. changeScalefactorTranslate exports the result: it sets MoveToZeroPosition,
 * resets zoom, allocates zoomedBitmap and has EraseImage render the view into it and write a PNG.
 */
package com.evlalor.heartinstadpmaker.apps2019.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.evlalor.heartinstadpmaker.apps2019.activity.ReverseBlur;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * A View that holds the working bitmap, the in-progress stroke and the zoom and pan state, and
 * switches between painting and zoom/pan by reading ReverseBlur.flag on every touch event.
 */
public class DrawingView1 extends View {

    private static final String TAG = "PaintView";

    boolean isIncrementing = false;
    boolean isOffsetDistance = false;

    private boolean zoomEnabled = false;

    GestureDetector gestureDetector;
    private ScaleGestureDetector detector;

    // defines paths and colors to display
    private Paint drawPaint, drawPaint1;

    // an array list to keep track of past paths
    public static ArrayList<Path> drawPathList;

    /**
     * Static, so every instance shares one zoom level; onScale keeps it within 1 to 5.
     */
    static float mScaleFactor = 1.f;

    /**
     * Id of the finger that drives panning; set on ACTION_DOWN and handed to the other finger on
     * ACTION_POINTER_UP.
     */
    private int mActivePointerId = INVALID_POINTER_ID;
    Matrix matrix;

    private static final int INVALID_POINTER_ID = -1;

    // needed to calculate (x,y) coordinates for drawing
    private float mX, mY, mLastTouchX, mLastTouchY, mPosX, mPosY;
    /**
     * Last pinch focus; onDraw keeps scaling around it after the pinch ends, so the image does not
     * jump back to the view origin.
     */
    private float mLastGestureX, mLastGestureY;
    private float pX, pY;
    /**
     * Minimum movement in pixels on either axis before touchMove extends the path.
     */
    private static final float TOUCH_TOLERANCE = 2;

    private static float MIN_ZOOM = 0.1f;

    private static float MAX_ZOOM = 8f;

    /**
     * Clip bounds in the scaled and panned space, refreshed by each onDraw; onTouchEvent adds its
     * left and top to map view touches into bitmap coordinates.
     */
    Rect clipBounds_canvas;

    // we will need our canvas to extract drawn info and other bitmap operations
    private Canvas drawCanvas, New_Canvas_Circle_draw;
    /**
     * The image shown by onDraw; after onSizeChanged, drawCanvas draws into it, so committed
     * strokes land here.
     */
    public Bitmap canvasBitmap;
    public int scree_w;
    public int screen_h;

    int imagewidth, imageheight;
    int canwidth, canheight;

    public void setCanvasBitmap(Bitmap canvasBitmap, int imagewidth, int imageheight, int canwidth, int canheight) {
        System.out.println("Canvas canvasBitmap@@@@@@@@@@" + this.canvasBitmap.getWidth() + "Canvas canvasBitmap" + this.canvasBitmap.getHeight());
    }

    Context context;

    Path drawPath = new Path();
    Paint paint = new Paint();

    Bitmap Transparent;
    int TransparentWidth;
    int TransparentHeight;
    int canvasWidth, canvasHeight;
    Bitmap Bitmap1, Bitmap2;
    Bitmap screenShort;
    Canvas c2;

    private Paint canvasPaint, cirle, cirle_offset;

    TextPaint textPaint = new TextPaint();

    /**
     * Alpha is 0, so strokes drawn with this color alone are invisible until setColor or a shader
     * replaces it.
     */
    private int paintColor = 0x00ffffff;

    private int paintAlpha = 255;
    /**
     * When 1, onDraw draws the bitmap unscaled at the target's top-left and hides the markers for
     * a snapshot; EraseImage resets it to 0.
     */
    int MoveToZeroPosition = 0;
    int ColorCode;
    boolean imageResize = false;

    private float scaleFactor = 1.f;

    private float startX = 1f;
    private float startY = 1f;
    private float translateX = 0f;
    private float translateY = 0f;
    private float previousTranslateX = -1f;
    private float previousTranslateY = -1f;
    private boolean dragged = false;


    /**
     * Keeps the size of canvasBitmap_original as originalwidth and originalheight, and scales both
     * bitmaps to it so the stroke target and the display match pixel for pixel.
     */
    public DrawingView1(Context context, Bitmap canvasBitmap_original, Bitmap Bitmap1) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        setupDrawing();
        this.canvasBitmap = canvasBitmap_original;
        originalheight = canvasBitmap.getHeight();
        originalwidth = canvasBitmap.getWidth();
        Bitmap Bitmap3 = Bitmap.createScaledBitmap(Bitmap1, originalwidth, originalheight, false);
        // The copy is mutable ARGB_8888, so a Canvas can draw into it later.
        this.canvasBitmap = Bitmap.createScaledBitmap(canvasBitmap, originalwidth, originalheight, true).copy(Bitmap.Config.ARGB_8888, true);


        // Until onSizeChanged re-points drawCanvas, strokes go into Bitmap3, the scaled copy of
        // Bitmap1.
        drawCanvas = new Canvas();
        drawCanvas.setBitmap(Bitmap3);
        drawCanvas.drawBitmap(Bitmap3, 0, 0, null);

    }


    public void setScree_w(int screenwidth) {
        this.scree_w = screenwidth;
    }

    public void setScreen_h(int screenheight) {
        this.screen_h = screenheight;
    }

    /**
     * Builds paints and markers only; canvasBitmap and the original size are not set here.
     */
    public DrawingView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        setupDrawing();
    }

    // instantiate and prepare the objects needed for drawing
    private void setupDrawing() {
        // Shared by both constructors; the field initializers have already run, so size_of_brush
        // is 30 when the stroke widths are set below.
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.drawPath = new Path();

        this.drawPaint = new Paint();
        this.drawPaint1 = new Paint();

        // drawPaint commits strokes to the bitmap; drawPaint1, a translucent color, only previews
        // the path in onDraw.
        this.drawPaint.setColor(this.paintColor);
        this.drawPaint.setAntiAlias(true);
        this.drawPaint.setStrokeWidth(this.size_of_brush);
        this.drawPaint.setStyle(Paint.Style.STROKE);
        this.drawPaint.setStrokeJoin(Paint.Join.ROUND);
        this.drawPaint.setStrokeCap(Paint.Cap.ROUND);


        // drawPaint1 uses the same round joins and caps as drawPaint so the preview follows the
        // committed stroke's outline.
        this.drawPaint1.setColor(Color.parseColor("#81ffb6c1"));
        this.drawPaint1.setAntiAlias(true);
        this.drawPaint1.setStrokeWidth(this.size_of_brush);
        this.drawPaint1.setStyle(Paint.Style.STROKE);
        this.drawPaint1.setStrokeJoin(Paint.Join.ROUND);
        this.drawPaint1.setStrokeCap(Paint.Cap.ROUND);

        this.canvasPaint = new Paint();

        this.textPaint.setColor(Color.parseColor("#218c97"));
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(40f);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.textPaint.setLinearText(true);

        // The font is loaded from the app's assets, so the file must be packaged under that path.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Always In My Heart.ttf");
        this.textPaint.setTypeface(tf);
        // drawPathList is static, so constructing another view replaces the list that earlier
        // instances used.
        drawPathList = new ArrayList<>();
        drawPathList.add(this.drawPath);

        // The markers, set up here so that every constructor has them.
        New_Canvas_Circle_draw = new Canvas();
        // Red filled dot that marks the finger's mapped position.
        cirle = new Paint();
        cirle.setAntiAlias(true);
        cirle.setColor(Color.RED);
        cirle.setStyle(Paint.Style.FILL_AND_STROKE);

        // Blue outline that marks where the brush actually paints, offsetDistance2 above the dot.
        cirle_offset = new Paint();
        cirle_offset.setColor(Color.BLUE);
        cirle_offset.setAntiAlias(true);
        cirle_offset.setStyle(Paint.Style.STROKE);
        cirle_offset.setStrokeWidth(2f);
        cirle_offset.setStrokeJoin(Paint.Join.ROUND);
        cirle_offset.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Replaces canvasBitmap with a blank bitmap of the original size and points drawCanvas at it,
     * so later strokes go onto the empty image.
     */
    public void clear() {
        this.drawPaint = new Paint(Paint.DITHER_FLAG);
        this.canvasBitmap = Bitmap.createBitmap(originalwidth, originalheight, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(canvasBitmap);

        this.drawPaint = new Paint();
        this.drawPaint.setAntiAlias(true);
        this.drawPaint.setDither(true);

        this.drawPaint.setColor(Color.RED);
        this.drawPaint.setStyle(Paint.Style.STROKE);
        this.drawPaint.setStrokeJoin(Paint.Join.ROUND);
        this.drawPaint.setStrokeCap(Paint.Cap.ROUND);
        // A width of 0 draws hairlines, though the next touch sets the width back to
        // size_of_brush.
        this.drawPaint.setStrokeWidth(0.0f);

        this.textPaint.setColor(Color.BLUE);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(30f);
        this.textPaint.setTextAlign(Paint.Align.LEFT);

        Typeface tp = Typeface.create("Always In My Heart.ttf", Typeface.BOLD);
        this.textPaint.setTypeface(tp);

        this.textPaint.setLinearText(true);
        invalidate();
    }

    /**
     * Rebuilds drawPaint as a soft brush that paints pixels of Bitmap1 at the matching position,
     * and starts a fresh path list.
     */
    public void firstsetupdrawing(Bitmap Bitmap1) {
        drawPath = new Path();
        drawPaint = new Paint();
        setFocusable(true);
        setFocusableInTouchMode(true);
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(size_of_brush);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint1.setColor(Color.parseColor("#8140FF4A"));
        drawPaint1.setAntiAlias(true);
        drawPaint1.setStrokeWidth(size_of_brush);
        drawPaint1.setStyle(Paint.Style.STROKE);
        drawPaint1.setStrokeJoin(Paint.Join.ROUND);
        drawPaint1.setStrokeCap(Paint.Cap.ROUND);
        canvasPaint = new Paint();
        drawPathList = new ArrayList<>();
        drawPathList.add(this.drawPath);

        // A radius-20 NORMAL blur feathers stroke edges so painted pixels blend into the image.
        blurMaskFilter = new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL);
        drawPaint.setMaskFilter(blurMaskFilter);

        // set paint to draw the selected color/pattern
        drawPaint.setColor(paintColor);
        // create a shader using the selected bitmap
        BitmapShader shader = new BitmapShader(Bitmap1, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // This overrides paintColor set above; with an opaque color the shader's pixels are drawn
        // at full paint alpha.
        drawPaint.setColor(Color.WHITE);
        drawPaint.setAntiAlias(true);
        drawPaint.setShader(shader);


    }


    Bitmap zoomedBitmap;
    Paint paintdraw = new Paint();
    public boolean changed = false;

    /**
     * Turns drawPaint into a 50-pixel stroke that paints Bitmap1's pixels through the shader field
     * and starts a new drawPath.
     */
    public void Magniify(Bitmap Bitmap1) {

        drawPaint = new Paint();
        drawPath = new Path();
        matrix = new Matrix();

        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(50f);
        drawPaint.setStyle(Paint.Style.STROKE);


        // create a shader using the selected bitmap
        shader = new BitmapShader(Bitmap1, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        drawPaint.setShader(shader);
    }


    Shader shader;
    private BlurMaskFilter blurMaskFilter;

    /**
     * Stores only brushsize; unlike setBrushSize it does not resize the markers.
     */
    public void Setstrokesize(int strokesize) {
        brushsize = strokesize;
    }

    /**
     * Starts off-screen so no brush position is visible before the first touch.
     */
    float brushX = -100f, brushY = -100f;    // initial position of the brush circle
    private boolean isTouched = false;

    /**
     * offsetDistance is the requested gap in screen pixels; offsetDistance2 is that gap divided by
     * zoom, in bitmap pixels.
     */
    int offsetDistance2 = 100;
    /**
     * Radius of the red dot in bitmap pixels, recomputed as 10 / mScaleFactor.
     */
    float pointcircle = 10.0f;
    /**
     * Brush width in bitmap pixels (brushsize / mScaleFactor), so at zoom 2 a brushsize of 30
     * gives 15, which shows as 30 on screen.
     */
    float size_of_brush = 30.0f;
    float brushsize = 30.0f;
    int offsetDistance = 100;


    /**
     * Recreates drawCanvas over canvasBitmap at its original size, so from the first layout on,
     * strokes commit into the displayed bitmap.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.e("hiyt wid" + "-----------", scree_w + "Drawing class loaded" + screen_h);
        canvasBitmap = Bitmap.createScaledBitmap(canvasBitmap, originalwidth, originalheight, true);
        drawCanvas = new Canvas(canvasBitmap);

    }

    /**
     * Position of the red dot in bitmap coordinates; defaults to (100, 250) until the first touch.
     */
    float offset_x = 100f, offset_y = 250f;
    private ScaleGestureDetector mScaleDetector;

    int start = 0, end = 0;
    float x = 0;
    float y = 0;

    /**
     * Draws under a scale-then-translate transform, so pan offsets are in scaled units: at zoom 2
     * a 10-pixel pan moves the image 20 pixels on screen.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        canvas.save();
        // Scaling pivots on the live pinch focus while a pinch runs, otherwise on the last
        // recorded focus.
        if (mScaleDetector.isInProgress()) {
            canvas.scale(mScaleFactor, mScaleFactor, (mScaleDetector.getFocusX()), (mScaleDetector.getFocusY()));
        } else {
            canvas.scale(mScaleFactor, mScaleFactor, mLastGestureX, mLastGestureY);
        }


        canvas.translate(mPosX, mPosY);

        start = (canvas.getWidth() - canvasBitmap.getWidth()) / 2;
        end = (canvas.getHeight() - canvasBitmap.getHeight()) / 2;

        // Clip bounds are read after the bitmap is drawn under the full transform, so they give
        // the bitmap-space rectangle the view shows.
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        clipBounds_canvas = canvas.getClipBounds();

        // In snapshot mode zoom is 1, so translating by the clip origin undoes the pan and draws
        // the bitmap at the target's top-left over a cleared canvas.
        if (MoveToZeroPosition == 1) {
            text();
            // text() has just made both markers transparent, so the circles drawn below do not
            // appear in the snapshot.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            canvas.translate(clipBounds_canvas.left, clipBounds_canvas.top);
            canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);
        }


        // Marker radii are already divided by zoom, so after canvas scaling they keep a steady
        // on-screen size.
        canvas.drawCircle(offset_x, offset_y, pointcircle, cirle);

        // Touchable circle offset by distance on canvas
        canvas.drawCircle(offset_x, offset_y - offsetDistance2, size_of_brush / 2, cirle_offset);

        // Only the uncommitted stroke is drawn here, with the preview paint; committed strokes are
        // already in canvasBitmap.
        canvas.drawPath(this.drawPath, this.drawPaint1);
        canvas.restore();

    }

    /**
     * Every event first updates the marker positions, then goes either to painting or to zoom/pan
     * depending on ReverseBlur.flag; returning true keeps the whole gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mScaleFactor == 1.f) {
            brushX = (int) event.getX();
            brushY = (int) event.getY();
            System.out.println("Path -------------- " + brushX + "  " + brushY);
        } else {
            brushX = (int) (event.getX() / mScaleFactor);
            brushY = (int) (event.getY() / mScaleFactor);
        }

        // Maps view pixels to bitmap pixels, e.g. a touch at x=200 with zoom 2 and clip left 50
        // gives 200 / 2 + 50 = 150.
        this.offset_x = (int) ((event.getX() / mScaleFactor) + clipBounds_canvas.left);
        this.offset_y = (int) ((event.getY() / mScaleFactor) + clipBounds_canvas.top);

        // The brush point sits offsetDistance2 above the finger so the finger does not hide what
        // is painted.
        brushX = this.offset_x;
        brushY = this.offset_y - offsetDistance2;

        // Keeps the committed stroke width in step with the current zoom.
        drawPaint.setStrokeWidth(size_of_brush);
        isIncrementing = false;
        isOffsetDistance = false;


        // Restores the marker colors that text() or zoom/pan mode set transparent.
        cirle.setColor(Color.RED);
        cirle_offset.setColor(Color.BLUE);

        final int action = event.getAction();

        // drawing mode: the path follows the offset brush circle
        if (!ReverseBlur.flag) {
            cirle.setColor(Color.RED);
            cirle_offset.setColor(Color.BLUE);
            // For the actions handled here this yields the same value as the masked action.
            switch (event.getAction() & event.getActionMasked()) {

                case MotionEvent.ACTION_DOWN:
                    // Only the preview path grows while the finger moves; nothing reaches the
                    // bitmap until lift.
                    this.drawPath.moveTo(brushX, brushY);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    this.drawPath.lineTo(brushX, brushY);
                    // Commits the finished stroke into the bitmap, then resets the path so the
                    // preview is cleared.
                    this.drawCanvas.drawPath(this.drawPath, this.drawPaint);
                    this.drawPath.reset();
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    this.drawPath.lineTo(brushX, brushY);
                    invalidate();
                    break;
                default:
                    break;
            }
        }

        // zoom/pan mode
        if (ReverseBlur.flag) {

            // Hides the markers while zooming and panning.
            cirle.setColor(Color.TRANSPARENT);
            cirle_offset.setColor(Color.TRANSPARENT);

            // Let the ScaleGestureDetector inspect all events.
            mScaleDetector.onTouchEvent(event);

            // The scale detector has already seen this event, so isInProgress reflects the current
            // pinch.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {

                    // Only move if the ScaleGestureDetector isn't processing a gesture.
                    if (!mScaleDetector.isInProgress()) {
                        final float x = event.getX();
                        final float y = event.getY();

                        // The start point for the pan delta of the next move.
                        mLastTouchX = x;
                        mLastTouchY = y;
                        mActivePointerId = event.getPointerId(0);
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE: {

                    // During a pinch the focus is stored for onDraw's pivot and no pan is applied.
                    if (mScaleDetector.isInProgress() && mScaleDetector.isInProgress()) {
                        float focusX = mScaleDetector.getFocusX();
                        float focusY = mScaleDetector.getFocusY();
                        invalidate();


                        this.mLastGestureX = focusX;
                        this.mLastGestureY = focusY;


                        System.out.println("move1:" + focusX + "" + "move2:" + focusY);
                    } else {
                        // Uses the tracked finger's index, since indexes can change as fingers
                        // lift.
                        final int pointerIndex = event.findPointerIndex(mActivePointerId);
                        final float x = event.getX(pointerIndex);
                        final float y = event.getY(pointerIndex);

                        // Calculate the distance moved
                        final float dx = x - mLastTouchX;
                        final float dy = y - mLastTouchY;

                        // Accumulates the pan that onDraw applies with canvas.translate.
                        mPosX += dx;
                        mPosY += dy;

                        invalidate();

                        // Remember this touch position for the next move event
                        mLastTouchX = x;
                        mLastTouchY = y;
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    mActivePointerId = INVALID_POINTER_ID;
                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    mActivePointerId = INVALID_POINTER_ID;
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP: {
                    final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                            >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = event.getPointerId(pointerIndex);
                    // If the tracked finger lifted, tracking moves to the other of the first two
                    // pointers; either way the last touch is re-read so the next delta does not
                    // jump.
                    if (pointerId == mActivePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        mLastTouchX = event.getX(newPointerIndex);
                        mLastTouchY = event.getY(newPointerIndex);
                        mActivePointerId = event.getPointerId(newPointerIndex);
                    } else {
                        final int tempPointerIndex = event.findPointerIndex(mActivePointerId);
                        mLastTouchX = event.getX(tempPointerIndex);
                        mLastTouchY = event.getY(tempPointerIndex);
                    }
                    break;
                }
                // Records the pinch focus as soon as a second finger starts a pinch.
                case MotionEvent.ACTION_POINTER_DOWN: {
                    if (mScaleDetector.isInProgress()) {
                        float focusX = mScaleDetector.getFocusX();
                        float focusY = mScaleDetector.getFocusY();


                        this.mLastGestureX = focusX;
                        this.mLastGestureY = focusY;
                    }
                    break;
                }

            }

            System.out.println("############## mScaleDetector OnTouch " + mScaleDetector + " mScaleFactor " + mScaleFactor);
        }
        return true;
    }


    /**
     * Maps the stored 0–255 alpha to a 0–40 scale, e.g. 128 gives round(20.08) = 20.
     */
    public int getPaintAlpha() {
        return Math.round((float) paintAlpha / 255.0f * 40.0f);
    }

    /**
     * Sets the paint alpha from a 0-40 scale and applies the given bitmap as the brush shader.
     *
     * @param newAlpha - the new paint alpha we are setting
     * @param Bitmap1  - the bitmap used as shader
     */
    public void setPaintAlpha(int newAlpha, Bitmap Bitmap1) {
        // Inverse of getPaintAlpha: 20 gives round(127.5) = 128, so that value round-trips.
        this.paintAlpha = Math.round(((float) newAlpha / 40.0f) * 255.0f);
        this.drawPaint.setColor(this.paintColor);
        this.drawPaint.setAlpha(this.paintAlpha);

        BitmapShader shader = new BitmapShader(Bitmap1, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // White replaces paintColor so the shader shows unchanged, and the alpha is reapplied
        // because setColor overwrote it.
        drawPaint.setColor(Color.WHITE);
        drawPaint.setAlpha(this.paintAlpha);
        drawPaint.setShader(shader);

    }

    /**
     * Used to change the brush color, or to paint with the canvas bitmap when the value is not a color
     *
     * @param newColor
     */
    public void setColor(String newColor) {

        invalidate();

        // Color.parseColor throws IllegalArgumentException on an unrecognized string; clearing the
        // shader lets the plain color show.
        if (newColor.startsWith("#")) {
            this.paintColor = Color.parseColor(newColor);
            this.drawPaint.setColor(this.paintColor);

            this.drawPaint.setShader(null);
        } else {

            // Any other value paints with canvasBitmap's own pixels, tiled, through drawPaint; the
            // preview still uses drawPaint1.
            BitmapShader shader = new BitmapShader(canvasBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            this.drawPaint.setColor(Color.WHITE);
            this.drawPaint.setShader(shader);
        }

    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    /**
     * Starts a new path at the point and records it as the last point for touchMove.
     */
    private void touchStart(float x, float y) {

        this.drawPath = new Path();
        this.drawPath.reset();

        this.drawPath.moveTo(x, y);
        this.mX = x;
        this.mY = y;
        this.drawCanvas.drawPath(this.drawPath, this.drawPaint);
    }

    private void touchMove(float x, float y) {
        float dx = Math.abs(x - this.mX);
        float dy = Math.abs(y - this.mY);
        // Movements under 2 pixels on both axes are ignored, so jitter does not add segments.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // Curves to the midpoint with the previous point as control, e.g. from (0,0) to (4,0)
            // it ends at (2,0), then lines to (4,0); the whole path is redrawn each time.
            this.drawPath.quadTo(this.mX, this.mY, (x + this.mX) / 2.0f, (y + this.mY) / 2.0f);
            this.mX = x;
            this.mY = y;
            this.drawPath.lineTo(this.mX, this.mY);
            this.drawCanvas.drawPath(this.drawPath, this.drawPaint);

        }
    }

    private void touchUp() {
        this.drawPath.lineTo(mX, mY);
        this.drawCanvas.drawPath(this.drawPath, this.drawPaint);
        // Stores a fresh path in drawPathList for the next stroke after committing the current
        // one.
        this.drawPath = new Path();
        drawPathList.add(this.drawPath);
        this.drawPath.reset();
    }

    int originalheight, originalwidth;

    /**
     * Sets the shared zoom back to 1 so the snapshot is drawn at the bitmap's own size.
     */
    public void rescalecanvas() {

        // The snapshot is drawn at zoom 1, the bitmap's own size, whatever the pinch left.
        mScaleFactor = 1.f;

        System.out.println("##################### mScaleFactor " + mScaleFactor);


        invalidate();

    }

    public Bitmap EraseImage() {
        // Blocks the calling thread for one second before rendering.
        SystemClock.sleep(1000);
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        setDrawingCacheEnabled(false);

        // zoomedBitmap must already exist, which changeScalefactorTranslate ensures before calling
        // this.
        Canvas c2 = new Canvas(zoomedBitmap);

        // render this view into the zoomed bitmap
        this.draw(c2);

        try

        {
            // Writes the snapshot as sign.png in the external storage root; PNG is lossless, so
            // the quality value has no effect.
            FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + "/" + "sign" + ".png"));
            zoomedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any write failure is only printed; the flag is cleared and the bitmap is returned either
        // way.
        MoveToZeroPosition = 0;

        return zoomedBitmap;
    }

    /**
     * The required order is snapshot flag, zoom reset, target allocation, then render, since
     * EraseImage draws through onDraw with that state.
     */
    public Bitmap changeScalefactorTranslate() {

        MoveToZeroPosition = 1;

        rescalecanvas();
        // Sized to the original bitmap so the unscaled draw at the origin fills it exactly.
        zoomedBitmap = Bitmap.createBitmap(originalwidth, originalheight, Bitmap.Config.ARGB_8888);

        System.out.println("canvasWidth" + canvasWidth + "canvasHeight" + canvasHeight);

        return EraseImage();
    }

    // used to set the brush size
    public void setBrushSize(int strokesize) {
        // Updates brushsize, then derives the zoom-adjusted sizes from it.
        brushsize = strokesize;
        resizePontCircle_OffsetCircle();
    }

    public void setOffsetDistanceSize(int strokesize) {

        this.offsetDistance = strokesize;

        ResizeDustanceOffset();
    }

    /**
     * Rescales both markers for the current zoom; each touch then reapplies size_of_brush to
     * drawPaint.
     */
    public void resizePontCircle_OffsetCircle() {
        // At zoom 2 the dot radius is 5 bitmap pixels, which shows as 10 on screen.
        pointcircle = 10.0f / mScaleFactor;

        this.size_of_brush = brushsize;
        size_of_brush = size_of_brush / mScaleFactor;

        // Both paints get the unscaled brushsize here.
        drawPaint.setStrokeWidth(brushsize);
        drawPaint1.setStrokeWidth(brushsize);

        System.out.println("########## x" + brushX + "  Y  " + brushY + "  brushsize  " + brushsize);
        New_Canvas_Circle_draw.drawCircle(offset_x, offset_y, pointcircle, cirle);
        New_Canvas_Circle_draw.drawCircle(brushX, brushY, size_of_brush, cirle_offset);
        invalidate();

    }

    /**
     * Recomputes the brush gap for the current zoom and moves the brush point up from the dot by
     * that gap.
     */
    public void ResizeDustanceOffset() {
        pointcircle = 10.0f / mScaleFactor;
        // Integer truncation: offsetDistance 100 at zoom 3 gives 33.
        this.offsetDistance2 = (int) (offsetDistance / mScaleFactor);
        brushY = offset_y - offsetDistance2;
        System.out.println("########## x" + brushX + "  Y  " + brushY + " offsetDistance " + offsetDistance);
        New_Canvas_Circle_draw.drawCircle(brushX, brushY, offsetDistance2, cirle_offset);
        New_Canvas_Circle_draw.drawCircle(offset_x, offset_y, pointcircle, cirle);
        invalidate();

    }

    /**
     * Its lasting effect is making both markers transparent until the next touch restores them;
     * the text goes to a Canvas with no bitmap.
     */
    public void text() {
        cirle.setColor(Color.TRANSPARENT);
        cirle_offset.setColor(Color.TRANSPARENT);
        Paint paint = new Paint();

        Canvas canvas = new Canvas();
        canvas.drawPaint(paint);

        paint.setColor(Color.RED);

        Typeface tp = Typeface.create("Always In My Heart.ttf", Typeface.NORMAL);
        paint.setTypeface(tp);
        paint.setTextSize(16);
        canvas.drawText("My Text", 100, 100, paint);
    }


    /**
     * Turns pinch gestures into the shared zoom level and keeps marker sizes matched to it.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor is clamped to 1–5, e.g. 4.5 × 1.2 = 5.4 becomes 5, and pinching in at 1
            // stays at 1.
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(1.0f, Math.min(mScaleFactor, 5.0f));
            System.out.println("############# ScaleListener " + mScaleFactor);
            // Both markers are resized after every scale step so their on-screen size and gap stay
            // fixed.
            resizePontCircle_OffsetCircle();
            ResizeDustanceOffset();
            invalidate();
            return true;
        }
    }

}
