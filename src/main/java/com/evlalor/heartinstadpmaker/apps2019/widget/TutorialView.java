/*
 * Draws a photo with a shaped area erased from it and a tinted overlay image on top, and lets the
 * user pan and pinch-scale the mask and overlay layer. init must run before the first draw: it
 * stores the photo, sets up the paints and, from the static SelectedShapeBlur choice, loads the
 * mask and overlay bitmaps that onDraw reads on every frame. onTouchEvent turns drags into
 * mPosX/mPosY and ScaleListener turns pinches into mScaleFactor; onDraw applies both as a canvas
 * scale and translate after drawing the photo untransformed. changebordercolor and the
 * custom-message broadcast change the overlay tint and visibility through mCirclePaint and
 * showOverlay, each followed by a redraw.
 */
package com.evlalor.heartinstadpmaker.apps2019.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.evlalor.heartinstadpmaker.apps2019.R;

public class TutorialView extends View {
  private static final String TAG = "TutorialView";
  private static final float TOUCH_TOLERANCE = 4;
  private static final float RADIUS = 150;
  /**
   * Shape bitmap loaded by changeimage; onDraw composites it with the photo and erases that area,
   * so it must be non-null before the first draw.
   */
  Bitmap mask;
  /**
   * Overlay tint color; 0 means none was chosen, and a filter built with color 0 under SRC_ATOP
   * leaves the overlay's colors unchanged.
   */
  int genericolor;
  /**
   * Static, so the last size measured by onDraw in any instance is shared by all instances.
   */
  static int canvasWidth = 0;
  static int canvasHeight = 0;
  int width, height;
  /**
   * Overlay bitmap loaded by changeimage; onDraw tints it through mCirclePaint and draws it on top
   * while showOverlay is set.
   */
  Bitmap temp;
  Drawable drawable;
  Bitmap bitmap;
  /**
   * Replaced by getBitmapFromVectorDrawable on API 21 and up; onTouchEvent reads its size when
   * clamping mCx and mCy.
   */
  Canvas canvas = new Canvas();
  /**
   * Set from the custom-message broadcast's pos extra; onDraw skips the overlay while false.
   */
  boolean showOverlay = true;
  int offsetX = 0, offsetY = 0;
  float targetX;
  float targetY;
  float targetScale;
  float scaleChange;
  boolean isAnimating = false;
  float curX;
  float curY;
  float currentScale;
  float targetRatio;
  int mImageWidth, mImageHeight;
  boolean isZoomedImage = false;
  static final int NONE = 0;
  static final int DRAG = 1;
  static final int ZOOM = 2;
  PointF zoomPos = new PointF(100, 100);
  float targetScaleX;
  float targetScaleY;
  boolean zooming = true;

  static int MAX_IMAGE_DIMENSION;

  private static final int INVALID_POINTER_ID = -1;
  /**
   * Pointer whose movement drives panning; reset to INVALID_POINTER_ID on up or cancel and handed
   * to another finger on pointer-up.
   */
  private int mActivePointerId = INVALID_POINTER_ID;
  private int mAlpha = 255;
  /**
   * Gets a CLEAR xfermode in init, so whatever is drawn with it erases the destination instead of
   * painting.
   */
  private Paint mBackgroundPaint = new Paint();
  /**
   * Its color filter tints the overlay; set by init, changebordercolor and the receiver.
   */
  Paint mCirclePaint = new Paint();
  private float mCx = 0;
  private float mCy = 0;
  private float mFocusX = 0.f;
  private float mFocusY = 0.f;
  private Handler mHandler = new Handler();
  private float mLastGestureX;
  private float mLastGestureY;
  private float mLastTouchX = 0;
  private float mLastTouchY = 0;
  private Matrix mMatrix = new Matrix();
  private ScaleGestureDetector mScaleDetector;
  public BroadcastReceiver mMessageReceiver = new ColorToggleReceiver();
  /**
   * Pan offset in pixels, accumulated from pointer deltas in onTouchEvent and applied as a canvas
   * translate in onDraw after the scale.
   */
  private float mPosX = 0f;
  private float mPosY = 0f;
  private float mRotationDegrees = 0.f;
  /**
   * Pinch scale for the mask and overlay, starting at 0.6 and kept between 0.3 and 0.9 by
   * ScaleListener.
   */
  private float mScaleFactor = .6f;
  private int mTutorialColor = Color.parseColor("#D20E0F02");
  private int mX;
  private int mY;
  /**
   * Holds the drag translation from start, rebuilt from savedMatrix on each move; ScaleListener
   * overwrites it with a pure scale.
   */
  Matrix matrix = new Matrix();
  float maxScale = 8f;
  PointF mid = new PointF();
  float minScale = 0.4f;
  int mode = NONE;
  float newDist;
  float oldDist = 1f;
  Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  Matrix savedMatrix = new Matrix();
  float scale;
  PointF start = new PointF();

  public TutorialView(Context context) {
    super(context);
    // Only this constructor registers the receiver. Every constructor creates mScaleDetector,
    // which onTouchEvent calls on every event.
    mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    LocalBroadcastManager.getInstance(getContext())
        .registerReceiver(mMessageReceiver, new IntentFilter("custom-message"));
  }

  public TutorialView(Context context, Bitmap bitmap) {
    super(context);
    this.bitmap = bitmap;
    mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
  }

  public TutorialView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
  }

  public TutorialView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP) public TutorialView(Context context, AttributeSet attrs,
      int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
  }

  public void init(Bitmap source_bitmap) {
    // Makes sure the framework calls onDraw for this view.
    this.setWillNotDraw(false);
   /* levels of hardware acceleration */
    this.setLayerType(View.LAYER_TYPE_HARDWARE, null);

    this.bitmap = source_bitmap;

   /* PORTER DUFF XFERMODE */
    mBackgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

    mBackgroundPaint.setAntiAlias(false);

    // A color chosen through changebordercolor before init is kept; otherwise the filter uses
    // color 0.
    if (genericolor != 0) {
      mCirclePaint.setColorFilter(
          new PorterDuffColorFilter(genericolor, PorterDuff.Mode.SRC_ATOP));
    } else {
      mCirclePaint.setColorFilter(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP));
    }

    /* CHECKING SELECTED IMAGE BLUR APP */
    if (SelectedShapeBlur.selectedactivity == false) {
      // Only shapes 1 to 20 load bitmaps; any other value, or selectedactivity being true, leaves
      // mask and temp as they were, so an earlier changeimage call must have set them.
      switch (SelectedShapeBlur.custom_shape) {

        case 1:
          changeimage(R.drawable.img01, R.drawable.img_1);

          break;

        case 2:
          changeimage(R.drawable.img02, R.drawable.img_2);
          break;

        case 3:
          changeimage(R.drawable.img03, R.drawable.img_3);
          break;

        case 4:
          changeimage(R.drawable.img04, R.drawable.img_4);

          break;

        case 5:
          changeimage(R.drawable.img05, R.drawable.img_5);
          break;

        case 6:
          changeimage(R.drawable.img06, R.drawable.img_6);
          break;

        case 7:
          changeimage(R.drawable.img_07, R.drawable.img_7);

          break;

        case 8:
          changeimage(R.drawable.img08, R.drawable.img_8);

          break;

        case 9:
          changeimage(R.drawable.img09, R.drawable.img_9);

          break;

        case 10:
          changeimage(R.drawable.img010, R.drawable.img_10);

          break;


        case 11:
          changeimage(R.drawable.img011, R.drawable.img_11);

          break;

        case 12:
          changeimage(R.drawable.img012, R.drawable.img_12);
          break;

        case 13:
          changeimage(R.drawable.img013, R.drawable.img_13);

          break;

        case 14:
          changeimage(R.drawable.img014, R.drawable.img_14);
          break;

        case 15:
          changeimage(R.drawable.img015, R.drawable.img_15);
          break;

        case 16:
          changeimage(R.drawable.img016, R.drawable.img_16);
          break;

        case 17:
          changeimage(R.drawable.img017, R.drawable.img_17);

          break;

        case 18:
          changeimage(R.drawable.img018, R.drawable.img_18);

          break;

        case 19:
          changeimage(R.drawable.img019, R.drawable.img_19);
          break;

        case 20:
          changeimage(R.drawable.img020, R.drawable.img_20);
          break;
      }
    }

    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    width = displayMetrics.widthPixels;
    height = displayMetrics.heightPixels;
    // Centers the photo on the screen: with a 1080-pixel-wide display and an 800-pixel bitmap,
    // offsetX = (1080 - 800) / 2 = 140, and integer division drops any half pixel. source_bitmap
    // must be non-null since its size is read here.
    offsetX = (width - bitmap.getWidth()) / 2;
    offsetY = (height - bitmap.getHeight()) / 2;
  }

  // Loads the shape mask and its overlay image
  public void changeimage(int img_temp, int img_mask) {
    // The first id goes into mask, the erased shape, and the second into temp, the tinted overlay.
    mask = BitmapFactory.decodeResource(getResources(), img_temp);
    temp = BitmapFactory.decodeResource(getResources(), img_mask);
  }



  @SuppressLint("RestrictedApi") public Bitmap getBitmapFromVectorDrawable(Context context,
      int drawableId) {
    // Rasterizes the drawable at its intrinsic size into an ARGB_8888 bitmap. Below API 21 it goes
    // through AppCompatDrawableManager and uses a local bitmap and canvas; from API 21 it writes
    // the view's drawable, bitmap and canvas fields, so the result also becomes the photo onDraw
    // draws.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      drawable =
          DrawableCompat.wrap(AppCompatDrawableManager.get().getDrawable(context, drawableId))
              .mutate();

      final Bitmap bitmap =
          Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
              Bitmap.Config.ARGB_8888);
      final Canvas canvas = new Canvas(bitmap);
      // Bounds match the bitmap so the drawable fills it exactly.
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);

      return bitmap;
    } else {
      drawable = ContextCompat.getDrawable(context, drawableId);

      bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
          Bitmap.Config.ARGB_8888);
      canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
      return bitmap;
    }
  }

  // Get touch events of the image
  @Override public boolean onTouchEvent(MotionEvent ev) {
    // The detector sees every event first, so isInProgress below already reflects this event.
    mScaleDetector.onTouchEvent(ev);
    mCx = ev.getX();
    mCy = ev.getY();
    System.out.println("######### mcx" + mCx);
    System.out.println("######### mcy" + mCy);

    switch (ev.getAction() & MotionEvent.ACTION_MASK) {

      // A second finger: once the two pointers are more than 5 pixels apart, the current matrix
      // and their midpoint are saved and ZOOM mode starts; the threshold also keeps oldDist, the
      // later divisor, above zero.
      case MotionEvent.ACTION_POINTER_DOWN:
        if (mScaleDetector.isInProgress()) {
          final float focusX = mScaleDetector.getFocusX();
          final float focusY = mScaleDetector.getFocusY();
          mLastGestureX = focusX;
          mLastGestureY = focusY;
        }
        oldDist = spacing(ev);

        Log.d(TAG, "oldDist=" + oldDist);
        if (oldDist > 5f) {
          savedMatrix.set(matrix);
          midPoint(mid, ev);
          mode = ZOOM;
          Log.d(TAG, "mode=ZOOM");
        }
        break;

      case MotionEvent.ACTION_DOWN:

        // A new gesture starts the pan from this finger's position, so the first move yields a
        // delta from here rather than from the previous gesture.
        if (!mScaleDetector.isInProgress()) {
          final float x1 = ev.getX();
          final float y1 = ev.getY();

          mLastTouchX = x1;
          mLastTouchY = y1;
          mActivePointerId = ev.getPointerId(0);
        }

                /*
                 *  Save the current state of the matrix
                 *  Represents both zoom and position data for the image
                 */
        savedMatrix.set(matrix);
        start.set(ev.getX(), ev.getY());
        Log.d(TAG, "mode=DRAG");
        mode = DRAG;

        break;

      case MotionEvent.ACTION_MOVE:
        // Single-finger pan: with the last touch at (100, 200) and this move at (130, 190), dx is
        // 30 and dy is -10, added to mPosX and mPosY; the last touch then advances so each delta
        // counts once.
        if (!mScaleDetector.isInProgress()) {

          // Get index of the active pointer id
          final int index = ev.findPointerIndex(mActivePointerId);
          final float x1 = ev.getX(index);
          final float y1 = ev.getY(index);
          final float dx = x1 - mLastTouchX;
          final float dy = y1 - mLastTouchY;

          mPosX += dx;
          mPosY += dy;

          System.out.println("@@@@@@@@@@@ mposx " + mPosX);
          System.out.println("@@@@@@@@@@@ mposy " + mPosY);
          invalidate();

          mLastTouchX = x1;
          mLastTouchY = y1;
        } else if (mScaleDetector.isInProgress()) {

          final float focusX = mScaleDetector.getFocusX();
          final float focusY = mScaleDetector.getFocusY();

          invalidate();
          mLastGestureX = focusX;
          mLastGestureY = focusY;
          System.out.println("move1:" + focusX + "move2:" + focusY);
        }

        // matrix is rebuilt from the saved state on each move, so the translation is the total
        // offset from start, not an accumulation.
        if (mode == DRAG) {

          matrix.set(savedMatrix);
          matrix.postTranslate(ev.getX() - start.x, ev.getY() - start.y);

        } else if (mode == ZOOM) {
          // Ratio of the finger spacing now to the spacing at pointer-down: 100 / 50 gives a scale
          // of 2.
          float newDist = spacing(ev);
          Log.d(TAG, "newDist=" + newDist);
          if (newDist > 5f) {
            matrix.set(savedMatrix);
            scale = newDist / oldDist;
            System.out.println("@@@@@@@@@ mid x " + mid.x + "@@@@@@@@@ mid y " + mid.y);
          }
        }

        // mCx and mCy are clamped to at least -50, then set to the field canvas's width or height
        // whenever that size is at least the value.
        if (mCx <= -50.0f) {
          mCx = -50.0f;
        }
        if (mCy <= -50.0f) {
          mCy = -50.0f;
        }
        if (canvas.getWidth() >= mCx) {
          mCx = canvas.getWidth();
        }
        if (canvas.getHeight() >= mCy) {
          mCy = canvas.getHeight();
        }
        break;

      case MotionEvent.ACTION_UP:
        // The last finger is up, so no pointer drives the pan and the matrix mode ends.
        mActivePointerId = INVALID_POINTER_ID;
        mode = NONE;
        break;

      case MotionEvent.ACTION_CANCEL:
        mActivePointerId = INVALID_POINTER_ID;
        break;

      case MotionEvent.ACTION_POINTER_UP: {
        // The lifted pointer's index is packed into the action bits; masking and shifting recovers
        // it.
        final int pointerIndex_ = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
            MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex_);
        if (pointerId == mActivePointerId) {
          // If the panning finger lifts, panning moves to another pointer: index 0 hands over to
          // index 1, any other index to 0, and the last touch is reset to that finger so the pan
          // does not jump.
          final int newPointerIndex = pointerIndex_ == 0 ? 1 : 0;
          mLastTouchX = ev.getX(newPointerIndex);
          mLastTouchY = ev.getY(newPointerIndex);
          mActivePointerId = ev.getPointerId(newPointerIndex);
        } else {
          // Another finger lifted; the active pointer's index may have shifted, so it is looked up
          // again and its position becomes the new reference.
          final int tempPointerIndex = ev.findPointerIndex(mActivePointerId);
          mLastTouchX = ev.getX(tempPointerIndex);
          mLastTouchY = ev.getY(tempPointerIndex);
        }

        mode = NONE;
        break;
      }
    }
    // Returning true keeps the rest of the gesture's events coming to this view.
    invalidate();
    return true;
  }

  public void changebordercolor(int generic_color) {
    // Stores the tint and applies it at once; SRC_ATOP recolors the overlay's opaque pixels while
    // keeping its transparency.
    this.genericolor = generic_color;

    mCirclePaint.setColorFilter(
        new PorterDuffColorFilter(genericolor, PorterDuff.Mode.SRC_ATOP));

    invalidate();
  }

  @Override protected void onDraw(Canvas canvas) {

    Bitmap b = bitmap;

    // Fresh off-screen bitmaps each frame: an alpha-only one sized like mask for the cut-out and
    // an ARGB one sized like temp for the tinted overlay.
    Bitmap mask_temp = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ALPHA_8);
    Bitmap temp_mask =
        Bitmap.createBitmap(temp.getWidth(), temp.getHeight(), Bitmap.Config.ARGB_8888);

    // The photo's size at this canvas's density; its center is the pivot for the scale below.
    canvasWidth = bitmap.getScaledWidth(canvas);
    canvasHeight = bitmap.getScaledHeight(canvas);

    System.out.println("@@@@@@@@@@@@ width: " + canvasWidth);
    System.out.println("@@@@@@@@@@@@ width: " + canvasWidth);
    System.out.println("@@@@@@@@@@@@ height: " + canvasHeight);
    System.out.println("@@@@@@@@@@@@ height: " + canvasHeight);

    // The photo is drawn before the scale and translate, so panning and pinching move only the
    // mask and overlay.
    canvas.drawBitmap(bitmap, 0, 0, null);

    // *ScaleFactor to scale the canvas
    canvas.scale(mScaleFactor, mScaleFactor, canvasWidth/2, canvasHeight/2);
    //Move the canvas for scrolling
    canvas.translate(mPosX, mPosY);

    // The alpha-only target keeps just the photo's coverage; DST_ATOP then gives each pixel the
    // mask's alpha, so mask_temp ends up holding the shape.
    Canvas maskedCanvasChildren = new Canvas(mask_temp);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
    maskedCanvasChildren.drawBitmap(b, 0, 0, null);

    // Apply the shape mask over the copied bitmap
    maskedCanvasChildren.drawBitmap(mask, 0, 0, paint);
    // The xfermode is removed so later uses of paint draw normally.
    paint.setXfermode(null);
    // Drawn with the CLEAR paint, mask_temp erases the photo pixels under it instead of covering
    // them, at the current scale and pan.
    canvas.drawBitmap(mask_temp, 0, 0, mBackgroundPaint);

    Canvas circularCanvas = new Canvas(temp_mask);

    // mCirclePaint's color filter tints the overlay as it is copied.
    circularCanvas.drawBitmap(temp, 0, 0, mCirclePaint);

    // The overlay goes on top of the erased area only while showOverlay is true.
    if (showOverlay == true) {
      System.out.println("Value "+showOverlay);
      canvas.drawBitmap(temp_mask, 0, 0, null);
    }else if (showOverlay == false){
      System.out.println("Value "+showOverlay);
    }
  }

  /**
   * Distance between the first two pointers, e.g. (0, 0) and (30, 40) give 50; the event must
   * carry at least two pointers.
   */
  private float spacing(MotionEvent event) {
    float xspacing = 0;
    float yspacing = 0;

    xspacing = event.getX(0) - event.getX(1);
    yspacing = event.getY(0) - event.getY(1);

    System.out.println("spacing x :---- " + xspacing + "  spacing y :---- " + yspacing);

    float x = (event.getX(0) - event.getX(1));
    float y = (event.getY(0) - event.getY(1));
    return (float) Math.sqrt(x * x + y * y);
  }

  /**
   * Midpoint of the first two pointers, written into point: (0, 0) and (30, 40) give (15, 20).
   */
  private void midPoint(PointF point, MotionEvent event) {
    float x = event.getX(0) + event.getX(1);
    float y = event.getY(0) + event.getY(1);
    point.set(x / 2, y / 2);
  }

  private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    @Override public boolean onScale(ScaleGestureDetector detector) {
      // Each step multiplies the current factor: 0.6 times 1.2 gives 0.72, while 0.6 times 2 gives
      // 1.2, which is clamped to 0.9.
      mScaleFactor *= detector.getScaleFactor();
      mScaleFactor = Math.max(0.3f, Math.min(mScaleFactor, 0.9f));
      // matrix becomes a pure scale, dropping any drag translation it held.
      matrix.setScale(mScaleFactor,mScaleFactor);
      invalidate();

      return true;
    }
  }

  // Shows or hides the overlay when a "custom-message" broadcast arrives
  class ColorToggleReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {

      // A missing pos extra counts as true, showing the overlay.
      showOverlay = intent.getBooleanExtra("pos", true);

      if (showOverlay) {
        System.out.println("Value "+showOverlay);

        if (genericolor != 0) {
          mCirclePaint.setColorFilter(
              new PorterDuffColorFilter(genericolor, PorterDuff.Mode.SRC_ATOP));
        } else {
          mCirclePaint.setColorFilter(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP));
        }
      } else if (!showOverlay) {
        System.out.println("Value "+showOverlay);
        // A CLEAR filter turns the overlay's pixels transparent; onDraw also skips the overlay
        // while showOverlay is false.
        mCirclePaint.setColorFilter(new PorterDuffColorFilter(0, PorterDuff.Mode.CLEAR));
      }
      invalidate();
    }
  }
}
