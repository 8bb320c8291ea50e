package com.evlalor.heartinstadpmaker.apps2019.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
import com.evlalor.heartinstadpmaker.apps2019.StickerView.BubbleInputDialog;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.BubbleTextView;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.DialogView_Window;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.StickerTextView;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.StickerView1;
import com.evlalor.heartinstadpmaker.apps2019.utils.MySticker;
import com.evlalor.heartinstadpmaker.apps2019.widget.TouchImageView;
import java.util.ArrayList;

public class FacebookDp extends AppCompatActivity {
    public static float ealpha;
    Bitmap res;
    TextView savetxt;

     RelativeLayout Root;


    Uri effecturi;
    HorizontalScrollView horizontalScrollView;
    Bitmap inputImage;
    Bitmap outputImage;
    Uri resulturi;
    int height;
    int width;
    boolean istextclicked;
    /**
     * Static fields hold one value shared by every instance of this activity and can be reached
     * without an instance.
     */
    public static RelativeLayout rel_seekbar;
    public static RelativeLayout rel_seebar_shadow;
    public static RelativeLayout rel_seekbar_line;
    int seekbarvalue;
    /**
     * This listener only keeps the latest progress. It does nothing when a touch starts or stops.
     */
    SeekBar.OnSeekBarChangeListener change = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // Reads the bar itself, which matches the progress argument. Because fromUser is not
            // checked, both user drags and programmatic setProgress calls overwrite seekbarvalue.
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
    int receivedimages=0;
    boolean removeUnderline = false;
    float density;
    RelativeLayout lay3,lay4,lay5,lay6,lay7,lay8,lay9;
    ImageButton btnblur,btnletter,centre,left_align,right_align;
    ImageButton background_color,random_color,shadowColor;
    public static HorizontalScrollView getUrColor;
    public static HorizontalScrollView getUrFont;
    public static HorizontalScrollView DifferentPattrens;
    public static LinearLayout linearLayout_editBtn;

    public static Bitmap textBitmap;
    public static BubbleTextView mCurrentEditTextView;
    public static HorizontalScrollView shadowColorScrollView;
    private BubbleInputDialog mBubbleInputDialog;
    public static SeekBar shadow_seekbar;
    public static StickerTextView textView;

    private ArrayList<View> mViews = new ArrayList<>();
    public static Bitmap mImage;
    public static Uri savedImageUri;
    /**
     * Captured once per instance at construction. The platform SDK level does not change while the
     * process runs.
     */
    final int sdk = android.os.Build.VERSION.SDK_INT;
    /**
     * These shadow defaults are white with width 0, and text size starts at 10.
     */
    int selectedShadowColor = Color.WHITE;
    int shadowWidth = 0;
    int t_Size = 10;
    int textcounter = 0;
    public static LinearLayout forTextFormatLayout;
    public static LinearLayout scaleText_layout;
    int counter = 0;
    /**
     * Starts as the system default typeface rather than null, so it has a usable value before any
     * font is picked.
     */
    Typeface custom_font = Typeface.DEFAULT;


    TextView backtext;
    Uri tempuri;
    boolean iseffect;
    public static Bitmap recive;
    Bitmap sendBitmap;
    Bitmap effectrecvie;

     private ArrayList<View> mViewsss = new ArrayList<View>();

    private StickerView1 mCurrentView;
    private MySticker mCurrentViewsss;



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
    int framevalue,value,stickervalue;


    /**
     * These are the bounds of one 8-bit color channel, 0 through 255 (0xFF = 255).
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
    boolean BlurBitmapvalues = false;
    Bitmap OriginalBottom;
    Bitmap Bottombitmap;
    Bitmap bit;
    Bitmap settingrecive;
    SeekBar seek_textline, seek_textletter, textSize_seekBar;
    private ArrayList<View> mViews1;
    Uri Blugeuri;
    Context context;

    public static RelativeLayout lay2;
RelativeLayout backpressadfulllayout;
    boolean isAdShown = false;

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The "adLoaded" extra is read as a boolean, and Bundle.getBoolean gives false when
            // that key is absent, so a broadcast without it is treated as not loaded.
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
        // Runs once, when the class is first initialized and before any instance exists. If the
        // library cannot be found, this throws UnsatisfiedLinkError and the activity class cannot
        // be used at all.
        System.loadLibrary("NativeImageProcessor");
    }
}
