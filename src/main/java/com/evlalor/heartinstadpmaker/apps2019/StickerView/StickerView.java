/*
 * Provides an abstract draggable sticker: a square FrameLayout that wraps a subclass-supplied main
 * view with a translucent border and four corner handles for scale, delete, edit and rotate. One
 * TouchListener serves the sticker body and the scale and rotate handles. A handle touch first
 * resizes (scale handle only) and rotates, then falls through to the same drag and double-tap code
 * as the body. Delete and edit reach static state in FacebookDp, Booleanclass and My_Application
 * to keep the text-editing controls in step. Callers hook in through OperationListener and the
 * onScaling/onRotating overrides.
 */
package com.evlalor.heartinstadpmaker.apps2019.StickerView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evlalor.heartinstadpmaker.apps2019.Application.My_Application;
import com.evlalor.heartinstadpmaker.apps2019.R;
import com.evlalor.heartinstadpmaker.apps2019.activity.Booleanclass;
import com.evlalor.heartinstadpmaker.apps2019.activity.FacebookDp;

public abstract class StickerView extends FrameLayout {
    /**
     * Every callback call is guarded against a null listener. onEdit and onTop both fire, in that
     * order, on each ACTION_DOWN the touch listener handles, and each receives that listener.
     * onClick fires on a second down within the double-tap window.
     */
    public interface OperationListener {
        void onClick(MotionEvent event);

        void onEdit(View.OnTouchListener onTouchListener);

        void onTop(View.OnTouchListener onTouchListener);
    }

    /**
     * Time of the last down that was not counted as a double tap. It starts at 0, so the first
     * touch is never a double tap.
     */
    private long preClicktime;
    /**
     * Double-tap window in milliseconds. A down at most 200 ms after preClicktime is reported
     * through onClick.
     */
    private final long doubleClickTimeLimit = 200;

    public static final String TAG = "com.evlalor.heartinstadpmaker.apps2019";
    /**
     * Default sticker side in dp. Shrinking stops once a side is no more than half of this in
     * pixels.
     */
    private static final int SELF_SIZE_DP = 150;
    public OperationListener operationListener;
    private BorderView iv_border;
    private ImageView iv_scale;
    private ImageView iv_delete;
    private ImageView iv_edit;
    private ImageView iv_rotate;
    public StickerTextView textView;
    /**
     * Side of each corner handle in dp. Half of it becomes the margin around the main view and
     * border, so each handle sits centered on a corner of the content.
     */
    private static final int BUTTON_SIZE_DP = 32;

    FacebookDp imageffect;
    My_Application myApplication;

    public StickerView(Context context) {
        super(context);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    /**
     * Adds children in z-order: main view, border, then the four handles. FrameLayout draws and
     * dispatches touches to later children on top. getMainView() runs here, inside the superclass
     * constructor, so it cannot rely on fields the subclass initializes.
     */
    private void init(Context context) {

        iv_border = new BorderView(context);
        iv_scale = new ImageView(context);
        iv_delete = new ImageView(context);
        iv_edit = new ImageView(context);
        iv_rotate = new ImageView(context);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        D_width = metrics.widthPixels;
        D_height = metrics.heightPixels;

        System.out.println("hei--------------- "+D_width+"wei--------------------- "+D_height);
        // Keeps the screen height minus 100 dp. For example, 1920 px at density 3.0 becomes 1620.
        D_height = (int) (D_height - 100 * getResources().getDisplayMetrics().density);

        iv_scale.setImageResource(R.drawable.zoominout);
        iv_delete.setImageResource(R.drawable.remove);
        iv_edit.setImageResource(R.drawable.edit);
        iv_rotate.setImageResource(R.drawable.rotation1);

        // TouchListener compares these tags to tell the body from the handles, so changing a tag
        // string changes which branch a touch takes.
        setTag("DraggableViewGroup");
        iv_border.setTag("iv_border");
        iv_scale.setTag("iv_scale");
        iv_delete.setTag("iv_delete");
        iv_edit.setTag("iv_edit");
        iv_rotate.setTag("iv_rotate");

        iv_border.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_back));

        // The border view fills the inset area at 30% opacity. Its gray background is what the
        // user sees as the selection frame.
        iv_border.setAlpha(0.3f);

        // At 480 dpi, 32 dp converts to 85 px, giving a 42 px margin, and 150 dp converts to 400
        // px.
        int margin = convertDpToPixel(BUTTON_SIZE_DP, getContext()) / 2;
        int mainImgSize = convertDpToPixel(SELF_SIZE_DP, getContext());


        FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(mainImgSize, mainImgSize);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentParams.setMargins(margin, margin, margin, margin);

        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imgParams.setMargins(margin, margin, margin, margin);

        FrameLayout.LayoutParams scaleParams = new FrameLayout.LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, getContext()), convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        scaleParams.gravity = Gravity.RIGHT|Gravity.BOTTOM;

        FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, getContext()), convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        deleteParams.gravity = Gravity.RIGHT|Gravity.TOP;

        FrameLayout.LayoutParams editParams = new FrameLayout.LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, getContext()), convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        editParams.gravity = Gravity.LEFT|Gravity.TOP;

        FrameLayout.LayoutParams rotateParams = new FrameLayout.LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, getContext()), convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        rotateParams.gravity = Gravity.LEFT|Gravity.BOTTOM;

        // Makes the sticker a 150 dp square. The scale handler later resizes it by editing width
        // and height on getLayoutParams().
        setLayoutParams(mainParams);

        addView(getMainView(), contentParams);


        addView(iv_border, imgParams);

        addView(iv_scale, scaleParams);

        addView(iv_delete, deleteParams);

        addView(iv_edit, editParams);

        addView(iv_rotate, rotateParams);

        // Only the body and the rotate and scale handles get the touch listener. Delete and edit
        // react to clicks instead.
        setOnTouchListener(mTouchListener);
        iv_rotate.setOnTouchListener(mTouchListener);
        iv_scale.setOnTouchListener(mTouchListener);

        iv_delete.setOnClickListener(new DeleteClickListener());
        iv_edit.setOnClickListener(new EditClickListener());
    }

    /**
     * Supplies the content view placed under the border and handles. It is called once, during
     * construction.
     */
    protected abstract View getMainView();

    /**
     * Called during scale moves: true when a side grew, false when it shrank. It can fire twice in
     * one move, once for height and once for width.
     */
    protected void onScaling(boolean scaleUp) {
    }

    /**
     * Called after each rotation update on a handle move.
     */
    protected void onRotating() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Only seeds the rect in BorderView.onDraw, and all four sides are overwritten there.
     */
    int offset = 70;
    /**
     * Display size read in init, with the height reduced by 100 dp.
     */
    int D_width,D_height;
    /**
     * Euclidean distance between two points. getSpacing returns the same value, so the scale
     * code's height and width tests compare identical distances.
     */
    private double getLength(double x1, double y1, double x2, double y2) {
        double lenX = x2 - x1;
        double lenY = y2 - y1;
        return Math.sqrt(Math.pow(lenY, 2) + Math.pow(lenX, 2));
    }
    private double getSpacing(double x1, double y1, double x2, double y2) {
        double lenX;
        double lenY;
        lenX = x2 - x1;
        lenY = y2 - y1;
        return Math.sqrt(Math.pow(lenX, 2) + Math.pow(lenY, 2));
    }
    
    // position relative to the parent view
    @SuppressLint("LongLogTag")
    private float[] getRelativePos(float absX, float absY) {
    	 // Subtracts the parent's x and y from raw coordinates. For example, absX 300 with the
    	 // parent at x 40 gives 260. It casts getParent() to View, so the sticker must be
    	 // attached.
    	 Log.v("ken", "getRelativePos getX:"+((View) getParent()).getX());
         Log.v("ken", "getRelativePos getY:"+((View) getParent()).getY());
        float[] result = new float[]{absX - ((View) getParent()).getX(), absY - ((View) getParent()).getY()};
        Log.v(TAG, "getRelativePos absY:"+absY);
        Log.v(TAG, "getRelativePos relativeY:"+result[1]);
        return result;
    }

    /**
     * Uses INVISIBLE rather than GONE, so hidden handles keep their layout space and the main
     * view's margins stay put. The main view itself is never hidden here.
     */
    public void setControlItemsHidden(boolean isHidden) {
        if (isHidden) {
            iv_border.setVisibility(View.INVISIBLE);
            iv_scale.setVisibility(View.INVISIBLE);
            iv_delete.setVisibility(View.INVISIBLE);
            iv_edit.setVisibility(View.INVISIBLE);
            iv_rotate.setVisibility(View.INVISIBLE);
        } else {
            iv_border.setVisibility(View.VISIBLE);
            iv_scale.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.VISIBLE);
            iv_edit.setVisibility(View.VISIBLE);
            iv_rotate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scales dp by densityDpi / 180 and truncates. At 480 dpi, 32 dp gives 85.33, which becomes
     * 85.
     */
    private static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 180f);
        return (int) px;
    }

    /**
     * Static, so the touch center and angle are shared by every StickerView instance. A gesture on
     * one sticker overwrites the values left by another.
     */
    static double centerX;
    static double centerY;

    static double angle;

    //  拖動坐標
    private float move_orgX = -1;   //  點按時的坐標
    private float move_orgY = -1;
    //	旋轉角度、縮放大小、位移坐標
    private float this_orgZ = -1, scale_orgZ = -1;
    int count = 0;
    
    //	旋轉坐标
    private float rotate_orgX = -1;
    private float rotate_orgY = -1;
    private float rotate_newX = -1;
    private float rotate_newY = -1;
    //	缩放大小
    private double scale_orgWidth = -1;
    private double scale_orgHeight = -1;
    //	 縮/放時之起始點
    private float scale_orgX = -1;
    private float scale_orgY = -1;
    //	显示坐标
    private float this_orgX = -1;
    private float this_orgY = -1;


   /**
    * The same instance serves the body and both handles, and is passed to onEdit and onTop.
    */
   public View.OnTouchListener mTouchListener = new TouchListener();

    boolean rotates = false;
    class TouchListener implements OnTouchListener {

        @SuppressLint("LongLogTag")
        public boolean onTouch(View v, MotionEvent event) {
            // Anything other than the body here is the scale or rotate handle. The scale handle
            // runs its resize block first; both handles then run the rotation block and the drag
            // code below.
            if (!v.getTag().equals("DraggableViewGroup")) {
                // Only the scale handle enters this block.
                if (!v.getTag().equals("iv_rotate") && v.getTag().equals("iv_scale")) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Log.v(TAG, "iv_scale action down");
                            // On down, records the start position, start size and start point that
                            // later moves measure from.
                            this_orgX = StickerView.this.getX();
                            this_orgY = StickerView.this.getY();

                            scale_orgX = event.getRawX();
                            scale_orgY = event.getRawY();
                            scale_orgWidth = getLayoutParams().width;
                            scale_orgHeight = getLayoutParams().height;

                            rotate_orgX = event.getRawX();
                            rotate_orgY = event.getRawY();

                            // 縮/放時之中心點
                            centerX = ((View) getParent()).getX()+ getX()+ getWidth() / 4.0f;
                            // The down center uses a quarter of width and height rather than half.
                            // Example: parent at (0,0), sticker at (50,100), 400x400, status bar
                            // 63 px gives (150, 263). This center holds only until the first move
                            // that reaches the rotation block, which replaces it with the
                            // half-size center. getIdentifier returns 0 when the dimen is absent,
                            // and then nothing is added.
                            int rid = getResources().getIdentifier("status_bar_height","dimen", "android");
                            centerY = ((View) getParent()).getY() + getY();
                            centerY += (rid > 0 ? getResources().getDimensionPixelSize(rid) : 0);
                            centerY += ((double) getHeight() / 4);

                            break;

                        case MotionEvent.ACTION_UP:
                            Log.v(TAG, "iv_scale action up");
                            System.out.println("%%%%%%%%%%%%%%%%%%%%%%");
                            break;

                        case MotionEvent.ACTION_MOVE:
                            Log.v(TAG, "iv_scale action move");

                            // The old and new distances from the center decide whether the finger
                            // moved away (grow) or toward it (shrink).
                            double originalLength = getLength(centerX, centerY, scale_orgX, scale_orgY);  // old spacing
                            double length = getLength(centerX, centerY, event.getRawX(), event.getRawY());          //  new spacing
                            double originalWidth = getSpacing(centerX, centerY, scale_orgX, scale_orgY);  // old spacing
                            double xWidth = getSpacing(centerX, centerY, event.getRawX(), event.getRawY());          //  new spacing
                            // The minimum-size bound is recomputed on each move from the default
                            // side; at 480 dpi half of it is 200 px.
                            int defaultSize = convertDpToPixel(SELF_SIZE_DP, getContext());
                            // Resizing only happens with the finger below and right of the center.
                            // Anywhere else the method returns false at once, skipping rotation
                            // and drag for that move.
                            if (event.getRawX() > centerX && event.getRawY() > centerY) {
                                //   右下區
                                if (length > originalLength) {
                                    // 放大
                                    double r = Math.abs(event.getRawY() - scale_orgY);
                                    System.out.println("@@@@@@@@@@@");
                                    // The step is the absolute vertical move, whatever its
                                    // direction, and += narrows the double to int. Example: center
                                    // (150,263), last point (300,400), new point (310,405). The
                                    // distance goes from 203.1 to 213.9, so height grows by 5 and
                                    // width, below, by 10.
                                    ViewGroup.LayoutParams layoutParams = getLayoutParams();

                                    layoutParams.height += r;
                                    onScaling(true);
                                } else if (length < originalLength) {
                                    // 縮小
                                    if (getLayoutParams().height > (defaultSize / 2)) {
                                        // Shrinks only while the height exceeds half the default
                                        // size. One step subtracts the full r, so the result can
                                        // land below that bound.
                                        System.out.println("!!!!!!!");
                                        double r = Math.abs(event.getRawY() - scale_orgY);
                                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                                        layoutParams.height -= r;
                                        onScaling(false);
                                    }
                                }

                                // Same distance test as for height, with the step taken from the
                                // horizontal move.
                                if (xWidth > originalWidth) {
                                    // 放大
                                    System.out.println("^^^^^^^");
                                    double r = Math.abs(event.getRawX() - scale_orgX);
                                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                                    layoutParams.width += r;
                                    onScaling(true);
                                } else {
                                    if (xWidth < originalWidth) {
                                        // 縮小
                                        if (getLayoutParams().width > (defaultSize / 2)) {
                                            System.out.println("%%%%%%");
                                            double r = Math.abs(event.getRawX() - scale_orgX);
                                            ViewGroup.LayoutParams layoutParams = getLayoutParams();
                                            layoutParams.width -= r;
                                            onScaling(false);
                                        }
                                    }
                                }

                                scale_orgX = event.getRawX();
                                scale_orgY = event.getRawY();
                                // requestLayout makes the parent re-measure with the edited
                                // params; postInvalidate schedules a redraw.
                                StickerView.this.postInvalidate();
                                StickerView.this.requestLayout();

                            } else {
                                return false;
                            }
                            break;
                    }
                }

                // rotation also runs after the scale handle has been handled
                rotates = true;

                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    // On each handle move, the center is re-taken at the sticker's middle, offset
                    // into screen space by the parent position and status bar, to match
                    // getRawX/getRawY. Example: center (250,363) and finger (450,563) give 45°, so
                    // the scale handle sets rotation 0. A finger at (450,363) gives 0°, and
                    // rotation -45.
                    centerX = ((View) getParent()).getX() + getX() + getWidth() / 2.0f;
                    int status_bar_height_id = getResources().getIdentifier("status_bar_height","dimen", "android");
                    centerY = ((View) getParent()).getY() + getY();
                    centerY += (status_bar_height_id>0 ? getResources().getDimensionPixelSize(status_bar_height_id) : 0);
                    centerY += ((double)getHeight() / 2);
                    double tmpX = event.getRawX();
                    double tmpY = event.getRawY();

                    // atan2 returns radians in -π..π with y pointing down; it is converted to
                    // degrees before rotating. For a square sticker, a finger on the bottom-left
                    // rotate handle gives 135° and one on the bottom-right scale handle 45°, so
                    // subtracting the handle's own angle leaves it unrotated there.
                    angle = Math.atan2(tmpY-centerY, tmpX-centerX);
                    angle = (180 * angle) / Math.PI;
                    Log.v(TAG, "log angle: " + angle);
                    setRotation((float) angle - (v.getTag().equals("iv_scale") ? 45 : 135));
                    Log.v(TAG, "getRotation(): " + getRotation());
                    onRotating();
                    // Also resets the scale start point, so the next scale step is measured from
                    // this event.
                    scale_orgX = event.getRawX();
                    scale_orgY = event.getRawY();

                    rotate_orgX = rotate_newX;
                    rotate_orgY = rotate_newY;

                }
            }
            // Runs for the body and both handles. A handle down also notifies the listener and
            // checks for a double tap, and a handle move also shifts the sticker by the finger's
            // step. getAction() is not masked, so pointer down and up events match no case.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.v(TAG, "sticker view action down");
                    move_orgX = event.getRawX();
                    move_orgY = event.getRawY();
                    // Both callbacks run on every down, before the double-tap check.
                    if (operationListener != null) {
                        operationListener.onEdit(mTouchListener);
                    }

                    if (operationListener != null) {
                        operationListener.onTop(mTouchListener);
                    }

                    //判斷雙擊
                    long currentTimeMillis = System.currentTimeMillis();
                    Log.d(TAG, "" + (currentTimeMillis - preClicktime));
                    // A double tap needs a listener. With no listener, the time is recorded as a
                    // first tap.
                    if (currentTimeMillis - preClicktime <= doubleClickTimeLimit && operationListener != null) {
                        operationListener.onClick(event);
                    } else {
                        // Only a non-double down updates preClicktime. After a double tap, the
                        // next down is still measured from the first tap.
                        preClicktime = currentTimeMillis;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    Log.v(TAG, "sticker view action up");

                    break;

                case MotionEvent.ACTION_MOVE:
                    Log.v(TAG, "sticker view action move");

                    // Raw coordinates are screen-based, so the step ignores the sticker's own
                    // translation and rotation.
                    float offsetX = event.getRawX() - move_orgX;
                    float offsetY = event.getRawY() - move_orgY;
                    System.out.println("offsetX  +++++++++++++++++++++++++++++ " + offsetX);
                    System.out.println("offsetY  ---------------------------- " + offsetY);

                    setX(getX() + offsetX);
                    setY(getY() + offsetY);

                    // Re-anchoring after each move keeps the drag incremental and avoids
                    // accumulating drift.
                    move_orgX = event.getRawX();
                    move_orgY = event.getRawY();
                    break;
            }
            // Returning true keeps MOVE and UP events coming. The only false return is a scale
            // move outside the lower-right area.
            return true;
        }
    }

    /**
     * A plain view laid inside the margins. Its visible look comes from the background and alpha
     * set in init.
     */
    private class BorderView extends View {

        public BorderView(Context context) {
            super(context);
        }

        public BorderView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public BorderView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // LayoutParams resolves to FrameLayout.LayoutParams here, which matches the params
            // init added it with.
            final LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            Log.v(TAG, "params.leftMargin: " + layoutParams.leftMargin);

            // The seeded rect is replaced side by side from the view's bounds minus its margins.
            // With a 42 px margin and a 400 px sticker the border spans 42..358, giving a rect of
            // 0, 0, 316, 316.
            Rect rect = new Rect(offset, offset, canvas.getWidth() - offset, canvas.getHeight() - offset);
            rect.left = getLeft() - layoutParams.leftMargin;
            rect.top = getTop() - layoutParams.topMargin;
            rect.right = getRight() - layoutParams.rightMargin;
            rect.bottom = getBottom() - layoutParams.bottomMargin;

            Paint paint = new Paint();
            paint.setStrokeWidth(7);
            // A transparent stroke leaves no visible mark, so this drawing does not change the
            // frame's look.
            paint.setColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(rect, paint);
        }

    }

    class DeleteClickListener implements View.OnClickListener {

        @Override
        //  將貼圖從ParentView中移除
        public void onClick(View v) {
            // Only an attached sticker is removed and counted, so a second click after removal
            // changes nothing.
            if (StickerView.this.getParent() != null) {
                ((ViewGroup) StickerView.this.getParent()).removeView(StickerView.this);

                // The counter is static and drops for any sticker deleted this way. The editing
                // controls are hidden only when it reaches exactly zero.
                Booleanclass.textstickercount--;
                if(Booleanclass.textstickercount == 0){
                    // Clearing the shared text view lets other code see that no text sticker is
                    // being edited.
                    FacebookDp.textView = null;

                    //  hide the text editing controls
                    if (FacebookDp.textView == null){

                        FacebookDp.linearLayout_editBtn.setVisibility(View.INVISIBLE);
                        FacebookDp.getUrColor.setVisibility(View.INVISIBLE);
                        FacebookDp.getUrFont.setVisibility(View.INVISIBLE);
                        FacebookDp.rel_seebar_shadow.setVisibility(View.INVISIBLE);
                        FacebookDp.rel_seekbar.setVisibility(View.INVISIBLE);
                        FacebookDp.shadowColorScrollView.setVisibility(View.INVISIBLE);
                        FacebookDp.shadow_seekbar.setVisibility(View.INVISIBLE);
                        FacebookDp.forTextFormatLayout.setVisibility(View.INVISIBLE);
                        FacebookDp.addText.setColorFilter(0);
                        FacebookDp.rel_seekbar_line.setVisibility(View.INVISIBLE);
                        FacebookDp.rel_seekbar_letter.setVisibility(View.INVISIBLE);
                        FacebookDp.scaleText_layout.setVisibility(View.INVISIBLE);
                    }
                }

            }
        }
    }

    class EditClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Hands the subclass's text view to the shared img_effect instance, then asks it to
            // open the editor.
            My_Application.img_effect.textView = getCurrentTextView();
            My_Application.img_effect.showTextForEdit();
        }
    }

    /**
     * Returns the text view that Edit should open. The subclass supplies it.
     */
    public abstract StickerTextView getCurrentTextView();

    /**
     * Replaces any previous listener; passing null turns off all callbacks.
     */
    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }
}
