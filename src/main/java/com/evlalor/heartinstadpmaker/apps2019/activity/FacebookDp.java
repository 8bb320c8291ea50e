/*
 * Runs an editor for one picture. The picture whose URI arrives in the intent is decoded and shown
 * zoomable in top_img, over a blurred copy in bottom_img, and Root is sized square or wide from
 * MainActivity1.value. Toolbar listeners close the other panels and toggle one panel for blur,
 * patterns, solid colour, frames, filters, stickers or text bubbles. Two tools run as separate
 * activities, and their results come back through onActivityResult and replace the working
 * picture. Many fields are public static and shared with other classes. Saving draws Root into a
 * bitmap, writes a PNG and hands its URI to ShareActivity.
 */
package com.evlalor.heartinstadpmaker.apps2019.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.commit451.nativestackblur.NativeStackBlur;
import com.evlalor.heartinstadpmaker.apps2019.Application.My_Application;
import com.evlalor.heartinstadpmaker.apps2019.R;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.BubbleInputDialog;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.BubbleTextView;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.DialogView_Window;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.RemoveTextSticker;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.StickerTextView;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.StickerView1;
import com.evlalor.heartinstadpmaker.apps2019.utils.MySticker;
import com.evlalor.heartinstadpmaker.apps2019.utils.Utility;
import com.evlalor.heartinstadpmaker.apps2019.widget.TouchImageView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubfilter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

/**
 * Every panel toggle here follows one pattern. It clears highlights with clearbtn,
 * changemainbtnbackground or clearallbackground, sets the other panels INVISIBLE, then flips its
 * own panel between VISIBLE and INVISIBLE. A panel added later must also be hidden in each of
 * those listeners, or it stays open beside whichever panel the user picks next.
 */
public class FacebookDp extends AppCompatActivity {
    /**
     * Alpha given to every bitmap sticker made by addStickerViewNewBitmap. As a static float it
     * keeps its value across instances of this activity, and Java starts it at 0 until it is
     * assigned.
     */
    public static float ealpha;
    /**
     * Background copy scaled to the canvas size by the blur button and by the reset dialog. The
     * blur slider re-blurs this bitmap through imagerotate, which does nothing while it is still
     * null.
     */
    Bitmap res;
    TextView savetxt;

     /**
      * Canvas holding the blurred or patterned background, the photo, the frame and every sticker
      * or bubble view added at run time. Saving draws exactly this view, so anything placed
      * outside it is not in the saved picture.
      */
     RelativeLayout Root;


    Uri effecturi;
    HorizontalScrollView horizontalScrollView;
    /**
     * inputImage is rebuilt from bit by GetOrizinalImage before each filter runs, so filters never
     * stack on one another. outputImage keeps the last filtered result.
     */
    Bitmap inputImage;
    Bitmap outputImage;
    /**
     * URI of the picture first received under "image_Uri". The two blur tools send it while
     * receivedimages is still 0, and saveBitmap1 overwrites it with the file it writes.
     */
    Uri resulturi;
    /**
     * Screen size in pixels, read once in onCreate. The width sets the canvas width and, for the
     * square formats, its height too; both values also choose the bubble canvas size in addBubble.
     */
    int height;
    int width;
    /**
     * Set when the text button starts AddTextActivity, then read and cleared in onResume to decide
     * whether a new bubble text is added on return.
     */
    boolean istextclicked;
    /**
     * Seekbar rows for size, shadow, line and letter spacing are public static, so any class can
     * reach them; the listeners here only hide or show them.
     */
    public static RelativeLayout rel_seekbar;
    public static RelativeLayout rel_seebar_shadow;
    public static RelativeLayout rel_seekbar_line;
    int seekbarvalue;
    SeekBar.OnSeekBarChangeListener change = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            seekbarvalue = bar.getProgress();
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {}

        @Override
        public void onStopTrackingTouch(SeekBar bar) {}
    };
    public static RelativeLayout rel_seekbar_letter;
    public static HorizontalScrollView back_groung;
    String name="IsFirstTimeloaded";
    /**
     * Stays 0 until a tool returns a picture; it becomes 1 after the request 4 result and 2 after
     * the request 10 result. The two tool buttons read it to choose which URI to send next, so
     * each tool starts from the latest result.
     */
    int receivedimages=0;
    boolean removeUnderline = false;
    /**
     * Screen density factor from the display metrics. value below becomes 150 density-independent
     * pixels in real pixels, for example 300 at a density of 2.0.
     */
    float density;
    RelativeLayout lay3,lay4,lay5,lay6,lay7,lay8,lay9;
    ImageButton btnblur,btnletter,centre,left_align,right_align;
    ImageButton background_color,random_color,shadowColor;
    public static HorizontalScrollView getUrColor;
    public static HorizontalScrollView getUrFont;
    public static HorizontalScrollView DifferentPattrens;
    public static LinearLayout linearLayout_editBtn;

    /**
     * Checked in onResume. When it is non-null, it is turned into a sticker and then set back to
     * null, so each bitmap is added once even if the activity resumes again.
     */
    public static Bitmap textBitmap;
    /**
     * Bubble text that the text toolbar acts on. Most text buttons refuse with a "Please add Text"
     * toast while it is null. It changes only through setCurrentEdit2 and a bubble's onEdit
     * callback, and nothing in this class sets it back to null.
     */
    public static BubbleTextView mCurrentEditTextView;
    public static HorizontalScrollView shadowColorScrollView;
    private BubbleInputDialog mBubbleInputDialog;
    public static SeekBar shadow_seekbar;
    /**
     * StickerTextView that the size slider, the letter spacing slider and showDialog act on.
     * setCurrentEdit1 swaps it, hiding the controls of the one it replaces.
     */
    public static StickerTextView textView;

    /**
     * StickerView1 stickers, in the order kept by their onTop callback; the last entry counts as
     * topmost in the list.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    public static Bitmap mImage;
    /**
     * Set by saveBitmap to the file just written, or to null when writing fails. saveImage reads
     * it right after saving to decide between a toast and the share screen.
     */
    public static Uri savedImageUri;
    final int sdk = android.os.Build.VERSION.SDK_INT;
    /**
     * Shadow colour and width are used together by the shadow slider and by applyShadowColor, so
     * changing one keeps the other; they start as white and 0.
     */
    int selectedShadowColor = Color.WHITE;
    int shadowWidth = 0;
    /**
     * Last size applied by the size slider; onStopTrackingTouch moves the slider back to this
     * value.
     */
    int t_Size = 10;
    /**
     * Number of bubble texts on the canvas: addBubble adds one, a bubble's delete takes one away,
     * and removetextsticker sets it back to 0.
     */
    int textcounter = 0;
    public static LinearLayout forTextFormatLayout;
    public static LinearLayout scaleText_layout;
    /**
     * effctpixel refuses new stickers while this equals 10; removetextsticker sets it back to 0.
     */
    int counter = 0;
    Typeface custom_font = Typeface.DEFAULT;


    TextView backtext;
    Uri tempuri;
    boolean iseffect;
    /**
     * Full picture decoded in onCreate. It is the source of the blurred background whenever
     * BlurBitmapvalues is false, including after reset.
     */
    public static Bitmap recive;
    Bitmap sendBitmap;
    Bitmap effectrecvie;

     /**
      * MySticker views from both addStickerView and addStickerViewNewBitmap, ordered by their
      * onTop callbacks.
      */
     private ArrayList<View> mStickers = new ArrayList<View>();

    /**
     * mCurrentView is the StickerView1 in edit mode and mCurrentSticker the MySticker in edit
     * mode. Each overload of setCurrentEdit switches one of them.
     */
    private StickerView1 mCurrentView;
    private MySticker mCurrentSticker;



    ImageButton background,crop,
            blur,filter,stickers,blur_mask, buttonframe,text_size,bold,
            scale_btn,underline,textFormat, resetbutton, backbtn;

    ImageView bottom_img,frame_img;
    ImageButton linespacing;
    TouchImageView top_img;
    ImageButton textFont;
    ImageButton textColor;
    ImageButton save;
    ImageButton share;

    TextView icon1_text,icon3_text,icon4_text,icon5_text,icon6_text,
            icon7_text,icon8_text,icon9_text,icon10_text;
    HorizontalScrollView button_layout,effect_pixel,frames_scroll,filter_scroll,patterns_scroll;

    TextView char1,char2,char3,char4,char5,char6,char7,char8,char9;


    Uri blugeuri,cropuri;

    RelativeLayout icon1, icon2, icon3,icon4,icon5,icon6;
    RelativeLayout lay1;
    LinearLayout scale_layout,l1,l2,l3,l4,l5,l6;
    RelativeLayout sticker_layout;
    GridView imagegrid;
    ImageButton Rotate;
    DialogView_Window dialog;
    TextView Bluge_text,Blur_text;
    SeekBar Bluge_seekbar,Blur_seekbar;
    RelativeLayout Bluge_layout,Blur_layout;
    /**
     * framevalue keeps the last frame drawable chosen in applyFrame, value is the 150 dp size
     * worked out in onCreate, and stickervalue the last sticker drawable chosen.
     */
    int framevalue,value,stickervalue;


    /**
     * Bounds of one 8-bit colour channel, 0 and 255.
     */
    public static final int COLOR_MIN = 0x00;
    public static final int COLOR_MAX = 0xFF;

    Bitmap framebitmap;
    boolean iscuvered = false;
    boolean isunderline = false;
    Uri senduri;
    int RESULT_IMG = 2;
    boolean stickertVisiblity;
    Uri mlutiuri;
    Bitmap bitmap;
    /**
     * When true, the blur button and the reset dialog blur Bottombitmap instead of recive.
     */
    boolean BlurBitmapvalues = false;
    Bitmap OriginalBottom;
    Bitmap Bottombitmap;
    /**
     * Current foreground picture in top_img. Results from both blur tools replace it, filters and
     * reset redraw from it, and onDestroy recycles it.
     */
    Bitmap bit;
    Bitmap settingrecive;
    SeekBar seek_textline, seek_textletter, textSize_seekBar;
    /**
     * Bubble text views in the order kept by each bubble's onTop callback.
     */
    private ArrayList<View> mBubbles;
    Uri Blugeuri;
    Context context;

    public static RelativeLayout lay2;
RelativeLayout backpressadfulllayout;
    boolean isAdShown = false;

    /**
     * Listens for the local "AdLoadedNotification" broadcast and reads the "adLoaded" extra.
     * onCreate registers it and onDestroy unregisters it, so the receiver does not outlive the
     * activity.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            boolean callAdAfterImage = intent.getExtras().getBoolean("adLoaded");
            System.out.println("Ad loaded  !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            if (callAdAfterImage)
            {
                boolean isAdShown = FacebookDp.this.isAdShown;
            }
        }
    };

    LinearLayout SecondAdView;
    public static ImageButton addText;
    LinearLayout adlayoutedit;
    FrameLayout fl_adplaceholderedit;

    LinearLayout native_ad_containeredit;
    boolean isbold = false;
    boolean issetting;

    Button bt_yes;
    Button bt_no;
    Boolean vale1 = true;
    Boolean vale2 = false;
    Boolean vale3 = true;

    // Native library backing the image filters
    static {
        System.loadLibrary("NativeImageProcessor");
    }

    // Puts the text typed in the bubble dialog into the edited bubble view.
    class BubbleTextCompleteListener implements BubbleInputDialog.CompleteCallBack
    {
        @Override
        public void onComplete(View bubbleTextView, String text)
        {
            ((BubbleTextView) bubbleTextView).setText(text);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Everything below runs once per instance. The views are looked up first, then the picture
        // is decoded, then the listeners are wired; the listeners read the fields set earlier.
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // The addFlags call after this block asks for full screen on every version; on versions
        // before Jelly Bean setFlags also sets the same flag here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The layout must be set before the findViewById calls below, which return null while no
        // content view is set.
        setContentView(R.layout.activity_facebook_dp);
        System.gc();
        context=this;

        // Registered here and unregistered in onDestroy; keeping these two calls paired stops the
        // local broadcast manager from holding a finished activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("AdLoadedNotification"));

        horizontalScrollView=(HorizontalScrollView)findViewById(R.id.button_layout);

        // Screen pixels, for example 1080 by 1920. The width later sizes the canvas, the blurred
        // background and StickerView1 stickers.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;

        Root=(RelativeLayout)findViewById(R.id.root);
        // Touching Root shows a short "remove" toast and takes edit mode from the current
        // MySticker. Returning false leaves the event unconsumed, so it still reaches the view's
        // own touch handling.
        Root.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                Toast.makeText(context, "remove",Toast.LENGTH_SHORT).show();
                removeBorder();
                return false;
            }
        });



        button_layout=(HorizontalScrollView)findViewById(R.id.button_layout);
        scale_layout=(LinearLayout)findViewById(R.id.scale_layout);
        bottom_img=(ImageView)findViewById(R.id.bottom_image);
        // Touching the background takes edit mode from the current StickerView1 and bubble, then
        // returns false so the touch is not consumed.
        bottom_img.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                resetSticker();
                return false;
            }
        });
        frame_img=(ImageView)findViewById(R.id.frame_image);
        frames_scroll=(HorizontalScrollView)findViewById(R.id.frames_scroll);
        filter_scroll=(HorizontalScrollView)findViewById(R.id.effectsscroll);
        filter=(ImageButton)findViewById(R.id.effects) ;
        top_img=(TouchImageView)findViewById(R.id.top_image);
        addText=(ImageButton)findViewById(R.id.button4);
        blur=(ImageButton)findViewById(R.id.button3);
        btnblur=(ImageButton)findViewById(R.id.blur);
        blur_mask=(ImageButton)findViewById(R.id.blur_mask);
        background_color=(ImageButton)findViewById(R.id.color_select);
        resetbutton=(ImageButton)findViewById(R.id.resetbutton);
        stickers=(ImageButton)findViewById(R.id.button1);
        backbtn=(ImageButton)findViewById(R.id.returnbutton);
        l1=(LinearLayout)findViewById(R.id.linear_Pattren1);
        l2=(LinearLayout)findViewById(R.id.linear_frame);
        l3=(LinearLayout)findViewById(R.id.linear_sticker);
        l4=(LinearLayout)findViewById(R.id.linear_colorEffect_scrollView);
        l5=(LinearLayout)findViewById(R.id.linear_shadow_colorEffect_scrollView);
        l6=(LinearLayout)findViewById(R.id.linear_effect);
        backpressadfulllayout=(RelativeLayout)findViewById(R.id.adview_edit_backpress);
        adlayoutedit=(LinearLayout)findViewById(R.id.adLayoutedit);
        fl_adplaceholderedit=(FrameLayout)findViewById(R.id.fl_adplaceholderedit);
        native_ad_containeredit=(LinearLayout)findViewById(R.id.native_ad_containeredit);
        bt_yes=(Button)findViewById(R.id.yes);
        bt_no=(Button)findViewById(R.id.no);
        Rotate=(ImageButton)findViewById(R.id.button6) ;
        // The dialog writes its text back into the bubble through BubbleTextCompleteListener,
        // which casts the view it gets to BubbleTextView.
        mBubbleInputDialog = new BubbleInputDialog(this);
        mBubbleInputDialog.setCompleteCallBack(new BubbleTextCompleteListener());
        crop=(ImageButton)findViewById(R.id.button8);
        background=(ImageButton)findViewById(R.id.button9);
        save=(ImageButton)findViewById(R.id.save_image1);
        effect_pixel=(HorizontalScrollView)findViewById(R.id.effect_Pixel_category);
        patterns_scroll=(HorizontalScrollView)findViewById(R.id.patterns);
        density = getResources().getDisplayMetrics().density;
         // 150 multiplied by density and truncated, so 1.5 gives 225 and 3.0 gives 450.
         value = (int) (150 * density);


        DifferentPattrens=(HorizontalScrollView)findViewById(R.id.PatternScroll) ;
        linearLayout_editBtn=(LinearLayout)findViewById(R.id.linear_modifytextButton);
        textFormat=(ImageButton)findViewById(R.id.font_alligment);
        textColor=(ImageButton)findViewById(R.id.changeColor);
        random_color=(ImageButton)findViewById(R.id.random_color);
        textFont=(ImageButton)findViewById(R.id.font_changing);
        text_size=(ImageButton)findViewById(R.id.seek_opacityId);
        // text_size starts white tinted, the same white tint the other text buttons restore to it.
        text_size.setColorFilter(Color.WHITE);
        shadowColor=(ImageButton)findViewById(R.id.shadow_btnID);
        buttonframe=(ImageButton)findViewById(R.id.buttonframe);

        context=FacebookDp.this;
        dialog = new DialogView_Window(context);


        rel_seekbar=(RelativeLayout)findViewById(R.id.relative_seekbar);
        rel_seebar_shadow=(RelativeLayout)findViewById(R.id.relative_seekbar1);
        rel_seekbar_letter=(RelativeLayout)findViewById(R.id.relative_seekbar3);
        rel_seekbar_line=(RelativeLayout)findViewById(R.id.relative_seekbar2);

        char1=(TextView)findViewById(R.id.text1);
        char2=(TextView)findViewById(R.id.text2);
        char3=(TextView)findViewById(R.id.text3);
        char4=(TextView)findViewById(R.id.text4);
        char5=(TextView)findViewById(R.id.text5);
        char6=(TextView)findViewById(R.id.text6);
        char7=(TextView)findViewById(R.id.text7);
        char8=(TextView)findViewById(R.id.text8);
        char9=(TextView)findViewById(R.id.text9);
        backtext=(TextView)findViewById(R.id.returntxt);
        savetxt=(TextView)findViewById(R.id.savetxt);
        icon10_text=(TextView)findViewById(R.id.reset_txt);
        textSize_seekBar=(SeekBar)findViewById(R.id.textOpacoty_seek);
        shadow_seekbar=(SeekBar)findViewById(R.id.seek_shadowColor);
        seek_textletter=(SeekBar)findViewById(R.id.seek_textletter);
        seek_textline=(SeekBar)findViewById(R.id.seek_textline);
        getUrColor=(HorizontalScrollView)findViewById(R.id.color_test);
        getUrFont=(HorizontalScrollView)findViewById(R.id.font_test);
        shadowColorScrollView=(HorizontalScrollView)findViewById(R.id.shadow_color_test);
        forTextFormatLayout=(LinearLayout)findViewById(R.id.format_allignment);

        Blur_seekbar=(SeekBar)findViewById(R.id.rotate_value);
        Blur_text=(TextView)findViewById(R.id.rotate_val);
        Bluge_seekbar=(SeekBar)findViewById(R.id.Bluge_value);
        Bluge_text=(TextView)findViewById(R.id.Bul_val);
        Bluge_layout=(RelativeLayout)findViewById(R.id.Bluge_layout);
        Blur_layout=(RelativeLayout)findViewById(R.id.rotate_layout);



        System.out.println("LayoutWidth:" + width + "LayoutHeight:" + height );


        lay6=(RelativeLayout)findViewById(R.id.filter_layout);
        lay8=(RelativeLayout)findViewById(R.id.blur_layout);
        lay9=(RelativeLayout)findViewById(R.id.mask_layout);
        lay3=(RelativeLayout)findViewById(R.id.btn_layout3);
        lay7=(RelativeLayout)findViewById(R.id.color_lib_layout);
        lay5=(RelativeLayout)findViewById(R.id.btn_layout5);
        lay2=(RelativeLayout)findViewById(R.id.btn_layout2);
        lay1=(RelativeLayout)findViewById(R.id.btn_layout1);
        lay4=(RelativeLayout)findViewById(R.id.btn_layout4);


        // Both lists start empty; the later add methods rely on them being non-null.
        mViews = new ArrayList<View>();
        mBubbles= new ArrayList<View>();

        // Needs the "image_Uri" extra: Uri.parse throws on a null string, so the activity cannot
        // start without it.
        resulturi = Uri.parse(getIntent().getStringExtra("image_Uri"));
        InputStream stream = null;
        // The URI is first opened through the content resolver. When that throws
        // FileNotFoundException, the URI text is decoded as a plain path. Either way, recive stays
        // null when nothing decodes.
        try {
            stream = getContentResolver().openInputStream(resulturi);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Fall back to reading the URI as a plain file path
            recive = BitmapFactory.decodeFile(String.valueOf(resulturi));
        }
        if (stream != null) {
            recive = BitmapFactory.decodeStream(stream);
        }
        // Dividing by 1 keeps the size, so resizeImageToNewSize returns the picture at its own
        // size. A picture that did not decode leaves recive null, and the size lookup here then
        // throws.
        bit=resizeImageToNewSize(recive, recive.getWidth() / 1, recive.getHeight() / 1);

        // outputImage starts as the unfiltered picture, so it holds a bitmap before any filter
        // runs.
        outputImage=bit;
         top_img.setImageBitmap(bit);

        // Starts top_img at zoom 0.8; BackgroundColorClickListener and BackgroundClickListener set
        // this same value again when they find certain other zooms.
        top_img.setZoom(0.8f);



        // A blurred copy of the picture fills the background; its size follows the chosen format
        switch (MainActivity1.value)
        {
            // Square canvas: the picture is stretched to width by width without keeping its aspect
            // ratio, blurred with radius 20 and set as the background, and Root takes the same
            // square size, centred in its parent.
            case 1:
                bitmap = Bitmap.createScaledBitmap(recive, width, width,  false);
                bitmap= NativeStackBlur.process(bitmap,20);
                System.out.println("width :"+width+" twid "+bitmap);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                Root.setLayoutParams(params);
                bottom_img.setImageBitmap(bitmap);
                break;
            // Wide canvas with a height of width / 1.6: a 1080-pixel-wide screen gives 675, so
            // Root and the blurred background become 1080 by 675.
            case 2:
                float twid=width/1.6f;
                System.out.println("width :"+width+" twid "+twid);
                bitmap= Bitmap.createScaledBitmap(recive, width,(int)twid,  false);
                bitmap= NativeStackBlur.process(bitmap,20);


                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width, (int)twid);
                params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                Root.setLayoutParams(params2);
                bottom_img.setImageBitmap(bitmap);
                break;
            // Cases 3 and 4 build the same square canvas as case 1. Any other value leaves Root at
            // its layout size and bottom_img without a blurred background.
            case 3:
                bitmap = Bitmap.createScaledBitmap(recive, width, width,  false);
                bitmap= NativeStackBlur.process(bitmap,20);
                System.out.println("width :"+width+" twid "+bitmap);

                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(width, width);
                params3.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                Root.setLayoutParams(params3);
                bottom_img.setImageBitmap(bitmap);
                break;
            case 4:
                bitmap = Bitmap.createScaledBitmap(recive, width, width,  false);
                bitmap= NativeStackBlur.process(bitmap,20);
                System.out.println("width :"+width+" twid "+bitmap);
                RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(width, width);
                params4.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                Root.setLayoutParams(params4);
                bottom_img.setImageBitmap(bitmap);
                break;

        }

        // Each main toolbar button gets a named listener class from the end of this class; each
        // one hides the other panels before toggling its own.
        background.setOnClickListener(new BackgroundClickListener());
        btnblur.setOnClickListener(new ReverseBlurClickListener());
        resetbutton.setOnClickListener(new ResetButtonClickListener());
        blur_mask.setOnClickListener(new BlurMaskButtonClickListener());
        filter.setOnClickListener(new FilterButtonClickListener());
        background_color.setOnClickListener(new BackgroundColorClickListener());
        buttonframe.setOnClickListener(new FrameClickListener());
        blur.setOnClickListener(new BackgroundBlurClickListener());

        // Tapping the photo takes every sticker and bubble out of edit mode. stickertVisiblity is
        // set only after a StickerView1 is made current, so mCurrentView is non-null whenever it
        // is true. Returning true consumes the event, so the view's own onTouchEvent is not called
        // for these touches.
        top_img.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)

            {
                if (stickertVisiblity)
                {
                    mCurrentView.setInEdit(false);
                }
                if (mCurrentEditTextView != null) //if edittextview is not null and action outside detected, then hide it
                {
                    mCurrentEditTextView.setInEdit(false);
                }

                removeBorder();

                return true;
            }
        });


        // Opens or closes the sticker strip. lay4 is highlighted first, and the highlight is
        // removed again when this tap closes the strip.
        stickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                stickervalue=R.drawable.sticker1;
                freeMemory();
                clearbtn();
                changemainbtnbackground();
                lay4.setBackgroundResource(R.drawable.squarebackground);
                blur.setColorFilter(0);
                background.setColorFilter(0);
                Rotate.setColorFilter(0);
                if(effect_pixel.getVisibility()==View.INVISIBLE)
                {
                    effect_pixel.setVisibility(View.VISIBLE);
                }
                else
                {
                    effect_pixel.setVisibility(View.INVISIBLE);
                    lay4.setBackgroundResource(0);

                }

                Bluge_layout.setVisibility(View.INVISIBLE);
                Blur_layout.setVisibility(View.INVISIBLE);
                patterns_scroll.setVisibility(View.INVISIBLE);
                scale_layout.setVisibility(View.INVISIBLE);
                linearLayout_editBtn.setVisibility(View.INVISIBLE);
                getUrColor.setVisibility(View.INVISIBLE);
                getUrFont.setVisibility(View.INVISIBLE);
                rel_seebar_shadow.setVisibility(View.INVISIBLE);
                rel_seekbar.setVisibility(View.INVISIBLE);
                shadowColorScrollView.setVisibility(View.INVISIBLE);
                forTextFormatLayout.setVisibility(View.INVISIBLE);
                frames_scroll.setVisibility(View.INVISIBLE);
                filter_scroll.setVisibility(View.INVISIBLE);

            }
        });

        stickers.setColorFilter(0);

        // Each move re-blurs res with the slider value as the radius; see imagerotate.
        Blur_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Blur_text.setText("" + Integer.toString(seekBar.getProgress()));
                imagerotate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Every progress change starts a new AsyncTaskRunnerBluge, which holds a progress dialog
        // for about 5 seconds.
        Bluge_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Bluge_text.setText("" + Integer.toString(seekBar.getProgress()));
                AsyncTaskRunnerBluge runner = new AsyncTaskRunnerBluge();
                String sleepTime = String.valueOf(5);
                runner.execute(sleepTime);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Closes every panel, resets the curve, bold and underline flags, then starts
        // AddTextActivity. The return is handled in onResume, through istextclicked or the static
        // textBitmap.
        addText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                deselectbuttoncolorchange();
                // Must be set before startActivity, because onResume reads it when this activity
                // comes back.
                istextclicked = true;

                clearallbackground();
                clearbtn();
                changemainbtnbackground();
                lay2.setBackgroundResource(R.drawable.squarebackground);
                iscuvered = false;
                isbold = false;
                isunderline = false;
                patterns_scroll.setVisibility(View.INVISIBLE);
                Bluge_layout.setVisibility(View.INVISIBLE);
                Blur_layout.setVisibility(View.INVISIBLE);
                effect_pixel.setVisibility(View.INVISIBLE);
                stickers.setColorFilter(0);
                frames_scroll.setVisibility(View.INVISIBLE);
                DifferentPattrens.setVisibility(View.INVISIBLE);
                forTextFormatLayout.setVisibility(View.INVISIBLE);
                scale_layout.setVisibility(View.INVISIBLE);
                filter_scroll.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(FacebookDp.this,AddTextActivity.class);
                startActivity(intent);


            }
        });


        stickers.setColorFilter(0);
        // Publishes this activity in the static My_Application.img_effect field.
        My_Application.img_effect=FacebookDp.this;
        // Shows or hides the alignment panel. Each text sub-button first clears the tint on the
        // others and marks its own label with #05fceb, so only one sub-button looks selected at a
        // time.
        textFormat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mCurrentEditTextView == null) {
                    Toast.makeText(getApplicationContext(), "Please add Text", Toast.LENGTH_SHORT).show();
                    return;
                }

                clearallbackground();
                char1.setTextColor(Color.parseColor("#05fceb"));
                char2.setTextColor(Color.WHITE);
                char3.setTextColor(Color.WHITE);
                char4.setTextColor(Color.WHITE);
                char5.setTextColor(Color.WHITE);
                char6.setTextColor(Color.WHITE);
                random_color.setColorFilter(0);
                shadowColor.setBackgroundColor(0);
                shadowColor.setColorFilter(Color.parseColor("#00ffffff"));
                textColor.setBackgroundColor(0);
                textColor.setColorFilter(Color.parseColor("#00ffffff"));
                text_size.setBackgroundColor(0);
                text_size.setColorFilter(Color.WHITE);
                textFont.setBackgroundColor(0);
                textFont.setColorFilter(0);
                textFormat.setBackgroundColor(0);
                textFormat.setColorFilter(Color.parseColor("#05fceb"));
                rel_seebar_shadow.setVisibility(View.INVISIBLE);
                rel_seekbar.setVisibility(View.INVISIBLE);
                shadow_seekbar.setVisibility(View.INVISIBLE);
                getUrFont.setVisibility(View.INVISIBLE);
                shadowColorScrollView.setVisibility(View.INVISIBLE);
                getUrColor.setVisibility(View.INVISIBLE);
                textSize_seekBar.setVisibility(View.INVISIBLE);
                DifferentPattrens.setVisibility(View.INVISIBLE);
                if (forTextFormatLayout.getVisibility() == View.INVISIBLE) {
                    forTextFormatLayout.setVisibility(View.VISIBLE);
                } else {
                    forTextFormatLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The colour strip opens only while the pattern strip is also hidden; in any other case
        // this tap hides the colour strip.
        textColor.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mCurrentEditTextView == null) {
                    Toast.makeText(getApplicationContext(), "Please add Text", Toast.LENGTH_SHORT).show();
                    return;
                }

                clearallbackground();
                char1.setTextColor(Color.WHITE);
                char2.setTextColor(Color.parseColor("#05fceb"));
                char3.setTextColor(Color.WHITE);
                char4.setTextColor(Color.WHITE);
                char5.setTextColor(Color.WHITE);
                char6.setTextColor(Color.WHITE);
                random_color.setColorFilter(0);
                shadowColor.setBackgroundColor(0);
                shadowColor.setColorFilter(Color.parseColor("#00ffffff"));
                textFormat.setBackgroundColor(0);
                textFormat.setColorFilter(Color.parseColor("#00ffffff"));
                text_size.setBackgroundColor(0);
                text_size.setColorFilter(Color.WHITE);
                textFont.setBackgroundColor(0);
                textFont.setColorFilter(0);
                textColor.setColorFilter(Color.parseColor("#05fceb"));
                textColor.setBackgroundColor(0);
                rel_seebar_shadow.setVisibility(View.INVISIBLE);
                rel_seekbar.setVisibility(View.INVISIBLE);
                shadow_seekbar.setVisibility(View.INVISIBLE);
                getUrFont.setVisibility(View.INVISIBLE);
                shadowColorScrollView.setVisibility(View.INVISIBLE);
                forTextFormatLayout.setVisibility(View.INVISIBLE);
                textSize_seekBar.setVisibility(View.INVISIBLE);

                if (getUrColor.getVisibility() == View.INVISIBLE && DifferentPattrens.getVisibility() == View.INVISIBLE) {
                    getUrColor.setVisibility(View.VISIBLE);
                } else {
                    getUrColor.setVisibility(View.INVISIBLE);
                }

            }
        });



        // This button toggles the text between curved and straight
        text_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (mCurrentEditTextView == null) {
                    Toast.makeText(getApplicationContext(), "Please add Text", Toast.LENGTH_SHORT).show();
                    return;
                }

                clearallbackground();
                char3.setTextColor(Color.WHITE);
                char2.setTextColor(Color.WHITE);
                char1.setTextColor(Color.WHITE);
                char4.setTextColor(Color.parseColor("#05fceb"));
                char5.setTextColor(Color.WHITE);
                char6.setTextColor(Color.WHITE);
                random_color.setColorFilter(0);
                shadowColor.setBackgroundColor(0);
                shadowColor.setColorFilter(Color.parseColor("#00ffffff"));
                textFormat.setBackgroundColor(0);
                textFormat.setColorFilter(Color.parseColor("#00ffffff"));
                textColor.setBackgroundColor(0);
                textColor.setColorFilter(0);
                text_size.setBackgroundColor(0);
                text_size.setColorFilter(Color.parseColor("#05fceb"));
                textFont.setBackgroundColor(0);
                textFont.setColorFilter(0);
                rel_seebar_shadow.setVisibility(View.INVISIBLE);
                shadow_seekbar.setVisibility(View.INVISIBLE);
                shadowColorScrollView.setVisibility(View.INVISIBLE);
                getUrColor.setVisibility(View.INVISIBLE);
                forTextFormatLayout.setVisibility(View.INVISIBLE);
                getUrFont.setVisibility(View.INVISIBLE);

                // After the toggle, the state is read back from the bubble instead of trusting the
                // local flag, so the icon follows what curvetext really set: curved shows the
                // curve icon and straight shows the uncurve icon.
                iscuvered = mCurrentEditTextView.getcurvestatus();

                if (!iscuvered) {
                    iscuvered = true;
                    mCurrentEditTextView.curvetext(iscuvered);
                } else if (iscuvered) {
                    iscuvered = false;
                    mCurrentEditTextView.curvetext(iscuvered);

                }
                iscuvered = mCurrentEditTextView.getcurvestatus();
                if (iscuvered) {
                    text_size.setImageResource(R.drawable.curve);

                } else {
                    iscuvered=!mCurrentEditTextView.getcurvestatus();
                    if (iscuvered)
                    {
                        text_size.setImageResource(R.drawable.uncurve);
                    }
                }

            }
        });
        // Shows or hides the font strip, whose buttons call applyFonts.
        textFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentEditTextView == null) {
                    Toast.makeText(getApplicationContext(), "Please add Text", Toast.LENGTH_SHORT).show();
                    return;
                }

                clearallbackground();
                char4.setTextColor(Color.WHITE);
                char2.setTextColor(Color.WHITE);
                char3.setTextColor(Color.parseColor("#05fceb"));
                char1.setTextColor(Color.WHITE);
                char5.setTextColor(Color.WHITE);
                char6.setTextColor(Color.WHITE);
                random_color.setColorFilter(0);
                shadowColor.setBackgroundColor(0);
                shadowColor.setColorFilter(Color.parseColor("#00ffffff"));
                textFormat.setBackgroundColor(0);
                textFormat.setColorFilter(Color.parseColor("#00ffffff"));
                textColor.setBackgroundColor(0);
                textColor.setColorFilter(Color.parseColor("#00ffffff"));
                text_size.setBackgroundColor(0);
                text_size.setColorFilter(Color.WHITE);
                textFont.setBackgroundColor(0);
                textFont.setColorFilter(Color.parseColor("#05fceb"));
                rel_seebar_shadow.setVisibility(View.INVISIBLE);
                rel_seekbar.setVisibility(View.INVISIBLE);
                shadow_seekbar.setVisibility(View.INVISIBLE);
                shadowColorScrollView.setVisibility(View.INVISIBLE);
                getUrColor.setVisibility(View.INVISIBLE);
                forTextFormatLayout.setVisibility(View.INVISIBLE);
                textSize_seekBar.setVisibility(View.INVISIBLE);
                DifferentPattrens.setVisibility(View.INVISIBLE);
                if (getUrFont.getVisibility() == View.INVISIBLE)
                {
                    getUrFont.setVisibility(View.VISIBLE);
                }
                else
                {
                    getUrFont.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The slider runs from 0 to 20, and its value is used directly as the shadow width.
        shadow_seekbar.setMax(20);
        shadow_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser)
            {
                // Without a current bubble the slider moves but nothing changes. The colour comes
                // from the last applyShadowColor choice, which is white until one is made.
                if (mCurrentEditTextView != null)
                {
                    shadowWidth=shadow_seekbar.getProgress();
                    System.out.println(shadowWidth);
                    mCurrentEditTextView.setshadowlayer(selectedShadowColor,shadowWidth);
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });

        // Acts on the static StickerTextView textView, not on the bubble, and does nothing while
        // textView is null.
        textSize_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser)
            {
                if (textView != null)
                {

                    t_Size=progress;

                    System.out.println(progress);

                    textView.setTextSize(t_Size);

                }

            }

            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            public void onStopTrackingTouch(SeekBar seekBar)
            {
                if (textView != null)
                {

                    // Puts the slider back to the size last applied, which is the last progress
                    // seen while textView was set.
                    seekBar.setProgress(t_Size);


                }
            }
        });


        shadowColor.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if (mCurrentEditTextView == null) {
                    Toast.makeText(getApplicationContext(), "Please add Text", Toast.LENGTH_SHORT).show();
                    return;
                }

                clearallbackground();
                char5.setTextColor(Color.parseColor("#05fceb"));
                char2.setTextColor(Color.WHITE);
                char3.setTextColor(Color.WHITE);
                char4.setTextColor(Color.WHITE);
                char1.setTextColor(Color.WHITE);
                char6.setTextColor(Color.WHITE);
                random_color.setColorFilter(0);
                textFont.setBackgroundColor(0);
                textFont.setColorFilter(Color.parseColor("#00ffffff"));
                text_size.setBackgroundColor(0);
                text_size.setColorFilter(Color.WHITE);
                textColor.setBackgroundColor(0);
                textColor.setColorFilter(Color.parseColor("#00ffffff"));
                textFormat.setBackgroundColor(0);
                textFormat.setColorFilter(Color.parseColor("#00ffffff"));
                shadowColor.setBackgroundColor(0);
                shadowColor.setColorFilter(Color.parseColor("#05fceb"));
                rel_seekbar.setVisibility(View.INVISIBLE);
                getUrColor.setVisibility(View.INVISIBLE);
                getUrFont.setVisibility(View.INVISIBLE);
                forTextFormatLayout.setVisibility(View.INVISIBLE);
                textSize_seekBar.setVisibility(View.INVISIBLE);
                DifferentPattrens.setVisibility(View.INVISIBLE);
                // The colour strip, the slider and its row open together only when all three are
                // hidden; any other mix closes all three.
                if (shadowColorScrollView.getVisibility() == View.INVISIBLE && shadow_seekbar.getVisibility() == View.INVISIBLE && rel_seebar_shadow.getVisibility() == View.INVISIBLE) {
                    shadowColorScrollView.setVisibility(View.VISIBLE);
                    shadow_seekbar.setVisibility(View.VISIBLE);
                    rel_seebar_shadow.setVisibility(View.VISIBLE);
                } else {
                    shadowColorScrollView.setVisibility(View.INVISIBLE);
                    shadow_seekbar.setVisibility(View.INVISIBLE);
                    rel_seebar_shadow.setVisibility(View.INVISIBLE);

                }
            }
        });




        // Gives each letter of the current bubble its own colour; without a bubble only the button
        // tints change.
        random_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearallbackground();
                deselectbuttoncolorchange();
                textFont.setColorFilter(0);
                char3.setTextColor(Color.WHITE);

                textColor.setColorFilter(0);
                char2.setTextColor(Color.WHITE);

                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.eachLetterDifferentColor();
                }

                shadowColor.setColorFilter(0);
                char5.setTextColor(Color.WHITE);

                random_color.setColorFilter(Color.parseColor("#05fceb"));

                char6.setTextColor(Color.parseColor("#05fceb"));
                rel_seekbar.setVisibility(View.INVISIBLE);
                getUrColor.setVisibility(View.INVISIBLE);
                getUrFont.setVisibility(View.INVISIBLE);
                forTextFormatLayout.setVisibility(View.INVISIBLE);
                textSize_seekBar.setVisibility(View.INVISIBLE);
                shadowColorScrollView.setVisibility(View.INVISIBLE);
                shadow_seekbar.setVisibility(View.INVISIBLE);
                rel_seebar_shadow.setVisibility(View.INVISIBLE);
            }
        });
        // Integer division makes spacing change in steps of 20: progress 0 to 19 gives 0, and 20
        // to 39 gives 1.
        seek_textletter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (textView != null) {
                    textView.setletterspacing(progress / 20);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        bold = (ImageButton) findViewById(R.id.bold);
        underline = (ImageButton) findViewById(R.id.underline);
        bold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bold does nothing when no text view is current.
                if (mCurrentEditTextView == null) {
                    return;
                }
                clearallbackground();
                // apply_format flips bold because v is the bold button. Both tints are then read
                // back from the bubble, so bold and underline show the bubble's real state.
                apply_format(v);
                isbold = mCurrentEditTextView.getboldstatus();
                if (isbold) {
                    bold.setColorFilter(Color.parseColor("#05fceb"));
                } else if (!isbold) {
                    bold.setColorFilter(0);
                }
                underline.setColorFilter(0);
                isunderline = mCurrentEditTextView.getuderlinestatus();
                if (isunderline) {
                    underline.setColorFilter(Color.parseColor("#05fceb"));
                } else if (!isunderline) {
                    underline.setColorFilter(0);


                }


            }
        });
        // Works like bold. apply_format refuses underline on curved text with a toast, and the
        // underline tint then keeps the state read back.
        underline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentEditTextView != null) {
                    clearallbackground();
                    apply_format(v);

                    isunderline = mCurrentEditTextView.getuderlinestatus();
                    if (isunderline) {
                        underline.setColorFilter(Color.parseColor("#05fceb"));
                    } else if (!isunderline) {
                        underline.setColorFilter(0);

                    }
                    bold.setColorFilter(0);
                    isbold = mCurrentEditTextView.getboldstatus();
                    if (isbold) {
                        bold.setColorFilter(Color.parseColor("#05fceb"));
                    } else if (!isbold) {
                        bold.setColorFilter(0);
                    }
                }

                }
        });

        // The sticker, pattern and two blur slider panels start hidden; the toolbar listeners show
        // them later.
        patterns_scroll.setVisibility(View.INVISIBLE);
        Bluge_layout.setVisibility(View.INVISIBLE);
        Blur_layout.setVisibility(View.INVISIBLE);
        effect_pixel.setVisibility(View.INVISIBLE);
        // Closes every panel and clears edit borders before the delay.
        // AsyncTaskRunnerSavetoOverlay then waits 5 seconds under a progress dialog and calls
        // saveImage on the UI thread.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                removeBorder();
                clearallbackground();
                changemainbtnbackground();
                save.setColorFilter(Color.parseColor("#05fceb"));
                savetxt.setTextColor(Color.parseColor("#05fceb"));
                patterns_scroll.setVisibility(View.INVISIBLE);
                Bluge_layout.setVisibility(View.INVISIBLE);
                Blur_layout.setVisibility(View.INVISIBLE);
                effect_pixel.setVisibility(View.INVISIBLE);
                scale_layout.setVisibility(View.INVISIBLE);
                linearLayout_editBtn.setVisibility(View.INVISIBLE);
                getUrColor.setVisibility(View.INVISIBLE);
                getUrFont.setVisibility(View.INVISIBLE);
                rel_seebar_shadow.setVisibility(View.INVISIBLE);
                rel_seekbar.setVisibility(View.INVISIBLE);
                shadowColorScrollView.setVisibility(View.INVISIBLE);
                forTextFormatLayout.setVisibility(View.INVISIBLE);
                frames_scroll.setVisibility(View.INVISIBLE);
                filter_scroll.setVisibility(View.INVISIBLE);
                // Edit borders must be off before the capture, or their handles would be drawn
                // into the saved picture.
                resetSticker();
                AsyncTaskRunnerSavetoOverlay runner = new AsyncTaskRunnerSavetoOverlay();
                String sleepTime = String.valueOf(5);
                runner.execute(sleepTime);


            }
        });

        backbtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                backbtn.setColorFilter(Color.parseColor("#05fceb"));
                backtext.setTextColor(Color.parseColor("#05fceb"));
                clearallbackground();
                changemainbtnbackground();
                patterns_scroll.setVisibility(View.INVISIBLE);
                Bluge_layout.setVisibility(View.INVISIBLE);
                Blur_layout.setVisibility(View.INVISIBLE);
                effect_pixel.setVisibility(View.INVISIBLE);
                scale_layout.setVisibility(View.INVISIBLE);
                linearLayout_editBtn.setVisibility(View.INVISIBLE);
                getUrColor.setVisibility(View.INVISIBLE);
                getUrFont.setVisibility(View.INVISIBLE);
                rel_seebar_shadow.setVisibility(View.INVISIBLE);
                rel_seekbar.setVisibility(View.INVISIBLE);
                shadowColorScrollView.setVisibility(View.INVISIBLE);
                forTextFormatLayout.setVisibility(View.INVISIBLE);
                frames_scroll.setVisibility(View.INVISIBLE);
                filter_scroll.setVisibility(View.INVISIBLE);
                // The back button goes through the same confirm dialog as the system back key.
                showdialogbox();

            }
        });
        // Must run after setContentView, because it looks up the 34 font buttons by id.
        init();


    }

    /**
     * Sets the photo's zoom to 2 and hides the line spacing row.
     */
    public void letterspcingclck(View v) {

        top_img.setZoom(2f);
        rel_seekbar_line.setVisibility(View.INVISIBLE);

    }

    /**
     * Gives each of the 34 buttons btn1 to btn34 the same asset font that applyFonts applies for
     * that id, so each button previews its own font. Typeface.createFromAsset throws when a font
     * file is missing from assets.
     */
    public void init() {

        ((Button) findViewById(R.id.btn1)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ALGER.TTF"));


        ((Button) findViewById(R.id.btn2)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arialbd.ttf"));
        ((Button) findViewById(R.id.btn3)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arizonia_regular_0.ttf"));
        ((Button) findViewById(R.id.btn4)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF"));
        ((Button) findViewById(R.id.btn5)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BELL.TTF"));
        ((Button) findViewById(R.id.btn6)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BELLB.TTF"));
        ((Button) findViewById(R.id.btn7)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BELLI.TTF"));
        ((Button) findViewById(R.id.btn8)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bernhc.TTF"));
        ((Button) findViewById(R.id.btn9)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/broadw.TTF"));
        ((Button) findViewById(R.id.btn10)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/brushsci.TTF"));
        ((Button) findViewById(R.id.btn11)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/CalendaryHands_PERSONAL_USE_ONLY.ttf"));
        ((Button) findViewById(R.id.btn12)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/castelar.TTF"));
        ((Button) findViewById(R.id.btn13)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/dancingScript-Regular.otf"));
        ((Button) findViewById(R.id.btn14)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/forte.TTF"));
        ((Button) findViewById(R.id.btn15)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Hugs & Kisses xoxo Demo.ttf"));
        ((Button) findViewById(R.id.btn16)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/kitten.swash.ttf"));
        ((Button) findViewById(R.id.btn17)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/magnet.TTF"));
        ((Button) findViewById(R.id.btn18)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/misteral.TTF"));
        ((Button) findViewById(R.id.btn19)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/rage.TTF"));
        ((Button) findViewById(R.id.btn20)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/remachinescript_personal_use.ttf"));
        ((Button) findViewById(R.id.btn21)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SCRIPTBL.TTF"));
        ((Button) findViewById(R.id.btn22)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/showg.TTF"));
        ((Button) findViewById(R.id.btn23)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.otf"));
        ((Button) findViewById(R.id.btn24)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ufonts.com_matura-mt-script-capitals.ttf"));
        ((Button) findViewById(R.id.btn25)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/VINERITC.TTF"));
        ((Button) findViewById(R.id.btn26)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/VIVALDII.TTF"));
        ((Button) findViewById(R.id.btn27)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/VLADIMIR.TTF"));
        ((Button) findViewById(R.id.btn28)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/harangton.TTF"));
        ((Button) findViewById(R.id.btn29)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GIGI.TTF"));
        ((Button) findViewById(R.id.btn30)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Mathlete-Bulky.otf"));
        ((Button) findViewById(R.id.btn31)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MTCORSVA.TTF"));
        ((Button) findViewById(R.id.btn32)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NIAGENG.TTF"));
        ((Button) findViewById(R.id.btn33)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BOD_BLAR.TTF"));
        ((Button) findViewById(R.id.btn34)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/mtscriptcapitals.ttf"));
    }

    /**
     * Makes a StickerTextView the one with visible controls. The controls of the previous one are
     * hidden, and the current StickerView1 leaves edit mode first.
     */
    private void setCurrentEdit1(StickerTextView currentEditTextView) {
        if (textView != null) {
            textView.setControlItemsHidden(true);
        }
        if (this.mCurrentView != null) {
            this.mCurrentView.setInEdit(false);
        }
        textView = currentEditTextView;
        textView.setControlItemsHidden(false);
    }

    /**
     * Asks the runtime to run pending finalizers and collect garbage. These calls are only
     * requests and cannot free anything still referenced.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Blurs res with the blur slider's progress as the radius and shows the result as the
     * background. res stays null until the blur button or reset has run, and until then nothing
     * happens.
     */
    public void imagerotate() {
        if (res != null) {
            bottom_img.setImageBitmap(NativeStackBlur.process(res, Blur_seekbar.getProgress()));
        }
    }


    public Bitmap ShrinkBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The first decode ran with inJustDecodeBounds set, so it returned no pixels and only
        // filled outWidth and outHeight.
        int heightRatio = (int) Math.ceil((float) options.outHeight / maxHeight);
        int widthRatio = (int) Math.ceil((float) options.outWidth / maxWidth);
        // The larger ratio wins so that both sides fit inside maxWidth by maxHeight. A 4000x3000
        // file with both limits at 1000 gives ratios 4 and 3, so inSampleSize is 4 and the result
        // is about 1000x750. If neither ratio is above 1, inSampleSize stays at 1 and the file is
        // decoded at full size. BitmapFactory rounds a sample size that is not a power of two down
        // to one, so a ratio of 3 samples by 2.
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                options.inSampleSize = heightRatio;
            } else {
                options.inSampleSize = widthRatio;
            }
        }

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Adds a StickerView1 showing bits, with width passed for both trailing arguments. It fills
     * Root and becomes current through the StickerView1 overload of setCurrentEdit.
     */
    private void addStickerView1(Bitmap bits) {
        final StickerView1 stickerView = new StickerView1(getApplicationContext());
        stickerView.setBitmap(bits, width, width);
        System.out.println("bitssssssssssssssssss" + bits);
        // Tells the photo's touch listener that mCurrentView is now set.
        stickertVisiblity = true;
        stickerView.setOperationListener(new StickerView1.OperationListener() {
            // Delete removes the view from both mViews and Root, so neither keeps a reference.
            public void onDeleteClick() {
                mViews.remove(stickerView);
                Root.removeView(stickerView);
            }

            // Edit moves edit mode from the old current sticker to the tapped one.
            public void onEdit(StickerView1 stickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onRotate(StickerView1 stickerView) {

            }

            // Moves the tapped sticker to the end of mViews. Only the list changes; the child
            // order in Root stays the same.
            public void onTop(StickerView1 stickerView) {
                int position = mViews.indexOf(stickerView);
                if (position != mViews.size() - 1) {
                    mViews.add(mViews.size(), mViews.remove(position));
                }
            }
        });
        // MATCH_PARENT makes the sticker layer cover all of Root. It is added to
        // the list and then made current, which takes edit mode away from the sticker edited
        // before.
        Root.addView(stickerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.mViews.add(stickerView);
        setCurrentEdit(stickerView);

    }


    /**
     * Only one of the bubble and the StickerView1 stays in edit mode: both are cleared before the
     * new sticker is marked.
     */
    private void setCurrentEdit(StickerView1 stickerView) {
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);
    }

    /**
     * Rotates through a matrix with filtering on. The result is the bounding box of the turned
     * picture, so a 90 degree turn of a 400x300 bitmap gives 300x400.
     */
    public static Bitmap RotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Fits the bitmap inside newWidth by newHeight and keeps its aspect ratio. For a 2000x1000
     * bitmap into 1000x1000, the factors are 0.5 and 1.0; the smaller one wins, so the result is
     * 1000x500. When the sizes already match, the ratio step is skipped.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaledWidth = newWidth;
        float scaledHeight = newHeight;
        if (!(height == newHeight && width == newWidth)) {
            // keep the aspect ratio: use the smaller of the two scale factors
            float scaleWidth = scaledWidth / width;
            float scale = scaledHeight / height;
            if (scaleWidth < scale) {
                scale = scaleWidth;
            }
            scaledWidth = width * scale;
            scaledHeight = height * scale;
        }
        // Casting truncates, so 333.7 becomes 333. A factor small enough to give 0 makes
        // createScaledBitmap throw.
        return Bitmap.createScaledBitmap(bitmap, (int) scaledWidth, (int) scaledHeight, true);
    }

    /**
     * Adds a MySticker from a drawable resource. It fills Root and becomes current through the
     * MySticker overload of setCurrentEdit. removeBorder runs first, so the previous MySticker
     * loses its border before the new one appears.
     */
    private void addStickerView(int resId) {
        removeBorder();
        final MySticker stickerView = new MySticker(this);
        stickerView.setImageResource(resId);
        stickerView.setOperationListener(new MySticker.OperationListener() {
            @Override
            public void onDeleteClick() {
                mStickers.remove(stickerView);
                Root.removeView(stickerView);

            }

            @Override
            public void onEdit(MySticker stickerGallryView) {
                // mCurrentSticker is set when the first MySticker is added, so it is non-null by
                // the time any sticker reports an edit.
                mCurrentSticker.setInEdit(false);
                mCurrentSticker = stickerGallryView;
                mCurrentSticker.setInEdit(true);


            }

            @Override
            public void onTop(MySticker stickerView) {
                // Returns early when the sticker is already last; otherwise it moves the sticker
                // to the end of mStickers.
                int position = mStickers.indexOf(stickerView);
                if (position == mStickers.size() - 1) {
                    return;
                }
                MySticker sticker = (MySticker) mStickers.remove(position);
                mStickers.add(mStickers.size(), sticker);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Root.addView(stickerView, params);
        mStickers.add(stickerView);
        setCurrentEdit(stickerView);
    }



    /**
     * Handles a tap on a sticker thumbnail. Each case clears all cell highlights, marks the tapped
     * cell, stores the matching drawable in stickervalue and adds it through addStickerView. Ids
     * pair one to one: st1 with rs1 and sticker1, st2 with rs2 and sticker2, and so on.
     */
    public void effctpixel(View view) {

        // New stickers are refused only while counter is exactly 10.
        if(counter==10)
        {
            Toast.makeText(this.context, "Sticker limit exceeded.Please delete few stickers to add new stickers", Toast.LENGTH_SHORT).show();
            return;
        }

        // Any exception thrown while finding the cell or adding the sticker is caught and dropped,
        // so such a tap shows nothing.
        try {
            switch (view.getId()) {
                case R.id.st1:
                    clearallbackground();
                    RelativeLayout rec1 = findViewById(R.id.rs1);
                    rec1.setBackgroundResource(R.drawable.squarebackground);
                    stickervalue = R.drawable.sticker1;

                    addStickerView(stickervalue);

                    freeMemory();

                    break;
                case R.id.st2:
                    clearallbackground();

                    RelativeLayout rec2 = findViewById(R.id.rs2);
                    rec2.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker2;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;
                case R.id.st3:
                    clearallbackground();

                    RelativeLayout rec3 = findViewById(R.id.rs3);
                    rec3.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker3;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;
                case R.id.st4:

                    clearallbackground();

                    RelativeLayout rec4 = findViewById(R.id.rs4);
                    rec4.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker4;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;
                case R.id.st5:
                    clearallbackground();

                    RelativeLayout rec5 = findViewById(R.id.rs5);
                    rec5.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker5;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;
                case R.id.st6:
                    clearallbackground();

                    RelativeLayout rec6 = findViewById(R.id.rs6);
                    rec6.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker6;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;
                case R.id.st7:
                    clearallbackground();

                    RelativeLayout rec7 = findViewById(R.id.rs7);
                    rec7.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker7;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;
                case R.id.st8:
                    clearallbackground();

                    RelativeLayout rec8 = findViewById(R.id.rs8);
                    rec8.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker8;
                    addStickerView(stickervalue);

                    freeMemory();


                    break;


                case R.id.st9:
                    clearallbackground();

                    RelativeLayout rec9 = findViewById(R.id.rs9);
                    rec9.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker9;

                    addStickerView(stickervalue);

                    freeMemory();


                    break;
                case R.id.st10:

                    clearallbackground();

                    RelativeLayout rec10 = findViewById(R.id.rs10);
                    rec10.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker10;

                    addStickerView(stickervalue);

                    freeMemory();


                    break;
                case R.id.st11:
                    clearallbackground();

                    RelativeLayout rec11 = findViewById(R.id.rs11);
                    rec11.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker11;

                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st12:
                    clearallbackground();

                    RelativeLayout rec12 = findViewById(R.id.rs12);
                    rec12.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker12;

                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st13:
                    clearallbackground();

                    RelativeLayout rec13 = findViewById(R.id.rs13);
                    rec13.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker13;

                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st14:
                    clearallbackground();

                    RelativeLayout rec14 = findViewById(R.id.rs14);
                    rec14.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker14;

                    addStickerView(stickervalue);

                    freeMemory();


                    break;

                case R.id.st15:
                    clearallbackground();

                    RelativeLayout rec15 = findViewById(R.id.rs15);
                    rec15.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker15;

                    addStickerView(stickervalue);


                    freeMemory();

                    break;

                case R.id.st16:
                    clearallbackground();

                    RelativeLayout rec16 = findViewById(R.id.rs16);
                    rec16.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker16;


                    addStickerView(stickervalue);

                    freeMemory();

                    break;


                case R.id.st17:

                    clearallbackground();

                    RelativeLayout rec17 = findViewById(R.id.rs17);
                    rec17.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker17;

                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st18:
                    clearallbackground();

                    RelativeLayout rec18 = findViewById(R.id.rs18);
                    rec18.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker18;

                    addStickerView(stickervalue);


                    freeMemory();

                    break;

                case R.id.st19:

                    clearallbackground();

                    RelativeLayout rec19 = findViewById(R.id.rs19);
                    rec19.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker19;

                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st20:
                    clearallbackground();

                    RelativeLayout rec20 = findViewById(R.id.rs20);
                    rec20.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker20;

                    addStickerView(stickervalue);

                    freeMemory();


                    break;

                case R.id.st21:
                    clearallbackground();

                    RelativeLayout rec21 = findViewById(R.id.rs21);
                    rec21.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker21;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st22:
                    clearallbackground();

                    RelativeLayout rec22 = findViewById(R.id.rs22);
                    rec22.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker22;
                    addStickerView(stickervalue);


                    freeMemory();

                    break;

                case R.id.st23:
                    clearallbackground();

                    RelativeLayout rec23 = findViewById(R.id.rs23);
                    rec23.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker23;
                    addStickerView(stickervalue);


                    freeMemory();

                    break;

                case R.id.st24:
                    clearallbackground();

                    RelativeLayout rec24 = findViewById(R.id.rs24);
                    rec24.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker24;

                    addStickerView(stickervalue);
                    freeMemory();

                    break;


                case R.id.st26:
                    clearallbackground();

                    RelativeLayout rec26 = findViewById(R.id.rs26);
                    rec26.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker26;
                    addStickerView(stickervalue);


                    freeMemory();

                    break;

                case R.id.st27:
                    clearallbackground();

                    RelativeLayout rec27 = findViewById(R.id.rs27);
                    rec27.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker27;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st28:
                    clearallbackground();

                    RelativeLayout rec28 = findViewById(R.id.rs28);
                    rec28.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker28;
                    addStickerView(stickervalue);


                    freeMemory();

                    break;

                case R.id.st29:

                    clearallbackground();

                    RelativeLayout rec29 = findViewById(R.id.rs29);
                    rec29.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker29;
                    addStickerView(stickervalue);


                    freeMemory();

                    break;

                case R.id.st30:
                    clearallbackground();

                    RelativeLayout rec30 = findViewById(R.id.rs30);
                    rec30.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker30;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st31:
                    clearallbackground();

                    RelativeLayout rec31 = findViewById(R.id.rs31);
                    rec31.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker31;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st32:
                    clearallbackground();

                    RelativeLayout rec32 = findViewById(R.id.rs32);
                    rec32.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker32;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st33:
                    clearallbackground();

                    RelativeLayout rec33 = findViewById(R.id.rs33);
                    rec33.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker33;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st34:
                    clearallbackground();

                    RelativeLayout rec34 = findViewById(R.id.rs34);
                    rec34.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker34;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st35:
                    clearallbackground();

                    RelativeLayout rec35 = findViewById(R.id.rs35);
                    rec35.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker35;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st36:
                    clearallbackground();

                    RelativeLayout rec36 = findViewById(R.id.rs36);
                    rec36.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker36;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st37:
                    clearallbackground();

                    RelativeLayout rec37 = findViewById(R.id.rs37);
                    rec37.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker37;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st38:
                    clearallbackground();

                    RelativeLayout rec38 = findViewById(R.id.rs38);
                    rec38.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker38;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st39:
                    clearallbackground();

                    RelativeLayout rec39 = findViewById(R.id.rs39);
                    rec39.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker39;
                    addStickerView(stickervalue);


                    freeMemory();

                    break;

                case R.id.st40:
                    clearallbackground();

                    RelativeLayout rec40 = findViewById(R.id.rs40);
                    rec40.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker40;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st41:
                    clearallbackground();

                    RelativeLayout rec41 = findViewById(R.id.rs41);
                    rec41.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker41;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st42:
                    clearallbackground();

                    RelativeLayout rec42 = findViewById(R.id.rs42);
                    rec42.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker42;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st43:
                    clearallbackground();

                    RelativeLayout rec43 = findViewById(R.id.rs43);
                    rec43.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker43;
                    addStickerView(stickervalue);
                    freeMemory();

                    break;

                case R.id.st44:
                    clearallbackground();

                    RelativeLayout rec44 = findViewById(R.id.rs44);
                    rec44.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker44;
                    addStickerView(stickervalue);


                    freeMemory();

                    break;

                case R.id.st45:
                    clearallbackground();

                    RelativeLayout rec45 = findViewById(R.id.rs45);
                    rec45.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker45;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st25:
                    clearallbackground();

                    RelativeLayout rec25 = findViewById(R.id.rs25);
                    rec25.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker25;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

            }
        } catch (Exception e) {

        }
    }




    /**
     * Inserts b into the media store with the title "/Edit_images" and parses the returned string
     * into a Uri.
     */
    public Uri getImageUri(Context c, Bitmap b) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(c.getContentResolver(), b, "/Edit_images", null);
       return Uri.parse(path);
    }

    /**
     * Each colour channel becomes 255 minus itself and alpha is kept, so a pixel with red 200 ends
     * up with red 55. src is drawn through this filter into a new ARGB_8888 bitmap of the same
     * size, and src itself is only read.
     */
    private Bitmap createInvertedBitmap(Bitmap src) {

        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0
        });


        ColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColorFilter(colorFilter);
        canvas.drawBitmap(src, 0, 0, paint);
        return bitmap;
    }


    /**
     * ORs a random opaque colour into every pixel. Color.rgb sets alpha to 255, so each output
     * pixel is opaque, and OR can only turn bits on, so channels grow or stay the same.
     * nextInt(255) gives 0 to 254 for each channel. The result is a new bitmap with the input's
     * config.
     */
    public static Bitmap applyFleaEffect(Bitmap mutableBitmap)
    {
        int w = mutableBitmap.getWidth();
        int h = mutableBitmap.getHeight();
        int[] pixels = new int[w * h];
        mutableBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int x, y;
        Random rand = new Random();
        for (y = 0; y < h; y++) {
            for (x = 0; x < w; x++) {
                int index = y * w + x;
                final int red = rand.nextInt(255);
                final int green = rand.nextInt(255);
                final int blue = rand.nextInt(255);
                pixels[index] |= Color.rgb(red, green, blue);
            }
        }
        Bitmap outputImage = Bitmap.createBitmap(w, h, mutableBitmap.getConfig());
        outputImage.setPixels(pixels, 0, w, 0, 0, w, h);
        return outputImage;
    }




    /**
     * Accepts two results. Request 4 with code 2 carries a URI under "image-uriB", and request 10
     * with code 8 carries one under "Bitmap". Both replace bit, show it, rebuild the blurred
     * background for the current format and record the URI for the next tool launch. Anything else
     * only goes to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        InputStream stream = null;
        // This is the ReverseBlur result, because ReverseBlurClickListener starts that activity
        // with request code 4.
        if (requestCode == 4 && resultCode == 2 && data != null) {
            Uri uri=Uri.parse(data.getStringExtra("image-uriB"));

            try {
                stream =getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                // A file that is gone leaves the current picture as it is.
                e.printStackTrace();
                return;
            }
            // decodeStream gives null for unreadable data, and bit then becomes null as well.
            effectrecvie = BitmapFactory.decodeStream(stream);
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The rebuilt background below uses this result, but the blur button and reset still
            // blur recive or Bottombitmap.
            bit=effectrecvie;
            top_img.setImageBitmap(bit);


            // Same format rule as onCreate, with cases 1, 3 and 4 sharing the square branch.
            switch (MainActivity1.value) {
                case 1:
                case 3:
                case 4:

                    bitmap = Bitmap.createScaledBitmap(effectrecvie, width, width, false);
                    bitmap = NativeStackBlur.process(bitmap, 20);
                    System.out.println("width :" + width + " twid " + bitmap);

                    RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(width, width);
                    parms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    Root.setLayoutParams(parms);
                    bottom_img.setImageBitmap(bitmap);
                    break;


                // Wide format: a 1080-pixel width gives a height of 675.
                case 2:

                    float heigth=width/1.6f;
                    System.out.println("width :" + width + " twid " + heigth);

                    bitmap = Bitmap.createScaledBitmap(effectrecvie, width, (int) heigth, false);
                    bitmap = NativeStackBlur.process(bitmap, 20);

                    RelativeLayout.LayoutParams parms2 = new RelativeLayout.LayoutParams(width, (int) heigth);
                    parms2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    Root.setLayoutParams(parms2);
                    bottom_img.setImageBitmap(bitmap);
                    break;

                default:
                    break;
            }


            iseffect=true;


            // receivedimages 1 makes both tool buttons send mlutiuri next.
            receivedimages=1;

            mlutiuri=uri;
        }

        // This is the BlurMask result, because BlurMaskButtonClickListener starts that activity
        // with request code 10.
        if (requestCode == 10 && resultCode==8 && data != null) {
            Uri uri=Uri.parse(data.getStringExtra("Bitmap"));

            try {
                stream =getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            settingrecive = BitmapFactory.decodeStream(stream);
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bit=settingrecive;
            top_img.setImageBitmap(bit);


            switch (MainActivity1.value) {
                case 1:
                case 3:
                case 4:

                    bitmap = Bitmap.createScaledBitmap(settingrecive, width, width, false);
                    bitmap = NativeStackBlur.process(bitmap, 20);
                    System.out.println("width :" + width + " twid " + bitmap);

                    RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(width, width);
                    parms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    Root.setLayoutParams(parms);
                    bottom_img.setImageBitmap(bitmap);
                    break;


                case 2:

                    float heigth=width/1.6f;
                    System.out.println("width :" + width + " twid " + heigth);

                    bitmap = Bitmap.createScaledBitmap(settingrecive, width, (int) heigth, false);
                    bitmap = NativeStackBlur.process(bitmap, 20);

                    RelativeLayout.LayoutParams parms2 = new RelativeLayout.LayoutParams(width, (int) heigth);
                    parms2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    Root.setLayoutParams(parms2);
                    bottom_img.setImageBitmap(bitmap);
                    break;

                default:
                    break;
            }


            // receivedimages 2 makes both tool buttons send effecturi next.
            issetting=true;

            effecturi=uri;
            receivedimages=2;
           }


        // Runs for every result, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Reads the whole stream in 4096-byte chunks until read returns 0 or -1, and returns the
     * collected bytes; any IOException gives null. The call blocks on the network, and Android
     * rejects network access on the UI thread.
     */
    private byte[] downloadUrl(URL toDownload) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            byte[] chunk = new byte[4096];
            int bytesRead;
            InputStream stream = toDownload.openStream();

            while ((bytesRead = stream.read(chunk)) > 0) {
                outputStream.write(chunk, 0, bytesRead);
            }
            stream.close();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return outputStream.toByteArray();
    }

    /**
     * b must be non-null; decodeByteArray returns null when the bytes are not an image.
     */
    private Bitmap convertToBitmap(byte[] b) {

        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    /**
     * Unregisters the receiver, recycles bit and empties the cache directory. bit is set to null
     * after recycling, so nothing here draws a recycled bitmap.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister since the activity is about to be closed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

        Runtime.getRuntime().gc();

        if(bit!=null) {
            bit.recycle();
            bit = null;
        }
        try {
            // trimCache swallows its own errors; this catch covers the calls after it.
            trimCache(this);
            Runtime.getRuntime().runFinalization();
            Runtime.getRuntime().gc();
            freeMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Deletes the app's cache directory and everything in it through deleteDir. Errors are
     * swallowed, so a failed delete leaves the rest as it is without telling the caller.
     */
    public static void trimCache(Context context)
    {
        try
        {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory())
            {
                deleteDir(dir);
            }
        } catch (Exception e)
        {
        }
    }

    /**
     * Deletes children depth first and stops at the first one that cannot be deleted, returning
     * false and leaving the remaining ones. A plain file skips the loop and is deleted directly.
     * The directory itself is deleted last, which only succeeds once it is empty.
     */
    public static boolean deleteDir(File dir)
    {
        if (dir != null && dir.isDirectory())
        {
            String[] children = dir.list();
            for (String aChildren : children)
            {
                boolean success = deleteDir(new File(dir, aChildren));
                if (!success)
                {
                    return false;
                }
            }
        }
        return dir.delete();
    }


    /**
     * Draws Root into a new ARGB bitmap at its measured size. Before drawing, edit mode is taken
     * from mCurrentView when a StickerView1 is found among the children checked from index 1
     * upward. Any exception is logged and gives null; a zero measured size makes createBitmap
     * throw and ends up there.
     */
    public Bitmap getScreenShot()
    {
        try
        {
            RelativeLayout linearLayout= findViewById(R.id.root);

            int count = linearLayout.getChildCount();
            View view[] = new View[count];

            for (int i = 1; i <= view.length; i++)
            {
                if (linearLayout.getChildAt(i) instanceof StickerView1)
                {
                    mCurrentView.setInEdit(false);
                }


            }
            Bitmap temBitmap=null;
            temBitmap =   Bitmap.createBitmap(linearLayout.getMeasuredWidth(),linearLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(temBitmap);
            linearLayout.draw(canvas);

            return temBitmap;
        } catch (Exception e)
        {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
            return null;
        }
    }


    /**
     * Writes the bitmap as a PNG under ProfilePicMaker on external storage, registers the path
     * with the media store and stores its file Uri in the static savedImageUri. A null or recycled
     * bitmap does nothing, so savedImageUri keeps whatever value it had before. A write that fails
     * registers nothing and leaves savedImageUri null.
     */
    public void saveBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            String sdcard = String.valueOf(Environment.getExternalStorageDirectory());
            File file = new File(sdcard + "/ProfilePicMaker");

            if (!file.exists()) {
                file.mkdirs();
            }

            // The file name suffix starts at a number from 0 to 999, for example
            // ProfilePicMaker_42.png, and counts up past names that earlier pictures hold.
            int randomNum = new Random().nextInt(1000);
            File image = new File(file, String.format("%s_%d.png", "ProfilePicMaker", randomNum));
            while (image.exists()) {
                image = new File(file, String.format("%s_%d.png", "ProfilePicMaker", ++randomNum));
            }
            try {
                FileOutputStream fos = new FileOutputStream(image);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                savedImageUri = null;
                return;
            } catch (Throwable ignore) {

                ignore.printStackTrace();
            }

            // register the saved file with the media store
            ContentValues values = new ContentValues(3);

            values.put(MediaStore.MediaColumns.TITLE, "ProfilePicMaker");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.MediaColumns.DATA, image.getAbsolutePath());
            savedImageUri = Uri.fromFile(image.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * Writes the same way as saveBitmap, but into a Test1_directory folder with Image_crop names.
     * The file's URI replaces resulturi, which the blur tools send while receivedimages is 0; a
     * failed write sets resulturi to null.
     */
    public void saveBitmap1(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            String sdcard = String.valueOf(Environment.getExternalStorageDirectory());
            File file = new File(sdcard + "/Test1_directory");

            if (!file.exists()) {
                file.mkdirs();
            }

            // The suffix starts at a number from 0 to 999 and counts up past names that earlier
            // crops hold.
            int randomNum = new Random().nextInt(1000);
            File image = new File(file, String.format("%s_%d.png", "Image_crop", randomNum));
            while (image.exists()) {
                image = new File(file, String.format("%s_%d.png", "Image_crop", ++randomNum));
            }
            try {
                FileOutputStream fos = new FileOutputStream(image);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                resulturi = null;
                return;
            } catch (Throwable ignore) {

                ignore.printStackTrace();
            }

            // register the saved file with the media store
            ContentValues values = new ContentValues(3);

            values.put(MediaStore.MediaColumns.TITLE, "ImageCrop");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.MediaColumns.DATA, image.getAbsolutePath());
            resulturi = Uri.fromFile(image.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * The order matters. Edit mode is cleared so borders are not drawn, the capture is written,
     * and only a non-null savedImageUri leads further. The URI goes both to Utility.uri and, as
     * "imageToShare-uri", to ShareActivity, and finish closes this editor right after that
     * activity is started.
     */
    public void saveImage() {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }

        // Edit borders on the bubble are also cleared inside getScreenShotMethod, so the capture
        // is clean whichever sticker was current.
        sendBitmap = getScreenShotMethod();
        saveBitmap(sendBitmap);


        // A failed write leaves savedImageUri null: the editor stays open and says so.
        if (savedImageUri == null) {
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }

        Utility.uri = savedImageUri;

        Log.d("Image is saved", savedImageUri.toString());


        Intent intent = new Intent(FacebookDp.this, ShareActivity.class);
        intent.putExtra("imageToShare-uri", savedImageUri.toString());
        startActivityForResult(intent, 2);
        // Runs right after startActivityForResult, so no result comes back to this closed editor.
        finish();
    }


    /**
     * Clears edit mode on the sticker and the bubble so their controls are not drawn. It then
     * copies Root's drawing cache only to learn its size, and draws Root again into a fresh ARGB
     * bitmap of that size.
     */
    public Bitmap getScreenShotMethod() {

        View u = findViewById(R.id.root);
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }

        u.setDrawingCacheEnabled(true);

        // The cache is copied before caching is turned off, because turning it off releases the
        // cached bitmap.
        Bitmap b = Bitmap.createBitmap(u.getDrawingCache());

        u.setDrawingCacheEnabled(false);

        Bitmap finalBitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);

        u.draw(canvas);


        return finalBitmap;

    }


    /**
     * Pattern tiles img_pattren1 to img_pattren30 each highlight their cell, r1 to r30, and set
     * the matching app_pattern drawable as bottom_img's background. The image bitmap is cleared
     * afterwards because it is drawn over the background and would hide the pattern.
     */
    @SuppressLint("NewApi")
    public void applyShade(View v) {
        int id = v.getId();
        if (id == R.id.img_pattren1) {
            clearallbackground();
            RelativeLayout r1 = (RelativeLayout) findViewById(R.id.r1);
            r1.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern1));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren2) {
            clearallbackground();
            RelativeLayout r2 = (RelativeLayout) findViewById(R.id.r2);
            r2.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern2));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren3) {
            clearallbackground();
            RelativeLayout r3 = (RelativeLayout) findViewById(R.id.r3);
            r3.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern3));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren4) {
            clearallbackground();
            RelativeLayout r4 = (RelativeLayout) findViewById(R.id.r4);
            r4.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern4));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren5) {
            clearallbackground();
            RelativeLayout r5 = (RelativeLayout) findViewById(R.id.r5);
            r5.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern5));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren6) {
            clearallbackground();
            RelativeLayout r6 = (RelativeLayout) findViewById(R.id.r6);
            r6.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern6));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren7) {
            clearallbackground();
            RelativeLayout r7 = (RelativeLayout) findViewById(R.id.r7);
            r7.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern7));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren8) {
            clearallbackground();
            RelativeLayout r8 = (RelativeLayout) findViewById(R.id.r8);
            r8.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern8));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren9) {
            clearallbackground();
            RelativeLayout r9 = (RelativeLayout) findViewById(R.id.r9);
            r9.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern9));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren10) {
            clearallbackground();
            RelativeLayout r10 = (RelativeLayout) findViewById(R.id.r10);
            r10.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern10));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren11) {
            clearallbackground();
            RelativeLayout r11 = (RelativeLayout) findViewById(R.id.r11);
            r11.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern11));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren12) {
            clearallbackground();
            RelativeLayout r12 = (RelativeLayout) findViewById(R.id.r12);
            r12.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern12));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren13) {
            clearallbackground();
            RelativeLayout r13 = (RelativeLayout) findViewById(R.id.r13);
            r13.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern13));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren14) {
            clearallbackground();
            RelativeLayout r14 = (RelativeLayout) findViewById(R.id.r14);
            r14.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern14));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren15) {
            clearallbackground();
            RelativeLayout r15 = (RelativeLayout) findViewById(R.id.r15);
            r15.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern15));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren16) {
            clearallbackground();
            RelativeLayout r16 = (RelativeLayout) findViewById(R.id.r16);
            r16.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern16));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren17) {
            clearallbackground();
            RelativeLayout r17 = (RelativeLayout) findViewById(R.id.r17);
            r17.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern17));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren18) {
            clearallbackground();
            RelativeLayout r18 = (RelativeLayout) findViewById(R.id.r18);
            r18.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern18));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren19) {
            clearallbackground();
            RelativeLayout r19 = (RelativeLayout) findViewById(R.id.r19);
            r19.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern19));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren20) {
            clearallbackground();
            RelativeLayout r20 = (RelativeLayout) findViewById(R.id.r20);
            r20.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern20));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren21) {
            clearallbackground();
            RelativeLayout r21 = (RelativeLayout) findViewById(R.id.r21);
            r21.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern21));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren22) {
            clearallbackground();
            RelativeLayout r22 = (RelativeLayout) findViewById(R.id.r22);
            r22.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern22));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren23) {
            clearallbackground();
            RelativeLayout r23 = (RelativeLayout) findViewById(R.id.r23);
            r23.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern23));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren24) {
            clearallbackground();
            RelativeLayout r24 = (RelativeLayout) findViewById(R.id.r24);
            r24.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern24));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren25) {
            clearallbackground();
            RelativeLayout r25 = (RelativeLayout) findViewById(R.id.r25);
            r25.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern25));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren26) {
            clearallbackground();
            RelativeLayout r26 = (RelativeLayout) findViewById(R.id.r26);
            r26.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern26));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren27) {
            clearallbackground();
            RelativeLayout r27 = (RelativeLayout) findViewById(R.id.r27);
            r27.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern27));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren28) {
            clearallbackground();
            RelativeLayout r28 = (RelativeLayout) findViewById(R.id.r28);
            r28.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern28));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren29) {
            clearallbackground();
            RelativeLayout r29 = (RelativeLayout) findViewById(R.id.r29);
            r29.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern29));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren30) {
            clearallbackground();
            RelativeLayout r30 = (RelativeLayout) findViewById(R.id.r30);
            r30.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern30));
            bottom_img.setImageBitmap(null);
            freeMemory();
        }
    }


    /**
     * Frames f1 to f10 highlight their cell, r_1 to r_10, and lay a frame over the canvas. When
     * MainActivity1.value is 2 the frameN drawable is used, otherwise frame_N. Root must already
     * be laid out, since a width or height of 0 makes createScaledBitmap throw.
     */
    public void applyFrame(View v) {
        switch (v.getId()) {

            case R.id.f1:
                clearallbackground();
                RelativeLayout l1 = findViewById(R.id.r_1);
                l1.setBackgroundResource(R.drawable.squarebackground);
                if (MainActivity1.value == 2) {
                    framevalue = R.drawable.frame1;
                } else {
                    framevalue = R.drawable.frame_1;

                }
                framebitmap = BitmapFactory.decodeResource(getResources(), framevalue);
                // The frame is stretched to Root's current size without keeping its aspect ratio,
                // so it lines up with the canvas edges in both formats.
                framebitmap = Bitmap.createScaledBitmap(framebitmap, Root.getWidth(), Root.getHeight(), false);
                frame_img.setImageBitmap(null);
                frame_img.setImageBitmap(framebitmap);
                freeMemory();
                break;


            case R.id.f2:
                clearallbackground();
                RelativeLayout l2 = findViewById(R.id.r_2);
                l2.setBackgroundResource(R.drawable.squarebackground);

                if (MainActivity1.value == 2) {
                    framevalue = R.drawable.frame2;
                } else {

                    framevalue = R.drawable.frame_2;
                }
                framebitmap = BitmapFactory.decodeResource(getResources(), framevalue);
                framebitmap = Bitmap.createScaledBitmap(framebitmap, Root.getWidth(), Root.getHeight(), false);
                frame_img.setImageBitmap(null);
                frame_img.setImageBitmap(framebitmap);
                freeMemory();
                break;


            case R.id.f3:
                clearallbackground();
                RelativeLayout l3 = findViewById(R.id.r_3);
                l3.setBackgroundResource(R.drawable.squarebackground);

                if (MainActivity1.value == 2) {
                    framevalue = R.drawable.frame3;
                } else {
                    framevalue = R.drawable.frame_3;
                }
                framebitmap = BitmapFactory.decodeResource(getResources(), framevalue);
                framebitmap = Bitmap.createScaledBitmap(framebitmap, Root.getWidth(), Root.getHeight(), false);
                frame_img.setImageBitmap(null);
                frame_img.setImageBitmap(framebitmap);
                freeMemory();
                break;

            case R.id.f4:
                clearallbackground();
                RelativeLayout l4 = findViewById(R.id.r_4);
                l4.setBackgroundResource(R.drawable.squarebackground);

                if (MainActivity1.value == 2) {
                    framevalue = R.drawable.frame4;
                } else {
                    framevalue = R.drawable.frame_4;
                }
                framebitmap = BitmapFactory.decodeResource(getResources(), framevalue);
                framebitmap = Bitmap.createScaledBitmap(framebitmap, Root.getWidth(), Root.getHeight(), false);
                frame_img.setImageBitmap(null);
                frame_img.setImageBitmap(framebitmap);
                freeMemory();
                break;

            case R.id.f5:
                clearallbackground();
                RelativeLayout l5 = findViewById(R.id.r_5);
                l5.setBackgroundResource(R.drawable.squarebackground);

                if (MainActivity1.value == 2) {
                    framevalue = R.drawable.frame5;
                } else {
                    framevalue = R.drawable.frame_5;
                }
                framebitmap = BitmapFactory.decodeResource(getResources(), framevalue);
                framebitmap = Bitmap.createScaledBitmap(framebitmap, Root.getWidth(), Root.getHeight(), false);
                frame_img.setImageBitmap(null);
                frame_img.setImageBitmap(framebitmap);
                freeMemory();
                break;

            case R.id.f6:
                clearallbackground();
                RelativeLayout l6 = findViewById(R.id.r_6);
                l6.setBackgroundResource(R.drawable.squarebackground);
                if (MainActivity1.value == 2) {
                    framevalue = R.drawable.frame6;
                } else {
                    framevalue = R.drawable.frame_6;
                }
                framebitmap = BitmapFactory.decodeResource(getResources(), framevalue);
                framebitmap = Bitmap.createScaledBitmap(framebitmap, Root.getWidth(), Root.getHeight(), false);
                frame_img.setImageBitmap(null);
                frame_img.setImageBitmap(framebitmap);
                freeMemory();
                break;

            case R.id.f7:
                clearallbackground();
                RelativeLayout l7 = findViewById(R.id.r_7);
                l7.setBackgroundResource(R.drawable.squarebackground);

                if (MainActivity1.value == 2) {
                    framevalue = R.drawable.frame7;
                } else {
                    framevalue = R.drawable.frame_7;
                }
                framebitmap = BitmapFactory.decodeResource(getResources(), framevalue);
                framebitmap = Bitmap.createScaledBitmap(framebitmap, Root.getWidth(), Root.getHeight(), false);
                frame_img.setImageBitmap(null);
                frame_img.setImageBitmap(framebitmap);
                freeMemory();
                break;

            case R.id.f8:
                clearallbackground();
                RelativeLayout l8 = findViewById(R.id.r_8);
                l8.setBackgroundResource(R.drawable.squarebackground);

                if (MainActivity1.value == 2) {
                    framevalue = R.drawable.frame8;
                } else {
                    framevalue = R.drawable.frame_8;
                }
                framebitmap = BitmapFactory.decodeResource(getResources(), framevalue);
                framebitmap = Bitmap.createScaledBitmap(framebitmap, Root.getWidth(), Root.getHeight(), false);
                frame_img.setImageBitmap(null);
                frame_img.setImageBitmap(framebitmap);
                freeMemory();
                break;

            case R.id.f9:
                clearallbackground();
                RelativeLayout l9 = findViewById(R.id.r_9);
                l9.setBackgroundResource(R.drawable.squarebackground);
                if (MainActivity1.value == 2) {
                    framevalue = R.drawable.frame9;
                } else {
                    framevalue = R.drawable.frame_9;
                }
                framebitmap = BitmapFactory.decodeResource(getResources(), framevalue);
                framebitmap = Bitmap.createScaledBitmap(framebitmap, Root.getWidth(), Root.getHeight(), false);
                frame_img.setImageBitmap(null);
                frame_img.setImageBitmap(framebitmap);
                freeMemory();
                break;

            case R.id.f10:
                clearallbackground();
                RelativeLayout l10 = findViewById(R.id.r_10);
                l10.setBackgroundResource(R.drawable.squarebackground);
                if (MainActivity1.value == 2) {
                    framevalue = R.drawable.frame10;
                } else {
                    framevalue = R.drawable.frame_10;
                }
                framebitmap = BitmapFactory.decodeResource(getResources(), framevalue);
                framebitmap = Bitmap.createScaledBitmap(framebitmap, Root.getWidth(), Root.getHeight(), false);
                frame_img.setImageBitmap(null);
                frame_img.setImageBitmap(framebitmap);
                freeMemory();
                break;
        }

    }


    /**
     * Deletes MainActivity1.storagePath1 and everything under it, but only when it is set.
     */
    public void DeleteExtras() {
        if (MainActivity1.storagePath1 != null)
            deleteRecursive(MainActivity1.storagePath1);

    }

    /**
     * Returns a bitmap twice as tall: the original on top and a blurred, upside-down copy below
     * it. The blur comes from shrinking by blurScale 8 and enlarging again. A side under 8 pixels
     * shrinks to 0 and makes createScaledBitmap throw.
     */
    public static Bitmap Reflection(Bitmap displayedImage) {
        int blurScale = 8;
        int reflectionGap = 4;
        int w = displayedImage.getWidth();
        int h = displayedImage.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        Bitmap reflectionImage = Bitmap.createBitmap(displayedImage, 0, 0, w,
                h, matrix, false);
        // Shrinking and enlarging again blurs the mirrored image
        Bitmap scaleReflectionImage = Bitmap.createScaledBitmap(
                reflectionImage, reflectionImage.getWidth() / blurScale,
                reflectionImage.getHeight() / blurScale, true);
        Bitmap scale1 = Bitmap.createScaledBitmap(scaleReflectionImage,
                scaleReflectionImage.getWidth() * blurScale,
                scaleReflectionImage.getHeight() * blurScale, true);

        // The reflection is squeezed to h - h / 4 rows, so for h of 400 it takes 300 rows from y
        // 400. The last 100 rows of the lower half stay as created, and a new ARGB_8888 bitmap
        // starts transparent.
        Bitmap scalednewReflectionImage = Bitmap.createScaledBitmap(scale1,
                w, h - h / reflectionGap, true);
        Bitmap bitmapWithReflection = Bitmap.createBitmap(w, h
                + h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapWithReflection);
        canvas.drawBitmap(displayedImage, 0, 0, null);
        Paint defaultPaint = new Paint();
        canvas.drawRect(0F, h, w, h, defaultPaint);
        canvas.drawBitmap(scalednewReflectionImage, 0, h, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, displayedImage.getHeight(), w,
                bitmapWithReflection.getHeight(), paint);

        return bitmapWithReflection;
    }


    /**
     * Deletes children first and ignores each result, so one failure does not stop the remaining
     * deletes, including the final delete of the directory itself.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * YES rebuilds the start state. It clears tints, scrolls the toolbar after 250 ms, blurs the
     * background again as the blur button does, removes the frame, restores bit to the photo and
     * removes the text stickers. NO only clears the reset button's tint and label.
     */
    public void showdialogbox_reset() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Do you want to Reset");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int id) {
                clearbtn();

                changemainbtnbackground();

                // ScrollRunnable scrolls the toolbar to x 0 once 250 ms have passed.
                new Handler().postDelayed(new ScrollRunnable(), 250);
                lay1.setBackgroundResource(R.drawable.squarebackground);
                background.setColorFilter(0);
                stickers.setColorFilter(0);
                Rotate.setColorFilter(0);
                if (bottom_img.getBackground() != null)
                    bottom_img.setBackground(null);
                // Same source choice as the blur button: Bottombitmap when BlurBitmapvalues is
                // true, recive otherwise.
                if (BlurBitmapvalues) {
                    OriginalBottom = Bottombitmap;

                } else {
                    OriginalBottom = recive;
                }
                if (frame_img != null)
                    frame_img.setImageBitmap(null);
                if (MainActivity1.value == 2) {
                    float twid = width / 1.6f;
                    System.out.println("width :" + width + " twid " + twid);
                    res = Bitmap.createScaledBitmap(OriginalBottom, width, (int) twid, true);
                } else {
                    res = Bitmap.createScaledBitmap(OriginalBottom, width, width, true);
                }
                bottom_img.setImageBitmap(NativeStackBlur.process(res, 20));
                // Setting 20 calls the slider listener when the value changes, which blurs res
                // again at that same radius.
                Blur_seekbar.setProgress(20);
                if (Blur_layout.getVisibility() == View.INVISIBLE) {
                    Blur_layout.setVisibility(View.VISIBLE);
                } else {
                    Blur_layout.setVisibility(View.INVISIBLE);
                }

                // Putting bit back drops any filter, because filters only change what top_img
                // shows and never change bit.
                top_img.setImageBitmap(bit);

                // Removes text stickers and resets counter and textcounter, so stickers can be
                // added again afterwards.
                removetextsticker();
                freeMemory();
            }

            class ScrollRunnable implements Runnable {

                @Override
                public void run() {
                    horizontalScrollView.scrollTo(0, 100);
                }
            }

        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                resetbutton.setColorFilter(0);
                icon10_text.setTextColor(Color.WHITE);
            }
        });

        builder.show();

    }


    /**
     * Passes the window's root view to RemoveTextSticker.removesticker, then zeroes the sticker
     * and text counters and empties the cache.
     */
    @SuppressLint("ResourceType")
    public void removetextsticker() {
        RemoveTextSticker.removesticker((ViewGroup) findViewById(R.id.root).getRootView());
        counter = 0;
        textcounter = 0;

        try {
            trimCache(FacebookDp.this);

            Runtime.getRuntime().runFinalization();
            Runtime.getRuntime().gc();
            freeMemory();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Stores status under "loadedfirsttime" in the private "LoadScreen" preferences. apply queues
     * the write, and commit then writes the same edit synchronously before it returns.
     */
    public void ShredPreferenceFirstTime(String status) {
        SharedPreferences preferences = getSharedPreferences("LoadScreen", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("loadedfirsttime", status);
        editor.apply();
        editor.commit();

    }

    public void showdialogbox() {
        // The preference is written before the question is shown, so it is stored whether or not
        // the user leaves.
        ShredPreferenceFirstTime(name);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Do you want to exit");
        builder.setMessage("You will lose the current Process.\nClick ok to go back else click Cancel");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                freeMemory();
                DeleteExtras();

                finish();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                backbtn.setColorFilter(0);
                backtext.setTextColor(Color.WHITE);
            }
        });
        builder.show();
    }


    /**
     * Back never closes the editor directly; it goes through the same confirm dialog as the back
     * button.
     */
    @Override
    public void onBackPressed() {

        showdialogbox();

    }


    public void applyShade1(View v) {
        if (textView != null) {
        }
    }

    /**
     * Each shadow_colorN tile highlights its cell scN, stores its colour in selectedShadowColor
     * and applies it with the current shadowWidth, so the shadow slider keeps this colour
     * afterwards. Without a current bubble a tap does nothing, not even the highlight.
     */
    public void applyShadowColor(View v) {

        if (mCurrentEditTextView != null) {
            switch (v.getId()) {
                case R.id.shadow_color1:
                    clearallbackground();
                    RelativeLayout sc1 = findViewById(R.id.sc1);
                    sc1.setBackgroundResource(R.drawable.shape_effect_btn);
                    selectedShadowColor = Color.GREEN;
                    mCurrentEditTextView.setshadowlayer(selectedShadowColor, shadowWidth);
                    break;

                case R.id.shadow_color2:
                    clearallbackground();
                    RelativeLayout sc2 = findViewById(R.id.sc2);
                    sc2.setBackgroundResource(R.drawable.shape_effect_btn);
                    selectedShadowColor = Color.BLUE;
                    mCurrentEditTextView.setshadowlayer(selectedShadowColor, shadowWidth);
                    break;
                case R.id.shadow_color3:
                    clearallbackground();
                    RelativeLayout sc3 = findViewById(R.id.sc3);
                    sc3.setBackgroundResource(R.drawable.shape_effect_btn);
                    selectedShadowColor = Color.CYAN;
                    mCurrentEditTextView.setshadowlayer(selectedShadowColor, shadowWidth);
                    break;

                case R.id.shadow_color4:
                    clearallbackground();
                    RelativeLayout sc4 = findViewById(R.id.sc4);
                    sc4.setBackgroundResource(R.drawable.shape_effect_btn);
                    selectedShadowColor = Color.BLACK;
                    mCurrentEditTextView.setshadowlayer(selectedShadowColor, shadowWidth);
                    break;

                case R.id.shadow_color5:
                    clearallbackground();
                    RelativeLayout sc5 = findViewById(R.id.sc5);
                    sc5.setBackgroundResource(R.drawable.shape_effect_btn);
                    selectedShadowColor = Color.YELLOW;
                    mCurrentEditTextView.setshadowlayer(selectedShadowColor, shadowWidth);
                    break;

                case R.id.shadow_color6:
                    clearallbackground();
                    RelativeLayout sc6 = findViewById(R.id.sc6);
                    sc6.setBackgroundResource(R.drawable.shape_effect_btn);
                    selectedShadowColor = Color.parseColor("#ff4310");
                    mCurrentEditTextView.setshadowlayer(selectedShadowColor, shadowWidth);
                    break;

                case R.id.shadow_color7:
                    clearallbackground();
                    RelativeLayout sc7 = findViewById(R.id.sc7);
                    sc7.setBackgroundResource(R.drawable.shape_effect_btn);
                    selectedShadowColor = Color.GRAY;
                    mCurrentEditTextView.setshadowlayer(selectedShadowColor, shadowWidth);
                    break;

                case R.id.shadow_color8:
                    clearallbackground();
                    RelativeLayout sc8 = findViewById(R.id.sc8);
                    sc8.setBackgroundResource(R.drawable.shape_effect_btn);
                    selectedShadowColor = Color.LTGRAY;
                    mCurrentEditTextView.setshadowlayer(selectedShadowColor, shadowWidth);
                    break;

                case R.id.shadow_color9:
                    clearallbackground();
                    RelativeLayout sc9 = findViewById(R.id.sc9);
                    sc9.setBackgroundResource(R.drawable.shape_effect_btn);
                    selectedShadowColor = Color.MAGENTA;
                    mCurrentEditTextView.setshadowlayer(selectedShadowColor, shadowWidth);
                    break;
                case R.id.shadow_color10:
                    clearallbackground();
                    RelativeLayout sc10 = findViewById(R.id.sc10);
                    sc10.setBackgroundResource(R.drawable.shape_effect_btn);
                    selectedShadowColor = Color.RED;
                    mCurrentEditTextView.setshadowlayer(selectedShadowColor, shadowWidth);
                    break;
                case R.id.shadow_color11:
                    clearallbackground();
                    RelativeLayout sc11 = findViewById(R.id.sc11);
                    sc11.setBackgroundResource(R.drawable.shape_effect_btn);
                    selectedShadowColor = Color.parseColor("#18ffff");
                    mCurrentEditTextView.setshadowlayer(selectedShadowColor, shadowWidth);
                    break;
                case R.id.shadow_color12:
                    clearallbackground();
                    RelativeLayout sc12 = findViewById(R.id.sc12);
                    sc12.setBackgroundResource(R.drawable.shape_effect_btn);
                    selectedShadowColor = Color.parseColor("#434ee9");
                    mCurrentEditTextView.setshadowlayer(selectedShadowColor, shadowWidth);
                    break;
                case R.id.shadow_color13:
                    clearallbackground();
                    RelativeLayout sc13 = findViewById(R.id.sc13);
                    sc13.setBackgroundResource(R.drawable.shape_effect_btn);
                    selectedShadowColor = Color.parseColor("#b57288");
                    mCurrentEditTextView.setshadowlayer(selectedShadowColor, shadowWidth);
                    break;
                case R.id.shadow_color14:
                    clearallbackground();
                    RelativeLayout sc14 = findViewById(R.id.sc14);
                    sc14.setBackgroundResource(R.drawable.shape_effect_btn);
                    selectedShadowColor = Color.parseColor("#fc815b");
                    mCurrentEditTextView.setshadowlayer(selectedShadowColor, shadowWidth);
                    break;
                case R.id.shadow_color15:
                    clearallbackground();
                    RelativeLayout sc15 = findViewById(R.id.sc15);
                    sc15.setBackgroundResource(R.drawable.shape_effect_btn);
                    selectedShadowColor = Color.parseColor("#FFFFFF");
                    mCurrentEditTextView.setshadowlayer(selectedShadowColor, shadowWidth);
                    break;
            }

        }

    }

    /**
     * Each colour tile highlights its tcN cell and sets that colour on the current bubble; without
     * a bubble nothing happens.
     */
    public void applycolor(View v) {
        if (FacebookDp.mCurrentEditTextView != null) {
            int id = v.getId();
            switch (id) {
                case R.id.color1_indian_red:
                    clearallbackground();
                    ((RelativeLayout) findViewById(R.id.tc1)).setBackgroundResource(R.drawable.shape_effect_btn);
                    FacebookDp.mCurrentEditTextView.changecolor(Color.argb(255, 176, 23, 31));
                    break;
                case R.id.color2:
                    clearallbackground();
                    ((RelativeLayout) findViewById(R.id.tc2)).setBackgroundResource(R.drawable.shape_effect_btn);
                    FacebookDp.mCurrentEditTextView.changecolor(Color.argb(255, 255, 255, 0));
                    break;
                case R.id.color3:
                    clearallbackground();
                    ((RelativeLayout) findViewById(R.id.tc3)).setBackgroundResource(R.drawable.shape_effect_btn);
                    FacebookDp.mCurrentEditTextView.changecolor(Color.argb(255, 255, 0, 0));
                    break;
                case R.id.color4:
                    clearallbackground();
                    ((RelativeLayout) findViewById(R.id.tc4)).setBackgroundResource(R.drawable.shape_effect_btn);
                    FacebookDp.mCurrentEditTextView.changecolor(Color.argb(255, 0, 255, 255));
                    break;
                case R.id.color5:
                    clearallbackground();
                    ((RelativeLayout) findViewById(R.id.tc5)).setBackgroundResource(R.drawable.shape_effect_btn);
                    FacebookDp.mCurrentEditTextView.changecolor(Color.parseColor("#1A37DF"));
                    break;
                case R.id.color6:
                    clearallbackground();
                    ((RelativeLayout) findViewById(R.id.tc6)).setBackgroundResource(R.drawable.shape_effect_btn);
                    FacebookDp.mCurrentEditTextView.changecolor(Color.argb(255, 255, 0, 255));
                    break;
                case R.id.color7:
                    clearallbackground();
                    ((RelativeLayout) findViewById(R.id.tc7)).setBackgroundResource(R.drawable.shape_effect_btn);
                    FacebookDp.mCurrentEditTextView.changecolor(Color.argb(255, 142, 56, 142));
                    break;
                case R.id.color8:
                    clearallbackground();
                    ((RelativeLayout) findViewById(R.id.tc8)).setBackgroundResource(R.drawable.shape_effect_btn);
                    FacebookDp.mCurrentEditTextView.changecolor(Color.argb(255, 113, 113, 198));
                    break;
                case R.id.color9:
                    clearallbackground();
                    ((RelativeLayout) findViewById(R.id.tc9)).setBackgroundResource(R.drawable.shape_effect_btn);
                    FacebookDp.mCurrentEditTextView.changecolor(Color.argb(255, 142, 142, 56));
                    break;
                case R.id.color10:
                    clearallbackground();
                    ((RelativeLayout) findViewById(R.id.tc10)).setBackgroundResource(R.drawable.shape_effect_btn);
                    FacebookDp.mCurrentEditTextView.changecolor(Color.argb(255, 198, 113, 113));
                    break;
                case R.id.color11:
                    clearallbackground();
                    ((RelativeLayout) findViewById(R.id.tc11)).setBackgroundResource(R.drawable.shape_effect_btn);
                    FacebookDp.mCurrentEditTextView.changecolor(Color.argb(255, 255, 165, 0));
                    break;
                case R.id.color12:
                    clearallbackground();
                    ((RelativeLayout) findViewById(R.id.tc12)).setBackgroundResource(R.drawable.shape_effect_btn);
                    FacebookDp.mCurrentEditTextView.changecolor(Color.parseColor("#2e9f83"));
                    break;
                case R.id.color13:
                    clearallbackground();
                    ((RelativeLayout) findViewById(R.id.tc13)).setBackgroundResource(R.drawable.shape_effect_btn);
                    FacebookDp.mCurrentEditTextView.changecolor(Color.parseColor("#666633"));
                    break;
                case R.id.color14:
                    clearallbackground();
                    ((RelativeLayout) findViewById(R.id.tc14)).setBackgroundResource(R.drawable.shape_effect_btn);
                    FacebookDp.mCurrentEditTextView.changecolor(Color.parseColor("#ffcc66"));
                    break;
                case R.id.color15:
                    clearallbackground();
                    ((RelativeLayout) findViewById(R.id.tc15)).setBackgroundResource(R.drawable.shape_effect_btn);
                    FacebookDp.mCurrentEditTextView.changecolor(Color.parseColor("#006699"));
                    break;
                case R.id.color17:
                    clearallbackground();
                    ((RelativeLayout) findViewById(R.id.tc17)).setBackgroundResource(R.drawable.shape_effect_btn);
                    FacebookDp.mCurrentEditTextView.changecolor(Color.parseColor("#f58996"));
                    break;
                case R.id.color18:
                    clearallbackground();
                    ((RelativeLayout) findViewById(R.id.tc18)).setBackgroundResource(R.drawable.shape_effect_btn);
                    FacebookDp.mCurrentEditTextView.changecolor(Color.parseColor("#900c3e"));
                    break;
                case R.id.color19:
                    clearallbackground();
                    ((RelativeLayout) findViewById(R.id.tc19)).setBackgroundResource(R.drawable.shape_effect_btn);
                    FacebookDp.mCurrentEditTextView.changecolor(Color.parseColor("#FFFFFF"));
                    break;
                case R.id.color20:
                    clearallbackground();
                    ((RelativeLayout) findViewById(R.id.tc20)).setBackgroundResource(R.drawable.shape_effect_btn);
                    FacebookDp.mCurrentEditTextView.changecolor(Color.parseColor("#000000"));
                    break;
            }
        }

    }






    /**
     * Toggles bold or underline on the current bubble, chosen by the id of v. Each branch reads
     * the bubble's state and writes the opposite, so repeated taps alternate. Underline is refused
     * on curved text with a toast.
     */
    public void apply_format(View v) {

        if (FacebookDp.mCurrentEditTextView != null) {
            int id = v.getId();
            switch (id) {
                case R.id.bold:
                    // text view bold settup code
                        isbold = FacebookDp.mCurrentEditTextView.getboldstatus();
                        if (isbold) {
                            //this text view is bold so remove bold
                            isbold = false;
                            FacebookDp.mCurrentEditTextView.Boldtext(isbold);
                        } else if (!isbold) {
                            // this text view is not bold so apply bold property now
                            isbold = true;
                            FacebookDp.mCurrentEditTextView.Boldtext(isbold);
                        }

                    break;
                // The curve check comes first, so a curved bubble keeps its underline state
                // unchanged.
                case R.id.underline:
                    // text view underline settup code
                    if (!FacebookDp.mCurrentEditTextView.getcurvestatus()) {

                        isunderline = FacebookDp.mCurrentEditTextView.getuderlinestatus();
                        if (isunderline) {
                            //this text view is underlined so remove underline
                            isunderline = false;
                            FacebookDp.mCurrentEditTextView.underline(isunderline);
                        } else if (!isunderline) {
                            // this text view is not underlined so apply underline now
                            isunderline = true;
                            FacebookDp.mCurrentEditTextView.underline(isunderline);
                        }


                    } else {
                        Toast.makeText(getApplicationContext(), "this feature is not supporetd for curved text", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }

    }

    /**
     * Loads the asset font for the tapped btnN and sets it on the current bubble, keeping it in
     * custom_font. mCurrentEditTextView must be set before a font button can be used, because this
     * method calls it directly.
     */
    public void applyFonts(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.btn1:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/ALGER.TTF");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;

            case R.id.btn2:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/arialbd.ttf");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;
            case R.id.btn3:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/arizonia_regular_0.ttf");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;
            case R.id.btn4:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;
            case R.id.btn5:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/BELL.TTF");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;
            case R.id.btn6:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/BELLB.TTF");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;

            case R.id.btn7:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/BELLI.TTF");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;
            case R.id.btn8:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/bernhc.TTF");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;
            case R.id.btn9:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/broadw.TTF");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;
            case R.id.btn10:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/brushsci.TTF");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;
            case R.id.btn11:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/CalendaryHands_PERSONAL_USE_ONLY.ttf");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);

                break;
            case R.id.btn12:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/castelar.TTF");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;

            case R.id.btn13:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/dancingScript-Regular.otf");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;
            case R.id.btn14:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/forte.TTF");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;
            case R.id.btn15:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/Hugs & Kisses xoxo Demo.ttf");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;
            case R.id.btn16:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/kitten.swash.ttf");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;
            case R.id.btn17:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/magnet.TTF");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;
            case R.id.btn18:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/misteral.TTF");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;
            case R.id.btn19:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/rage.TTF");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;
            case R.id.btn20:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/remachinescript_personal_use.ttf");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;

            case R.id.btn21:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/SCRIPTBL.TTF");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;

            case R.id.btn22:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/showg.TTF");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;

            case R.id.btn23:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.otf");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;
            case R.id.btn24:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/ufonts.com_matura-mt-script-capitals.ttf");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;

            case R.id.btn25:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/VINERITC.TTF");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;

            case R.id.btn26:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/VIVALDII.TTF");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;
            case R.id.btn27:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/VLADIMIR.TTF");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;

            case R.id.btn28:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/harangton.TTF");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;

            case R.id.btn29:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/GIGI.TTF");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;

            case R.id.btn30:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/Mathlete-Bulky.otf");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;

            case R.id.btn31:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/MTCORSVA.TTF");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;

            case R.id.btn32:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/NIAGENG.TTF");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;

            case R.id.btn33:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/BOD_BLAR.TTF");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;

            case R.id.btn34:
                custom_font = Typeface.createFromAsset(getAssets(), "fonts/mtscriptcapitals.ttf");
                FacebookDp.mCurrentEditTextView.changetypeface(custom_font);
                break;

            default:
                break;
        }


    }

    public void showTextForEdit() {

        showDialog();
    }

    /**
     * Opens a new DialogView_Window bound to the static textView, so edits made there apply to
     * that StickerTextView.
     */
    public void showDialog() {
        DialogView_Window mDialog = new DialogView_Window(context);
        mDialog.updatedTextview = textView;

        mDialog.show();
    }


    /**
     * Resets every text sub-button to untinted with white labels, then tints with #6DE2D4 the
     * colour, font and shadow buttons whose panels are open, so each highlight follows its panel's
     * visibility.
     */
    public void deselectbuttoncolorchange() {

        textFont.setColorFilter(0);
        textColor.setColorFilter(0);
        textFormat.setColorFilter(0);
        text_size.setColorFilter(Color.WHITE);

        random_color.setColorFilter(0);
        shadowColor.setColorFilter(0);

        bold.setBackgroundColor(0);
        underline.setBackgroundColor(0);

        char1.setTextColor(Color.WHITE);
        char2.setTextColor(Color.WHITE);
        char3.setTextColor(Color.WHITE);
        char4.setTextColor(Color.WHITE);
        char5.setTextColor(Color.WHITE);
        char6.setTextColor(Color.WHITE);
        char7.setTextColor(Color.WHITE);
        char8.setTextColor(Color.WHITE);
        char9.setTextColor(Color.WHITE);

        // The panel checks come after the reset, so a button whose panel is still open ends up
        // tinted.
        if (getUrColor.getVisibility() == View.VISIBLE) {
            textColor.setColorFilter(Color.parseColor("#6DE2D4"));
            char2.setTextColor(Color.parseColor("#6DE2D4"));
        }
        if (getUrFont.getVisibility() == View.VISIBLE) {
            textFont.setColorFilter(Color.parseColor("#6DE2D4"));
            char3.setTextColor(Color.parseColor("#6DE2D4"));

        }

        if (shadowColorScrollView.getVisibility() == View.VISIBLE) {
            shadowColor.setColorFilter(Color.parseColor("#6DE2D4"));
            char5.setTextColor(Color.parseColor("#6DE2D4"));

        }

    }

    /**
     * Same reset as deselectbuttoncolorchange, without tinting the buttons of open panels again.
     */
    public void clearsub_btncolor() {
        textFont.setColorFilter(0);
        textColor.setColorFilter(0);
        textFormat.setColorFilter(0);
        text_size.setColorFilter(Color.WHITE);
        shadowColor.setColorFilter(0);

        bold.setBackgroundColor(0);
        underline.setBackgroundColor(0);

        char1.setTextColor(Color.WHITE);
        char2.setTextColor(Color.WHITE);
        char3.setTextColor(Color.WHITE);
        char4.setTextColor(Color.WHITE);
        char5.setTextColor(Color.WHITE);
        char7.setTextColor(Color.WHITE);
        char8.setTextColor(Color.WHITE);
        char9.setTextColor(Color.WHITE);

    }

    /**
     * Runs on every return to this screen, including the return from AddTextActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A pending textBitmap wins over a bubble: it becomes a sticker and is then cleared, so a
        // later resume does not add it a second time.
        if (textBitmap != null) {
            addStickerViewNewBitmap(textBitmap);
            textBitmap = null;
        } else if (istextclicked) {
            // The text screen handed nothing back: a bubble text that the text bar styles is added.
            addBubble();
            linearLayout_editBtn.setVisibility(View.VISIBLE);
        }
        // Cleared on every resume, so coming back from any other screen later adds no bubble.
        istextclicked = false;

    }

    /**
     * Takes the tint off every main toolbar button and sets the reset, back and save labels to
     * white; panel visibility is left as it is.
     */
    public void clearbtn() {
        blur.setColorFilter(0);

        addText.setColorFilter(0);
        background.setColorFilter(0);
        stickers.setColorFilter(0);
        buttonframe.setColorFilter(0);

        save.setColorFilter(0);
        filter.setColorFilter(0);
        buttonframe.setColorFilter(0);
        btnblur.setColorFilter(0);
        blur_mask.setColorFilter(0);
        background_color.setColorFilter(0);
        resetbutton.setColorFilter(0);
        backbtn.setColorFilter(0);

        icon10_text.setTextColor(Color.WHITE);
        backtext.setTextColor(Color.WHITE);
        savetxt.setTextColor(Color.WHITE);

    }

    /**
     * Puts bit back in top_img and draws its drawable into a new ARGB_8888 inputImage at its
     * intrinsic size. Every filter starts from this, so a second filter replaces the first instead
     * of adding to it. bit must be set, or the drawable is null and this throws.
     */
    public void GetOrizinalImage() {
        top_img.setImageBitmap(bit);
        Drawable drawable = top_img.getDrawable();
        inputImage = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(inputImage);
        drawable.draw(canvas);
    }

    /**
     * Each effect tile highlights its eN cell, rebuilds inputImage from bit and runs one
     * photofilters filter into outputImage, which then replaces the photo. The background, frame
     * and stickers are left as they are. The filters use the native library loaded in the static
     * block.
     */
    public void applyFilter(View v)
    {
        switch (v.getId())
        {

            case R.id.effect1:
                clearallbackground();
                ((RelativeLayout) findViewById(R.id.e1)).setBackgroundResource(R.drawable.squarebackground);
                GetOrizinalImage();
                Filter sluthly = new Filter();
                // One saturation sub-filter with a factor of 2.3.
                sluthly.addSubFilter(new SaturationSubfilter(2.3f));
                outputImage = sluthly.processFilter(inputImage);
                top_img.setImageBitmap(null);
                top_img.setImageBitmap(outputImage);
                freeMemory();
                break;

            case R.id.effect2:
                clearallbackground();
                ((RelativeLayout) findViewById(R.id.e2)).setBackgroundResource(R.drawable.squarebackground);
                GetOrizinalImage();
                Filter puffy = new Filter();
                // ColorOverlaySubfilter takes a depth, here 100, and then red, green and blue
                // factors from 0 to 1; this one uses red 0.7, green 0 and blue 1.
                puffy.addSubFilter(new ColorOverlaySubfilter(100, .7f, 0, 1f));
                outputImage = puffy.processFilter(inputImage);
                top_img.setImageBitmap(null);
                top_img.setImageBitmap(outputImage);
                freeMemory();
                break;

            case R.id.effect3:
                clearallbackground();
                ((RelativeLayout) findViewById(R.id.e3)).setBackgroundResource(R.drawable.squarebackground);

                GetOrizinalImage();
                Filter grungy = new Filter();
                grungy.addSubFilter(new ColorOverlaySubfilter(100, .2f, .2f, 0.0f));
                outputImage = grungy.processFilter(inputImage);
                top_img.setImageBitmap(null);
                top_img.setImageBitmap(outputImage);
                freeMemory();
                break;

            case R.id.effect4:
                clearallbackground();
                ((RelativeLayout) findViewById(R.id.e4)).setBackgroundResource(R.drawable.squarebackground);
                GetOrizinalImage();
                Filter frutty = new Filter();
                // One contrast sub-filter with a factor of 1.2.
                frutty.addSubFilter(new ContrastSubfilter(1.2f));
                outputImage = frutty.processFilter(inputImage);
                top_img.setImageBitmap(null);
                top_img.setImageBitmap(outputImage);
                freeMemory();
                break;

            case R.id.effect5:
                clearallbackground();
                ((RelativeLayout) findViewById(R.id.e5)).setBackgroundResource(R.drawable.squarebackground);
                GetOrizinalImage();
                Filter bloom = new Filter();
                // One brightness sub-filter with an offset of 30.
                bloom.addSubFilter(new BrightnessSubfilter(30));
                outputImage = bloom.processFilter(inputImage);
                top_img.setImageBitmap(null);
                top_img.setImageBitmap(outputImage);
                freeMemory();
                break;

            case R.id.effect6:
                clearallbackground();
                ((RelativeLayout) findViewById(R.id.e6)).setBackgroundResource(R.drawable.squarebackground);
                GetOrizinalImage();
                Filter lolly = new Filter();
                lolly.addSubFilter(new ColorOverlaySubfilter(100, .0f, 0.4f, 1.0f));
                outputImage = lolly.processFilter(inputImage);
                top_img.setImageBitmap(null);
                top_img.setImageBitmap(outputImage);
                freeMemory();
                break;

            case R.id.effect7:
                clearallbackground();
                ((RelativeLayout) findViewById(R.id.e7)).setBackgroundResource(R.drawable.squarebackground);
                GetOrizinalImage();
                Filter flirty = new Filter();
                flirty.addSubFilter(new ColorOverlaySubfilter(100, .5f, 0.5f, 0.5f));
                outputImage = flirty.processFilter(inputImage);
                top_img.setImageBitmap(null);
                top_img.setImageBitmap(outputImage);
                freeMemory();
                break;

            case R.id.effect8:
                clearallbackground();
                ((RelativeLayout) findViewById(R.id.e8)).setBackgroundResource(R.drawable.squarebackground);
                GetOrizinalImage();
                Filter mellowly = new Filter();
                mellowly.addSubFilter(new ColorOverlaySubfilter(100, .1f, 1f, .8f));
                outputImage = mellowly.processFilter(inputImage);
                top_img.setImageBitmap(null);
                top_img.setImageBitmap(outputImage);
                freeMemory();
                break;

            case R.id.effect9:
                clearallbackground();
                ((RelativeLayout) findViewById(R.id.e9)).setBackgroundResource(R.drawable.squarebackground);

                GetOrizinalImage();
                Filter elonext = new Filter();
                elonext.addSubFilter(new ColorOverlaySubfilter(100, .3f, .5f, 0.0f));
                outputImage = elonext.processFilter(inputImage);
                top_img.setImageBitmap(null);
                top_img.setImageBitmap(outputImage);
                freeMemory();
                break;

            case R.id.effect10:
                clearallbackground();
                ((RelativeLayout) findViewById(R.id.e10)).setBackgroundResource(R.drawable.squarebackground);
                GetOrizinalImage();
                Filter cuteilo = new Filter();
                cuteilo.addSubFilter(new ColorOverlaySubfilter(100, .8f, 0.0f, 0.5f));
                outputImage = cuteilo.processFilter(inputImage);
                top_img.setImageBitmap(null);
                top_img.setImageBitmap(outputImage);
                freeMemory();
                break;

            case R.id.effect11:
                clearallbackground();
                ((RelativeLayout) findViewById(R.id.e11)).setBackgroundResource(R.drawable.squarebackground);
                GetOrizinalImage();
                Filter midnight = new Filter();
                midnight.addSubFilter(new ColorOverlaySubfilter(100, 1f, 0.5f, 0.0f));
                outputImage = midnight.processFilter(inputImage);
                top_img.setImageBitmap(null);
                top_img.setImageBitmap(outputImage);
                freeMemory();
                break;

            case R.id.effect12:
                clearallbackground();
                ((RelativeLayout) findViewById(R.id.e12)).setBackgroundResource(R.drawable.squarebackground);
                GetOrizinalImage();
                Filter princil = new Filter();
                princil.addSubFilter(new ColorOverlaySubfilter(100, .0f, 0.0f, 1f));
                outputImage = princil.processFilter(inputImage);
                top_img.setImageBitmap(null);
                top_img.setImageBitmap(outputImage);
                freeMemory();
                break;


            case R.id.effect13:
                clearallbackground();
                ((RelativeLayout) findViewById(R.id.e13)).setBackgroundResource(R.drawable.squarebackground);
                GetOrizinalImage();
                Filter fifi = new Filter();
                fifi.addSubFilter(new ColorOverlaySubfilter(100, 1f, 0.5f, 0.0f));
                outputImage = fifi.processFilter(inputImage);
                top_img.setImageBitmap(null);
                top_img.setImageBitmap(outputImage);
                freeMemory();
                break;

            case R.id.effect14:
                clearallbackground();
                ((RelativeLayout) findViewById(R.id.e14)).setBackgroundResource(R.drawable.squarebackground);
                GetOrizinalImage();
                Filter caliber = new Filter();
                caliber.addSubFilter(new ColorOverlaySubfilter(100, 0.3f, 0.0f, 0.8f));
                outputImage = caliber.processFilter(inputImage);
                top_img.setImageBitmap(null);
                top_img.setImageBitmap(outputImage);
                freeMemory();
                break;


            case R.id.effect16:
                clearallbackground();
                ((RelativeLayout) findViewById(R.id.e16)).setBackgroundResource(R.drawable.squarebackground);
                GetOrizinalImage();
                Filter glam = new Filter();
                // Tone curve on the combined RGB channel through (0,0), (100,159) and (255,255):
                // an input of 100 maps to 159, which lifts the mid tones while black and white
                // stay fixed. The null arguments leave the separate red, green and blue curves
                // alone.
                glam.addSubFilter(new ToneCurveSubfilter(new Point[]{new Point(0, 0), new Point(100, 159), new Point(255, 255)}, null, null, null));
                outputImage = glam.processFilter(inputImage);
                top_img.setImageBitmap(null);
                top_img.setImageBitmap(outputImage);
                freeMemory();
                break;

            case R.id.effect17:
                clearallbackground();
                ((RelativeLayout) findViewById(R.id.e17)).setBackgroundResource(R.drawable.squarebackground);
                GetOrizinalImage();
                Filter gotham = new Filter();
                gotham.addSubFilter(new ColorOverlaySubfilter(100, .8f, 0.0f, 0.0f));
                outputImage = gotham.processFilter(inputImage);
                top_img.setImageBitmap(null);
                top_img.setImageBitmap(outputImage);
                freeMemory();
                break;

            case R.id.effect18:
                clearallbackground();
                ((RelativeLayout) findViewById(R.id.e18)).setBackgroundResource(R.drawable.squarebackground);
                GetOrizinalImage();
                Filter tire = new Filter();
                tire.addSubFilter(new ColorOverlaySubfilter(100, .0f, 0.6f, 0.0f));
                outputImage = tire.processFilter(inputImage);
                top_img.setImageBitmap(null);
                top_img.setImageBitmap(outputImage);
                freeMemory();
                break;

            case R.id.effect19:
                clearallbackground();
                ((RelativeLayout) findViewById(R.id.e19)).setBackgroundResource(R.drawable.squarebackground);
                GetOrizinalImage();
                Filter cool = new Filter();
                // Same curve shape as above, but with an input of 100 mapped to 200, which lifts
                // the mid tones further.
                cool.addSubFilter(new ToneCurveSubfilter(new Point[]{new Point(0, 0), new Point(100, 200), new Point(255, 255)}, null, null, null));
                outputImage = cool.processFilter(inputImage);
                top_img.setImageBitmap(null);
                top_img.setImageBitmap(outputImage);
                freeMemory();
                break;

            case R.id.effect20:
                clearallbackground();
                ((RelativeLayout) findViewById(R.id.e20)).setBackgroundResource(R.drawable.squarebackground);
                GetOrizinalImage();
                Filter flint = new Filter();
                // One saturation sub-filter with a factor of 4.3.
                flint.addSubFilter(new SaturationSubfilter(4.3f));
                outputImage = flint.processFilter(inputImage);
                top_img.setImageBitmap(null);
                top_img.setImageBitmap(outputImage);
                freeMemory();
                break;
        }
    }

    /**
     * Creates a bubble text with a blank canvas sized by screen. The canvas is 250x150 when the
     * screen is at most 480 by 800, 500x300 when it is wider than 1000, and 400x300 otherwise. A
     * 1080x1920 screen gets 500x300 and a 720x1280 screen gets 400x300.
     */
    private void addBubble() {
        final BubbleTextView mCurrentEditTextView1 = new BubbleTextView(this, Color.BLACK, 0);
            if (width <= 480 && height <= 800) {
                mCurrentEditTextView1.setBitmap(Bitmap.createBitmap(250, 150, Bitmap.Config.ARGB_8888));
            } else if (width > 1000) {
                mCurrentEditTextView1.setBitmap(Bitmap.createBitmap(500, 300, Bitmap.Config.ARGB_8888));
            } else {
                mCurrentEditTextView1.setBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
            }

        // Every new bubble starts in BELL.TTF.
        custom_font = Typeface.createFromAsset(getAssets(), "fonts/BELL.TTF");
        mCurrentEditTextView1.changetypeface(custom_font);
        // The callbacks keep mBubbles, Root and textcounter in step and update the text toolbar
        // from whichever bubble is tapped.
        mCurrentEditTextView1.setOperationListener(new BubbleTextView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Delete removes the bubble from both mBubbles and Root and lowers textcounter by
                // one.
                mBubbles.remove(mCurrentEditTextView1);
                Root.removeView(mCurrentEditTextView1);
                textcounter--;
                System.out.println("Number of Text " + textcounter);
                freeMemory();
            }

            @Override
            public void onEdit(BubbleTextView mCurrentEditTextView1) {

                // Editing a bubble takes edit mode away from the current StickerView1.
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                // The button states below are read from the tapped bubble. When it is curved the
                // button shows the curve icon; otherwise it shows the uncurve icon.
                if (mCurrentEditTextView != null)
                {
                    iscuvered = mCurrentEditTextView1.getcurvestatus();
                    if (iscuvered == true)
                    {
                        text_size.setImageResource(R.drawable.curve);
                    }
                    else
                    {
                        iscuvered = !mCurrentEditTextView1.getcurvestatus();
                        if (iscuvered == true)
                        {
                            text_size.setImageResource(R.drawable.uncurve);
                        }
                    }
                }
                // Bold is highlighted with the tint while the tapped bubble is bold; otherwise
                // the tint is cleared with 0.
                if (mCurrentEditTextView != null)
                {
                    isbold = mCurrentEditTextView1.getboldstatus();
                    if (isbold == true)
                    {
                        bold.setColorFilter(Color.parseColor("#05fceb"));
                    }
                    else
                    {
                        isbold = !mCurrentEditTextView1.getboldstatus();
                        if (isbold == true)
                        {
                            bold.setColorFilter(0);
                        }
                    }
                }
                // Same rule as bold: underline is tinted while the tapped bubble is underlined
                // and cleared otherwise.
                if (mCurrentEditTextView != null)
                {
                    isunderline = mCurrentEditTextView1.getuderlinestatus();
                    if (isunderline == true)
                    {
                        underline.setColorFilter(Color.parseColor("#05fceb"));
                    }
                    else
                    {
                        isunderline = !mCurrentEditTextView1.getuderlinestatus();
                        if (isunderline == true)
                        {
                            underline.setColorFilter(0);
                        }
                    }
                }
                // Edit mode moves to the tapped bubble only while mCurrentEditTextView is
                // non-null. addBubble always sets it through setCurrentEdit2, and nothing in this
                // class clears it.
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                    mCurrentEditTextView = mCurrentEditTextView1;
                    mCurrentEditTextView.setInEdit(true);
                }
            }

            @Override
            public void onClick(BubbleTextView mCurrentEditTextView1) {
                // Tapping a bubble opens the input dialog for it, and BubbleTextCompleteListener
                // writes the typed text back into it.
                mBubbleInputDialog.setBubbleTextView(mCurrentEditTextView1);
                mBubbleInputDialog.show();
            }

            @Override
            public void onTop(BubbleTextView view) {
                // A bubble that is already last in mBubbles is left where it is.
                int position = mBubbles.indexOf(view);
                if (position == mBubbles.size() - 1) {
                    return;
                }

                BubbleTextView bubbleTextView1 = (BubbleTextView) mBubbles.remove(position);
                mBubbles.add(mBubbles.size(), bubbleTextView1);


            }
        });
        // Added at full size on top of the canvas; Root's child order decides what draws above
        // what.
        Root.addView(mCurrentEditTextView1,
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBubbles.add(mCurrentEditTextView1);
        // Increments the shared count held in Booleanclass.textstickercount.
        Booleanclass.textstickercount++;
        setCurrentEdit2(mCurrentEditTextView1);
        textcounter++;
        System.out.println("Number of Text " + textcounter);
    }
    /**
     * Takes edit mode from the current StickerView1 and the current bubble; the current MySticker
     * is handled by removeBorder.
     */
    public void resetSticker() {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }

        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
    }

    /**
     * Clears edit mode on the StickerView1 and the previous bubble before the new bubble is
     * marked, so only one of them shows its controls.
     */
    private void setCurrentEdit2(BubbleTextView mCurrentEditTextView1) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentEditTextView = mCurrentEditTextView1;
        mCurrentEditTextView.setInEdit(true);
    }

    /**
     * Opens a flower-wheel colour picker that starts on opaque red. Only OK applies a choice: it
     * fills the canvas with the chosen colour and removes lay7's highlight. Live selection and
     * cancel change nothing.
     */
    public void colorlibrary() {
        ColorPickerDialogBuilder
                .with(context)
                .setTitle("Choose color")
                .initialColor(0xffff0000)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        changeBackgroundColor(selectedColor);
                        lay7.setBackgroundResource(0);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    /**
     * Clears bottom_img's bitmap and background, so Root's own colour is what shows behind the
     * photo.
     */
    @SuppressLint("NewApi")
    public void changeBackgroundColor(int colorOut) {
        if (bottom_img != null)
        {
            bottom_img.setImageBitmap(null);
            bottom_img.setBackground(null);
        }
        Root.setBackgroundColor(colorOut);
    }

    /**
     * Removes the highlight from all nine main toolbar cells, lay1 to lay9.
     */
    public void changemainbtnbackground() {
        lay1.setBackgroundResource(0);
        lay2.setBackgroundResource(0);
        lay3.setBackgroundResource(0);
        lay4.setBackgroundResource(0);
        lay5.setBackgroundResource(0);
        lay6.setBackgroundResource(0);
        lay7.setBackgroundResource(0);
        lay8.setBackgroundResource(0);
        lay9.setBackgroundResource(0);
    }

    /**
     * Clears the selection frame on every cell in the six option strips. Each child is cast to
     * RelativeLayout, so every child of l1 to l6 must be one, or the cast throws.
     */
    public void clearallbackground()
    {
        for (int i = 0; i < l1.getChildCount(); i++) {
            RelativeLayout lay = (RelativeLayout) l1.getChildAt(i);
            lay.setBackgroundResource(0);
        }
        for (int i = 0; i < l2.getChildCount(); i++) {
            RelativeLayout lay = (RelativeLayout) l2.getChildAt(i);
            lay.setBackgroundResource(0);
        }
        for (int i = 0; i < l3.getChildCount(); i++) {
            RelativeLayout lay = (RelativeLayout) l3.getChildAt(i);
            lay.setBackgroundResource(0);
        }
        for (int i = 0; i < l4.getChildCount(); i++) {
            RelativeLayout lay = (RelativeLayout) l4.getChildAt(i);
            lay.setBackgroundResource(0);
        }
        for (int i = 0; i < l5.getChildCount(); i++) {
            RelativeLayout lay = (RelativeLayout) l5.getChildAt(i);
            lay.setBackgroundResource(0);
        }
        for (int i = 0; i < l6.getChildCount(); i++) {
            RelativeLayout lay = (RelativeLayout) l6.getChildAt(i);
            lay.setBackgroundResource(0);
        }
    }

    /**
     * Shows the full-screen confirm layout after storing name in the preferences. Yes ends the
     * process through System.exit; no only hides the layout again.
     */
    public void AdlayoutWithbackedit()
    {

            ShredPreferenceFirstTime(name);
                backpressadfulllayout.setVisibility(View.VISIBLE);

            bt_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    freeMemory();

                    System.exit(0);

                    finish();

                    backpressadfulllayout.setVisibility(View.INVISIBLE);
                }
            });

            bt_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backpressadfulllayout.setVisibility(View.INVISIBLE);
                }
            });

    }

    /**
     * Rebuilds the blurred background. It picks Bottombitmap or recive by BlurBitmapvalues, scales
     * the choice to the canvas size as res, blurs it with radius 20 and toggles the blur slider
     * row. res is the bitmap the slider re-blurs later.
     */
    class BackgroundBlurClickListener implements View.OnClickListener {

        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            top_img.setZoom(0.8f);
            clearbtn();
            changemainbtnbackground();
            lay1.setBackgroundResource(R.drawable.squarebackground);

            background.setColorFilter(Color.parseColor("#00000000"));
            stickers.setColorFilter(Color.parseColor("#00000000"));
            Rotate.setColorFilter(Color.parseColor("#00000000"));

            if (bottom_img.getBackground() != null) {
                bottom_img.setBackground(null);
            }

            // Same source choice as the reset dialog.
            if (BlurBitmapvalues == true) {
                OriginalBottom = Bottombitmap;
            } else {
                OriginalBottom = recive;
            }

            // Wide format: a 1080-pixel width gives 1080 by 675; other formats give a width by
            // width square.
            if (MainActivity1.value == 2) {
                float twid = width / 1.6f;
                System.out.println("width :" + width + " twid " + twid);

                res = Bitmap.createScaledBitmap(OriginalBottom, width, (int) twid, true);
            } else {
                res = Bitmap.createScaledBitmap(OriginalBottom, width, width, true);
            }

            // The blur produces dst, while res keeps the sharp copy, so the slider always re-blurs
            // from the unblurred picture.
            Bitmap dst = NativeStackBlur.process(res, 20);

            bottom_img.setImageBitmap(dst);

            // Puts the slider back to the radius just used.
            Blur_seekbar.setProgress(20);

            // The second tap closes the row and removes lay1's highlight as well.
            if (Blur_layout.getVisibility() == View.INVISIBLE) {

                Blur_layout.setVisibility(View.VISIBLE);

            } else {
                Blur_layout.setVisibility(View.INVISIBLE);
                lay1.setBackgroundResource(0);
            }


            System.out.println("BlurWidth:" + dst.getWidth() + "BlurHeight:" + dst.getHeight());
            patterns_scroll.setVisibility(View.INVISIBLE);
            effect_pixel.setVisibility(View.INVISIBLE);
            Bluge_layout.setVisibility(View.INVISIBLE);
            scale_layout.setVisibility(View.INVISIBLE);

            linearLayout_editBtn.setVisibility(View.INVISIBLE);
            getUrColor.setVisibility(View.INVISIBLE);
            getUrFont.setVisibility(View.INVISIBLE);
            rel_seebar_shadow.setVisibility(View.INVISIBLE);
            rel_seekbar.setVisibility(View.INVISIBLE);

            shadowColorScrollView.setVisibility(View.INVISIBLE);
            forTextFormatLayout.setVisibility(View.INVISIBLE);
            frames_scroll.setVisibility(View.INVISIBLE);

            filter_scroll.setVisibility(View.INVISIBLE);

            freeMemory();
        }
    }

    /**
     * Toggles the frame strip and lay5's highlight after closing the other panels.
     */
    class FrameClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            clearbtn();
            clearallbackground();
            changemainbtnbackground();
            lay5.setBackgroundResource(R.drawable.squarebackground);

            Bluge_layout.setVisibility(View.INVISIBLE);
            Blur_layout.setVisibility(View.INVISIBLE);
            effect_pixel.setVisibility(View.INVISIBLE);
            scale_layout.setVisibility(View.INVISIBLE);


            linearLayout_editBtn.setVisibility(View.INVISIBLE);
            getUrColor.setVisibility(View.INVISIBLE);
            getUrFont.setVisibility(View.INVISIBLE);
            rel_seebar_shadow.setVisibility(View.INVISIBLE);
            rel_seekbar.setVisibility(View.INVISIBLE);

            shadowColorScrollView.setVisibility(View.INVISIBLE);
            forTextFormatLayout.setVisibility(View.INVISIBLE);
            patterns_scroll.setVisibility(View.INVISIBLE);

            filter_scroll.setVisibility(View.INVISIBLE);

            if (frames_scroll.getVisibility() == View.INVISIBLE) {
                frames_scroll.setVisibility(View.VISIBLE);
            } else {
                frames_scroll.setVisibility(View.INVISIBLE);
                lay5.setBackgroundResource(0);
            }

            freeMemory();
        }
    }

    /**
     * Hides every panel and opens the colour picker. The zoom goes back to 0.8 only when it is
     * exactly 1.0.
     */
    class BackgroundColorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            changemainbtnbackground();
            lay7.setBackgroundResource(R.drawable.squarebackground);


            Bluge_layout.setVisibility(View.INVISIBLE);
            Blur_layout.setVisibility(View.INVISIBLE);
            effect_pixel.setVisibility(View.INVISIBLE);
            scale_layout.setVisibility(View.INVISIBLE);


            linearLayout_editBtn.setVisibility(View.INVISIBLE);
            getUrColor.setVisibility(View.INVISIBLE);
            getUrFont.setVisibility(View.INVISIBLE);
            rel_seebar_shadow.setVisibility(View.INVISIBLE);
            rel_seekbar.setVisibility(View.INVISIBLE);

            shadowColorScrollView.setVisibility(View.INVISIBLE);
            forTextFormatLayout.setVisibility(View.INVISIBLE);
            frames_scroll.setVisibility(View.INVISIBLE);
            patterns_scroll.setVisibility(View.INVISIBLE);

            filter_scroll.setVisibility(View.INVISIBLE);
            clearbtn();

            colorlibrary();

            if (top_img.getCurrentZoom() == 1.0f) {
                top_img.setZoom(0.8f);
            }
            freeMemory();

        }
    }

    /**
     * Toggles the filter strip and lay6's highlight after closing the other panels.
     */
    class FilterButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            clearbtn();
            changemainbtnbackground();
            lay6.setBackgroundResource(R.drawable.squarebackground);

            Bluge_layout.setVisibility(View.INVISIBLE);
            Blur_layout.setVisibility(View.INVISIBLE);
            effect_pixel.setVisibility(View.INVISIBLE);
            scale_layout.setVisibility(View.INVISIBLE);


            linearLayout_editBtn.setVisibility(View.INVISIBLE);
            getUrColor.setVisibility(View.INVISIBLE);
            getUrFont.setVisibility(View.INVISIBLE);
            rel_seebar_shadow.setVisibility(View.INVISIBLE);
            rel_seekbar.setVisibility(View.INVISIBLE);

            shadowColorScrollView.setVisibility(View.INVISIBLE);
            forTextFormatLayout.setVisibility(View.INVISIBLE);
            frames_scroll.setVisibility(View.INVISIBLE);

            patterns_scroll.setVisibility(View.INVISIBLE);
            if (filter_scroll.getVisibility() == View.INVISIBLE) {
                filter_scroll.setVisibility(View.VISIBLE);
            } else {
                filter_scroll.setVisibility(View.INVISIBLE);
                lay6.setBackgroundResource(0);
            }
            freeMemory();

        }
    }

    /**
     * Starts BlurMask with request code 10 and the latest picture URI chosen by receivedimages;
     * the result arrives in onActivityResult. lay9's highlight is removed right after the launch.
     */
    class BlurMaskButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            changemainbtnbackground();
            clearallbackground();
            lay9.setBackgroundResource(R.drawable.squarebackground);

            clearbtn();

            // 1 sends the request 4 result, 2 the request 10 result, and anything else the picture
            // first received.
            if (receivedimages == 1) {
                tempuri = mlutiuri;
            } else if (receivedimages == 2) {
                tempuri = effecturi;
            } else {
                tempuri = resulturi;
            }


            Intent i1 = new Intent(FacebookDp.this, BlurMask.class);
            i1.putExtra("image_Uri", tempuri.toString());
            FacebookDp.this.freeMemory();
            startActivityForResult(i1, 10);
            lay9.setBackgroundResource(0);

            Bluge_layout.setVisibility(View.INVISIBLE);
            Blur_layout.setVisibility(View.INVISIBLE);
            effect_pixel.setVisibility(View.INVISIBLE);
            scale_layout.setVisibility(View.INVISIBLE);


            linearLayout_editBtn.setVisibility(View.INVISIBLE);
            getUrColor.setVisibility(View.INVISIBLE);
            getUrFont.setVisibility(View.INVISIBLE);
            rel_seebar_shadow.setVisibility(View.INVISIBLE);
            rel_seekbar.setVisibility(View.INVISIBLE);

            shadowColorScrollView.setVisibility(View.INVISIBLE);
            forTextFormatLayout.setVisibility(View.INVISIBLE);
            frames_scroll.setVisibility(View.INVISIBLE);
            filter_scroll.setVisibility(View.INVISIBLE);
            patterns_scroll.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Tints the reset button and label, opens the reset dialog and hides every panel behind it.
     */
    class ResetButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            clearbtn();
            changemainbtnbackground();
            resetbutton.setColorFilter(Color.parseColor("#6DE2D4"));
            icon10_text.setTextColor(Color.parseColor("#6DE2D4"));

            showdialogbox_reset();

            Bluge_layout.setVisibility(View.INVISIBLE);
            Blur_layout.setVisibility(View.INVISIBLE);
            effect_pixel.setVisibility(View.INVISIBLE);
            scale_layout.setVisibility(View.INVISIBLE);


            linearLayout_editBtn.setVisibility(View.INVISIBLE);
            getUrColor.setVisibility(View.INVISIBLE);
            getUrFont.setVisibility(View.INVISIBLE);
            rel_seebar_shadow.setVisibility(View.INVISIBLE);
            rel_seekbar.setVisibility(View.INVISIBLE);

            shadowColorScrollView.setVisibility(View.INVISIBLE);
            forTextFormatLayout.setVisibility(View.INVISIBLE);
            frames_scroll.setVisibility(View.INVISIBLE);

            filter_scroll.setVisibility(View.INVISIBLE);
            patterns_scroll.setVisibility(View.INVISIBLE);
            freeMemory();

        }
    }

    /**
     * Starts ReverseBlur with request code 4 and the URI chosen by receivedimages, in the same way
     * as the BlurMask button.
     */
    class ReverseBlurClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            changemainbtnbackground();
            clearallbackground();
            lay8.setBackgroundResource(R.drawable.squarebackground);

            clearbtn();

            if (receivedimages == 1) {
                tempuri = mlutiuri;
            } else if (receivedimages == 2) {
                tempuri = effecturi;
            } else {
                tempuri = resulturi;
            }


            Intent i1 = new Intent(FacebookDp.this, ReverseBlur.class);
            i1.putExtra("image_Uri", tempuri.toString());
            FacebookDp.this.freeMemory();
            startActivityForResult(i1, 4);
            lay8.setBackgroundResource(0);

            Bluge_layout.setVisibility(View.INVISIBLE);
            Blur_layout.setVisibility(View.INVISIBLE);
            effect_pixel.setVisibility(View.INVISIBLE);
            scale_layout.setVisibility(View.INVISIBLE);


            linearLayout_editBtn.setVisibility(View.INVISIBLE);
            getUrColor.setVisibility(View.INVISIBLE);
            getUrFont.setVisibility(View.INVISIBLE);
            rel_seebar_shadow.setVisibility(View.INVISIBLE);
            rel_seekbar.setVisibility(View.INVISIBLE);

            shadowColorScrollView.setVisibility(View.INVISIBLE);
            forTextFormatLayout.setVisibility(View.INVISIBLE);
            frames_scroll.setVisibility(View.INVISIBLE);
            filter_scroll.setVisibility(View.INVISIBLE);
            patterns_scroll.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Toggles the pattern strip and lay3's highlight. The zoom goes back to 0.8 only when it is
     * exactly 1.1.
     */
    class BackgroundClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            clearallbackground();
            changemainbtnbackground();
            lay3.setBackgroundResource(R.drawable.squarebackground);


            clearbtn();

            blur.setColorFilter(Color.parseColor("#00000000"));
            stickers.setColorFilter(Color.parseColor("#00000000"));
            Rotate.setColorFilter(Color.parseColor("#00000000"));

            if (patterns_scroll.getVisibility() == View.INVISIBLE) {
                patterns_scroll.setVisibility(View.VISIBLE);

            } else {
                patterns_scroll.setVisibility(View.INVISIBLE);
                lay3.setBackgroundResource(0);
            }


            Bluge_layout.setVisibility(View.INVISIBLE);
            Blur_layout.setVisibility(View.INVISIBLE);
            effect_pixel.setVisibility(View.INVISIBLE);
            scale_layout.setVisibility(View.INVISIBLE);

            linearLayout_editBtn.setVisibility(View.INVISIBLE);
            getUrColor.setVisibility(View.INVISIBLE);
            getUrFont.setVisibility(View.INVISIBLE);
            rel_seebar_shadow.setVisibility(View.INVISIBLE);
            rel_seekbar.setVisibility(View.INVISIBLE);

            shadowColorScrollView.setVisibility(View.INVISIBLE);
            forTextFormatLayout.setVisibility(View.INVISIBLE);
            frames_scroll.setVisibility(View.INVISIBLE);

            filter_scroll.setVisibility(View.INVISIBLE);
            if (top_img.getCurrentZoom() == 1.1f) {
                top_img.setZoom(0.8f);
            }
            freeMemory();

        }
    }

    /**
     * Shows a progress dialog, sleeps on a worker thread for params[0] seconds and dismisses the
     * dialog in onPostExecute. The slider passes "5", which gives 5000 ms.
     */
    private class AsyncTaskRunnerBluge extends AsyncTask<String, String, String> {
        private String resp;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(FacebookDp.this, "Please wait", "Image is getting processed");
        }

        @Override
        protected String doInBackground(String... params) {
            publishProgress("Sleeping...");
            // sleeps for the given number of seconds
            try {
                // A value that is not a number makes parseInt throw; the second catch takes it,
                // and the task ends without waiting.
                Thread.sleep(Integer.parseInt(params[0]) * 1000); //converts seconds to milliseconds
                resp = "Slept for " + params[0] + " seconds";
            } catch (InterruptedException e) {
                e.printStackTrace();
                resp = e.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }

            runOnUiThread(new ProcessingDoneRunnable());
            return resp;
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }

        class ProcessingDoneRunnable implements Runnable {

            @Override
            public void run() {
            }

        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
        }
    }
    /**
     * Shows a saving dialog, sleeps for params[0] seconds off the UI thread, then queues saveImage
     * on the UI thread. That runnable is queued before onPostExecute, so the save runs before the
     * buttons are cleared and the dialog is dismissed.
     */
    private class AsyncTaskRunnerSavetoOverlay extends AsyncTask<String, String, String> {
        private String resp;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(FacebookDp.this, "Please wait", "Image is getting saved");
        }

        @Override
        protected String doInBackground(String... params) {
            publishProgress("Sleeping...");
            // sleeps for the given number of seconds before saving
            try {
                Thread.sleep(Integer.parseInt(params[0]) * 1000); //converts seconds to milliseconds
                resp = "Slept for " + params[0] + " seconds";
            } catch (InterruptedException e) {
                e.printStackTrace();
                resp = e.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }

            // runOnUiThread from this worker thread posts the runnable, so saveImage runs on the
            // main thread, where views may be drawn.
            runOnUiThread(new SaveImageRunnable());
            return resp;
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }

        class SaveImageRunnable implements Runnable {

            @Override
            public void run() {
                FacebookDp.this.saveImage();
                save.setColorFilter(Color.parseColor("#05fceb"));
            }

        }

        @Override
        protected void onPostExecute(String result) {
            // Clears the toolbar tints and removes the dialog once the queued save has run.
            FacebookDp.this.clearbtn();
            progressDialog.dismiss();

        }
    }

    public class Async extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            runOnUiThread(new EmptyUiRunnable());
            return null;
        }

        class EmptyUiRunnable implements Runnable {

            @Override
            public void run() {
            }

        }

    }
    /**
     * Adds a MySticker made from a bitmap, with alpha ealpha, filling Root, and makes it current.
     * Both the text bitmap picked up in onResume and the cropped copies made by onTop come through
     * here.
     */
    private void addStickerViewNewBitmap(Bitmap bitmap) {
        removeBorder();

        final MySticker stickerView = new MySticker(this);
        stickerView.setBitmap(bitmap);
        // The same static ealpha applies to every bitmap sticker added after it is set.
        stickerView.setAlpha(ealpha);

        stickerView.setOperationListener(new MySticker.OperationListener() {
            @Override
            public void onDeleteClick() {
                mStickers.remove(stickerView);
                Root.removeView(stickerView);
            }

            @Override
            public void onEdit(MySticker mySticker) {
                // mCurrentSticker is set by setCurrentEdit when any sticker is added, so it is not
                // null by the time a sticker can report an edit.
                mCurrentSticker.setInEdit(false);
                mCurrentSticker = mySticker;
                mCurrentSticker.setInEdit(true);
            }

            // The current sticker must be in mStickers. Otherwise indexOf gives -1 and get throws.
            // The original stays in place, and a cropped copy of what it shows is added above it
            // and becomes the one in edit.
            @Override
            public void onTop(final MySticker stickerView) {
                removeBorder();
                int position = mStickers.indexOf(mCurrentSticker);

                // re-adds the current sticker as a new bitmap cropped to its visible area
                final Bitmap ImageTrans = CropBitmapTransparency(AddTextActivity.getBitmapFromView(mStickers.get(position)));
                addStickerViewNewBitmap(ImageTrans);
            }

        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        Root.addView(stickerView, params);

        mStickers.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Moves edit mode between MySticker views only; the bubble and the StickerView1 keep theirs.
     */
    private void setCurrentEdit(MySticker stickerView) {
        if (mCurrentSticker != null) {
            mCurrentSticker.setInEdit(false);
        }
        mCurrentSticker = stickerView;
        mCurrentSticker.setInEdit(true);


    }
        /**
         * Takes edit mode from the current MySticker only; resetSticker covers the other two
         * kinds.
         */
        private void removeBorder() {
        if (mCurrentSticker != null) {
            mCurrentSticker.setInEdit(false);
        }
    }

    /**
     * Finds the smallest box holding every pixel with alpha above 0 and returns that region as a
     * new bitmap. Opaque pixels at x 10 to 19 and y 5 to 7 give a 10x3 result. A fully transparent
     * bitmap returns null. getPixel is called once per pixel, width times height calls in total.
     */
    public static Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Shifting by 24 and masking with 255 takes the alpha byte of the ARGB colour.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // When no pixel qualifies, maxX stays -1 and minX stays at the width, so this test catches
        // the empty case.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    public void BlugeDis() {
    }

    private void showNativeAd_new() {

    }
}
