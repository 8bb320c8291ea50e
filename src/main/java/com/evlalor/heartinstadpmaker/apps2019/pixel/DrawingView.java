/*
 * A touch-driven ImageView that paints freehand strokes into an editable bitmap or, while
 * ImageEffect.flag is true, pans and pinch-zooms the displayed image instead. setCanvasBitmap
 * records the target size, then onSizeChanged scales the bitmap and wraps it in drawCanvas, and
 * only after that can strokes land. Touch points are mapped into bitmap coordinates using the zoom
 * and the clip bounds saved by the last onDraw. touchStart, touchMove and touchUp draw the growing
 * path straight into the bitmap, while onDraw shows that bitmap under the current zoom and pan.
 * The stroke paint is a plain color or a bitmap shader, chosen by setColor, setPaintAlpha or
 * firstsetupdrawing, and changeScalefactorTranslate resets the zoom and renders the view into a
 * fresh bitmap that EraseImage saves as a PNG.
 */
package com.evlalor.heartinstadpmaker.apps2019.pixel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Environment;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.Toast;

import com.evlalor.heartinstadpmaker.apps2019.R;
import com.evlalor.heartinstadpmaker.apps2019.activity.ImageEffect;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class DrawingView extends ImageView {
    /**
     * Minimum move, in bitmap pixels on either axis, before touchMove extends the stroke; from x
     * 10, a point at 11 is ignored and one at 12 is drawn.
     */
    private static final float TOUCH_TOLERANCE = 2;
    private static float MAX_ZOOM = 8f, MIN_ZOOM = 0.10f;
    private static final String TAG = "PaintView";
    private static final int INVALID_POINTER_ID = -1;
    private ScaleGestureDetector mScaleDetector;

    public int scree_w;
    public int screen_h;
    private boolean zoomEnabled = false;
    private Bitmap canvasBitmap;
    private int mActivePointerId = INVALID_POINTER_ID;
    //drawing path
    private Path drawPath;
    /**
     * Static, so every instance shares one list, and each constructor or firstsetupdrawing call
     * replaces it.
     */
    public static  ArrayList<Path> drawPathList;

    //drawing and canvas paint
    private Paint drawPaint, canvasPaint;

    //initial color
    private int paintColor = 0xFFFFFFFF;

    //initial paint alpha
    private int paintAlpha = 255;
    //canvas
    private Canvas drawCanvas;

    int burshsize=20;
    //Canvas
    Canvas secondCanvas;
    //original width and height of image;
    int originalwidth;
    int originalheight;
    /**
     * Set to 1 only by changeScalefactorTranslate and back to 0 at the end of EraseImage; while it
     * is 1, onDraw draws the bitmap a second time at the clip's top-left.
     */
    int MoveToZeroPosition=0;
    //current width and height of canvas;
    int canvasWidth;
    int canvasHeight;
    //Bitmap
    Bitmap firstBitmap,secondBitmap;

    //Context
    Context context;
    //Matrix
    Matrix matrix;
    private BlurMaskFilter blurMaskFilter;
    //clip bound
    Rect clipBounds_canvas;
    //Shader
    Shader shader;
    //Gesture detector
    GestureDetector gestureDetector;

    private float mLastGestureX;
    private float mLastGestureY;
    private float mLastTouchX;
    private float mLastTouchY;
    private float mPosX;
    private float mPosY;

    private float mX, mY;
    Bitmap Transparent,zoomedBitmap;
    //transparent width and Height............/
    int TransparentWidth;
    int TransparentHeight;
    int ColorCode;
    Paint paintdraw=new Paint();
    public boolean  changed = false;
    int imageheight;
    int imagewidth;
    boolean imageResize=false;

    Bitmap screenShort;
   public  DrawingView(Context context, AttributeSet attrs)
   {
        // Delegating already builds the scale detector and the default paint, so this constructor
        // repeats both and ends with yet another new path list.
        this(context, attrs,0);
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        setupDrawing();

    }
    /**
     * Must be called before the first layout, because onSizeChanged scales this bitmap to the
     * stored size. An axis that reaches the canvas is kept one pixel short. For example, an image
     * of 1200x800 on a 1080x1920 canvas stores 1079x800. A width equal to the canvas width goes
     * with the third branch when the height is smaller, and with the last one otherwise.
     */
    public void setCanvasBitmap(Bitmap canvasBitmap,int imageHeight,int imageWidth,int canvasWidth,int canvaHeight)
    {
        this.canvasBitmap=canvasBitmap;
        if(imageHeight < canvaHeight && imageWidth < canvasWidth)
        {
            this.originalheight=imageHeight;
            this.originalwidth=imageWidth;
        }
        else if(imageHeight > canvaHeight && imageWidth > canvasWidth)
        {
            this.originalheight=canvaHeight-1;
            this.originalwidth=canvasWidth-1;
        }else if(imageWidth > canvasWidth || imageHeight < canvaHeight){
            this.originalwidth=canvasWidth-1;
            this.originalheight=imageHeight;
        }else{
            this.originalwidth=imageWidth;
            this.originalheight=canvaHeight-1;
        }
    }
    public void setScree_w(int scree_w) {
        this.scree_w = scree_w;
    }
    public void setScreen_h(int screen_h) {
        this.screen_h = screen_h;
    }
    /**
     * Zoom used by onDraw and by the touch mapping; pinching keeps it between 1 and 10, and
     * rescalecanvas puts it back to 1.
     */
    private float mScaleFactor = 1.0f;
    public DrawingView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        setupDrawing();
    }
    //get default instance of Paint
    private void setupDrawing(){
        // Default stroke: opaque white, anti-aliased, round joins and caps, at the current brush
        // size. Runs on every construction, replacing the shared path list.
        setFocusable(true);
        setFocusableInTouchMode(true);
        drawPath=new Path();
        drawPaint=new Paint();
        drawPaint.setColor(paintColor);
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(burshsize);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        canvasPaint=new Paint();
        drawPathList=new ArrayList<>();
        drawPathList.add(drawPath);
        }
        /**
         * Resets path, paint and list like setupDrawing, but the stroke then paints temp's own
         * pixels: the clamped shader maps temp onto bitmap coordinates, so a stroke reveals temp
         * at the same place, and past temp's edges its edge pixels repeat. Focus settings are left
         * as they were.
         */
        public void firstsetupdrawing(Bitmap temp)
        {
            drawPath=new Path();
            drawPaint=new Paint();
            drawPaint.setAntiAlias(true);
            drawPaint.setStrokeWidth(burshsize);
            drawPaint.setStyle(Paint.Style.STROKE);
            drawPaint.setStrokeJoin(Paint.Join.ROUND);
            drawPaint.setStrokeCap(Paint.Cap.ROUND);
            canvasPaint=new Paint();
            drawPathList=new ArrayList<>();
            drawPathList.add(drawPath);
            drawPaint.setColor(paintColor);
            BitmapShader shader=new BitmapShader(temp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            drawPaint.setColor(Color.WHITE);
            drawPaint.setShader(shader);

        }
        /**
         * Replaces the paint and path with a 50-wide anti-aliased paint of default style and
         * color; the new shader goes to the shader field only, not to this paint.
         */
        public void Magniify(Bitmap temp)
        {
            drawPaint = new Paint();
            drawPath = new Path();
            matrix = new Matrix();
            drawPaint.setAntiAlias(true);
            drawPaint.setStrokeWidth(50);
            shader = new BitmapShader(temp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
         /**
          * Takes effect at the next touch event, which copies burshsize into the stroke width.
          */
         public void Setstrokesize(int size)
         {
             burshsize=size;
         }
    //size assigned to view
    @SuppressLint("DrawAllocation")
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each size change rescales the current bitmap to the stored size plus one pixel per axis
        // and points drawCanvas at the new copy, so strokes made so far are resampled with it.
        // With 1079x800 stored, the bitmap becomes 1080x801.
        super.onSizeChanged(w, h, oldw, oldh);
        Log.e("hiyt wid", scree_w + "Drawing class loaded" + screen_h);
        canvasBitmap=Bitmap.createScaledBitmap(canvasBitmap, originalwidth+1, originalheight+1, true);
        drawCanvas=new Canvas(canvasBitmap);
    }
    //draw view
    @Override
    protected void onDraw(Canvas canvas) {
        // While pinching, zoom pivots on the live focus; otherwise on the last recorded focus,
        // which stays at 0,0 until a pinch happens. The translate runs after the scale, so the pan
        // is multiplied by the zoom.
        super.onDraw(canvas);
        canvas.save();
        if (mScaleDetector.isInProgress()) {
            canvas.scale(mScaleFactor, mScaleFactor, mScaleDetector.getFocusX(), mScaleDetector.getFocusY());
        } else {
            canvas.scale(mScaleFactor, mScaleFactor, mLastGestureX, mLastGestureY);
        }
        canvas.translate(mPosX, mPosY);
        canvas.drawBitmap(canvasBitmap,0,0,canvasPaint);
        // Saved for onTouchEvent, which adds its top-left to map touches into bitmap coordinates.
        clipBounds_canvas=canvas.getClipBounds();
        // On the fresh canvas EraseImage uses at zoom 1, the clip's left is minus the pan (mPosX
        // 30 gives -30), so this extra draw lands at the snapshot's corner.
        if(MoveToZeroPosition==1)
        {
            canvas.drawBitmap(canvasBitmap,clipBounds_canvas.left,clipBounds_canvas.top,null);
        }
        //drawing path
        canvas.drawPath(drawPath, drawPaint);
        canvas.restore();
    }
    int touchX=-100,touchY=-100;
    private boolean isTouched = false;
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        if(mScaleFactor==1) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        else
        {
            touchX=(int)(event.getX()/mScaleFactor);
            touchY=(int)(event.getY()/mScaleFactor);

        }
        // A screen point is divided by the zoom and offset by the clip's top-left from the last
        // onDraw, so x 300 at zoom 2 with clip left 100 gives 250. onDraw must have run at least
        // once, as only it sets clipBounds_canvas.
        touchX=(int)((event.getX()/mScaleFactor +clipBounds_canvas.left));
        touchY=(int)((event.getY()/mScaleFactor +clipBounds_canvas.top));
        drawPaint.setStrokeWidth(burshsize);
        //respond to touch of draw mode

        if(ImageEffect.flag==false) {
            // Drawing mode: only DOWN, MOVE and UP reach the stroke handlers, each followed by a
            // redraw; pointer-down and pointer-up codes match none of them.
            switch (event.getAction() & event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:

                    touchStart(touchX, touchY);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchMove(touchX, touchY);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:

                    touchUp();
                    invalidate();
                    break;
            }
        }
        // Pan and zoom mode: the detector sees each event first, so ScaleListener has updated
        // mScaleFactor before the checks below read isInProgress.
        if(ImageEffect.flag==true)
        {
            // Let the ScaleGestureDetector inspect all events.
            mScaleDetector.onTouchEvent(event);

            final int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                {
                    // A pan starts only outside a pinch; the first pointer's position and id
                    // become the reference for MOVE.
                    if(!mScaleDetector.isInProgress())
                    {
                        final float x = event.getX();
                        final float y = event.getY();

                        mLastTouchX = x;
                        mLastTouchY = y;
                        mActivePointerId = event.getPointerId(0);
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE:
                {
                    // During a pinch the focus is only recorded, as the pivot onDraw uses once the
                    // pinch ends.
                    if(mScaleDetector.isInProgress())
                    {if(mScaleDetector.isInProgress())
                    {
                        final float x1 = mScaleDetector.getFocusX();
                        final float y1 = mScaleDetector.getFocusY();
                        invalidate();
                        mLastGestureX = x1;
                        mLastGestureY = y1;

                        System.out.println("move1:" + x1 +"move2:"+y1);

                    }

                    }
                    else
                    {
                        // Pans by the active pointer's travel since the last event: moving from x
                        // 100 to 130 adds 30 to mPosX, which shows as 60 screen pixels at zoom 2.
                        final int pointerIndex = event.findPointerIndex(mActivePointerId);
                        final float x = event.getX(pointerIndex);
                        final float y = event.getY(pointerIndex);
                        final float dx = x - mLastTouchX;
                        final float dy = y - mLastTouchY;

                        mPosX += dx;
                        mPosY += dy;
                        invalidate();
                        mLastTouchX = x;
                        mLastTouchY = y;
                    }
                    break;
                }

                case MotionEvent.ACTION_UP:
                {mActivePointerId = INVALID_POINTER_ID;
                    break;
                }

                case MotionEvent.ACTION_CANCEL:
                {
                    mActivePointerId = 1;
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP:
                {
                    // The pointer index sits in the action's upper bits; action 0x0106 gives index
                    // 1.
                    final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                            >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = event.getPointerId(pointerIndex);
                    if (pointerId == mActivePointerId)
                    {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        // Handing over to the other of the first two pointers lets the pan
                        // continue from that finger without a jump.
                        mLastTouchX = event.getX(newPointerIndex);
                        mLastTouchY = event.getY(newPointerIndex);
                        mActivePointerId = event.getPointerId(newPointerIndex);
                    }
                    else
                    {
                        // Another pointer lifted: rebase on the active pointer's current position
                        // so the next delta starts from here.
                        final int tempPointerIndex = event.findPointerIndex(mActivePointerId);
                        mLastTouchX = event.getX(tempPointerIndex);
                        mLastTouchY = event.getY(tempPointerIndex);

                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    // A second finger may start a pinch; its focus becomes the pivot.
                    if (mScaleDetector.isInProgress())
                    {
                        final float x = mScaleDetector.getFocusX();
                        final float y = mScaleDetector.getFocusY();
                        mLastGestureX = x;
                        mLastGestureY = y;

                    }
                    break;
                }

            }

        }

        // Consuming every event keeps MOVE and UP events coming to this view.
        return true;
    }

    //public paint alpha from view
    public int getPaintAlpha(){
        // Maps the 0 to 255 alpha onto a 0 to 40 scale: 255 gives 40 and 128 gives 20.
        return Math.round((float)paintAlpha/255*40);
    }
    //public set paint alpha
    public void setPaintAlpha(int newAlphaInt,Bitmap temp) {
        // Inverse of getPaintAlpha: 20 gives round(127.5) = 128. Afterwards the paint is white
        // with temp as a clamped shader, so strokes copy temp's pixels at this alpha.
        paintAlpha=Math.round((float)newAlphaInt/40*255);
        drawPaint.setColor(paintColor);
        drawPaint.setAlpha(paintAlpha);
        BitmapShader shader = new BitmapShader(temp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        drawPaint.setColor(Color.WHITE);
        drawPaint.setAlpha(paintAlpha);
        drawPaint.setShader(shader);
    }

    public void setColor(String newColor)
    {
        invalidate();

        // A value starting with # is parsed as a color and drops any shader; Color.parseColor
        // throws on a format it cannot read. Any other string ignores its text and strokes with
        // the repeating romance drawable.
        if(newColor.startsWith("#")) {
            paintColor = Color.parseColor(newColor);
            drawPaint.setColor(paintColor);
            drawPaint.setShader(null);
        }else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.romance);
            Log.e("drawing view ",bitmap+"dsfsdsd"+getPaintAlpha());
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            drawPaint.setColor(Color.WHITE);
            drawPaint.setShader(shader);
        }
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    private void touchStart(float x, float y)
    {
        // Each stroke starts a fresh path at the mapped point and remembers that point as the last
        // one for touchMove.
        drawPath=new Path();
        drawPath.reset();
        drawPath.moveTo(x,y);
        mX=x;mY=y;
        drawCanvas.drawPath(drawPath, drawPaint);
    }
    private void touchMove(float x,float y)
    {float dx=Math.abs(x-mX);
        // The curve runs to the midpoint with the previous point as control, then a line reaches
        // the new point. Each accepted move paints the whole path so far into the bitmap again.
        float dy=Math.abs(y-mY);
        if(dx>=TOUCH_TOLERANCE || dy>=TOUCH_TOLERANCE)
        {
            drawPath.quadTo(mX,mY,(x+mX)/2,(y+mY)/2);
            mX=x;
            mY=y;
            drawPath.lineTo(mX,mY);
            drawCanvas.drawPath(drawPath, drawPaint);
        }
    }
    private void touchUp()
    {drawPath.lineTo(mX,mY);
        // Ends the stroke at the last accepted point and paints it; the fresh path then added to
        // drawPathList is empty, so the list gains one empty path per stroke.
        drawCanvas.drawPath(drawPath, drawPaint);
        // will reset the path so the next time something touches the screen, we won't get the old paths
        drawPath=new Path();
        drawPathList.add(drawPath);
        drawPath.reset();
    }

    /**
     * Multiplies the zoom by each step's factor and clamps it to 1..10: 4 times 3 gives 10, and 1
     * times 0.8 stays 1.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        @Override
        public boolean onScale(ScaleGestureDetector detector)
        { mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(1.0f, Math.min(mScaleFactor, 10.0f));
            invalidate();
            return true;
        }
    }

    /**
     * Blocks the calling thread for one second. It then renders this view into zoomedBitmap, which
     * must already exist, and writes it as sign.png in the external storage root. A failed write
     * is only printed, without the Saved toast, and the bitmap is returned anyway.
     */
    public Bitmap EraseImage()
    {

        SystemClock.sleep(1000);

        this.setDrawingCacheEnabled(true);
        this.buildDrawingCache();
        this.setDrawingCacheEnabled(false);
        // Renders through onDraw into zoomedBitmap, so the current zoom, the pan and, when the
        // flag is set, the extra corner draw are all included.
        Canvas canvas=new Canvas(zoomedBitmap);
        this.draw(canvas);
        try {
            // Writes to a fixed path, so each call replaces the previous file.
            FileOutputStream out=new FileOutputStream(new File(Environment.getExternalStorageDirectory() + "/sign.png"));
            zoomedBitmap.compress(Bitmap.CompressFormat.PNG,100,out);
            out.close();
            Toast.makeText(getContext(),"Saved",Toast.LENGTH_SHORT).show();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // Clears the flag so later frames skip onDraw's second bitmap draw.
        MoveToZeroPosition=0;

        return zoomedBitmap;
    }


    /**
     * Order matters: the flag and the zoom reset must be in place, and zoomedBitmap must exist,
     * before EraseImage draws. It gets the stored size, one pixel smaller per axis than the bitmap
     * from onSizeChanged.
     */
    public Bitmap changeScalefactorTranslate()
    {
        MoveToZeroPosition=1;
        rescalecanvas();
        zoomedBitmap=Bitmap.createBitmap(originalwidth,originalheight, Bitmap.Config.ARGB_8888);
        System.out.println("canvasWidth"+canvasWidth+"canvasHeight"+canvasHeight);
        Toast.makeText(getContext(),"Translation",Toast.LENGTH_SHORT).show();
        return  EraseImage();

    }


    /**
     * Only sets the field and asks for a redraw; EraseImage's synchronous draw already reads the
     * new zoom. The pan is left as it is.
     */
    public void rescalecanvas()
    {
        // The snapshot is drawn at zoom 1, whatever the pinch left.
        mScaleFactor = 1.0f;
        invalidate();
    }
}
