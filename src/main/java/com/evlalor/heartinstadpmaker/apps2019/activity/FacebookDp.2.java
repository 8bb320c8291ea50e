package com.evlalor.heartinstadpmaker.apps2019.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.evlalor.heartinstadpmaker.apps2019.StickerView.StickerTextView;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.StickerView1;
import com.evlalor.heartinstadpmaker.apps2019.widget.TouchImageView;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Editing screen for a picture. The picture is loaded from the intent URI and placed over a
 * blurred copy of itself. The screen hosts the text, sticker, blur, filter, frame and background
 * tools. Several fields are static and shared with other classes, so a new instance overwrites
 * them.
 */
public class FacebookDp extends AppCompatActivity
{
    Uri resulturi;
    Bitmap bitmap,bit;
    HorizontalScrollView patterns_scroll;
    HorizontalScrollView filter_scroll;
    HorizontalScrollView effect_pixel;
    ImageButton stickers,resetbutton;

    public static ImageButton addText;
    ImageView bottom_img;
    ImageView frame_img;
    HorizontalScrollView frames_scroll;
    ImageButton background,blur,btnblur,blur_mask,background_color,filter;
    ImageButton save,backbtn,buttonframe;
    TouchImageView top_img;
    HorizontalScrollView horizontalScrollView;
    RelativeLayout Root;
    TextView Blur_text,Bluge_text;
    SeekBar Blur_seekbar,Bluge_seekbar;
    RelativeLayout   Bluge_layout,Blur_layout;
    int width,height;
    TextView backtext;
    TextView savetxt;
    RelativeLayout backpressadfulllayout;
    LinearLayout adlayoutedit;
    FrameLayout fl_adplaceholderedit;
    LinearLayout native_ad_containeredit;
    Button bt_yes, bt_no;

    /**
     * Holds the decoded source bitmap. It is static, so the most recently created instance sets
     * it.
     */
    public static Bitmap recive;

    public  static RelativeLayout lay2;
    RelativeLayout lay1,lay3,lay4,lay5,lay6,lay7,lay8,lay9;
    ImageButton Rotate;
    public static HorizontalScrollView shadowColorScrollView;
    public static LinearLayout forTextFormatLayout;
    public static RelativeLayout rel_seebar_shadow;
    public static    HorizontalScrollView DifferentPattrens;
    public static LinearLayout linearLayout_editBtn;
    LinearLayout scale_layout;
    LinearLayout l1,l2,l3,l4,l5,l6;
    ImageButton textFormat,shadowColor,textColor,textFont,text_size,random_color;
    ImageButton bold,underline;
    Bitmap outputImage;
    TextView icon10_text;
    SeekBar seek_textletter,seek_textline;
     private ArrayList<View> mViews1;
    public static  StickerTextView textView;
    DialogView_Window dialog;
    SeekBar textSize_seekBar;
    private ArrayList<View> mViews = new ArrayList<>();
    public static SeekBar shadow_seekbar;
    public  static  RelativeLayout rel_seekbar,rel_seekbar_letter,rel_seekbar_line;
    public static BubbleTextView mCurrentEditTextView;
    TextView char1,char2,char3,char4,char5,char9,char6,char7,char8;
    public    static HorizontalScrollView getUrColor,getUrFont;
    boolean istextclicked;
    boolean stickertVisiblity;
    boolean isbold = false;
    boolean iscuvered = false;
    boolean isunderline = false;
    private BubbleInputDialog mBubbleInputDialog;
    HorizontalScrollView button_layout;
    private StickerView1 mCurrentView;
    /**
     * -1 is Color.WHITE as an ARGB int, and it is the default shadow colour.
     */
    int selectedShadowColor=-1;
    int shadowWidth=0;
    /**
     * The default text size, used until the size bar moves while a textView is set.
     */
    int t_Size=10;
    Context context;
    ImageButton crop;


    float density;
    /**
     * value is 150 dp in pixels. stickervalue is a drawable resource id set by the sticker button.
     */
    int value,stickervalue;

    // Puts the text typed in the bubble dialog into the edited bubble view.
    class BubbleTextCompleteListener implements BubbleInputDialog.CompleteCallBack
    {
        @Override
        public void onComplete(View bubbleTextView, String text)
        {
            ((BubbleTextView) bubbleTextView).setText(text);
        }
    }

    /**
     * Order matters here. The layout is set before views are looked up, the bitmap is decoded
     * before the switch reads recive, and init runs only after every listener is wired.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // Full screen is applied on every API level by the addFlags call below.
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // setContentView must run before every findViewById below, or those lookups return null.
        setContentView(R.layout.activity_facebook_dp);
        // This is only a hint to the runtime; nothing below depends on it.
        System.gc();
        context=this;

        // Only broadcasts sent through LocalBroadcastManager inside this process reach this
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("AdLoadedNotification"));

        horizontalScrollView=(HorizontalScrollView)findViewById(R.id.button_layout);

        // Screen size in pixels. The width sizes the background box in the switch below.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;

        Root=(RelativeLayout)findViewById(R.id.root);
        // Touching the bare root clears selection borders. Returning false leaves the event
        // unconsumed.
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
        // Touching the background resets the sticker state. Returning false lets the touch
        // continue to the view itself.
        bottom_img.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                retsetSticvker();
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
        // The dialog's completion callback writes the typed text into the bubble view passed back
        // to it.
        mBubbleInputDialog = new BubbleInputDialog(this);
        mBubbleInputDialog.setCompleteCallBack(new BubbleTextCompleteListener());
        crop=(ImageButton)findViewById(R.id.button8);
        background=(ImageButton)findViewById(R.id.button9);
        save=(ImageButton)findViewById(R.id.save_image1);
        effect_pixel=(HorizontalScrollView)findViewById(R.id.effect_Pixel_category);
        patterns_scroll=(HorizontalScrollView)findViewById(R.id.patterns);
        density = getResources().getDisplayMetrics().density;
         // 150 dp converted to pixels. At density 2.0 this is 300 px, and at 3.0 it is 450 px.
         value = (int) (150 * density);


        DifferentPattrens=(HorizontalScrollView)findViewById(R.id.PatternScroll) ;
        linearLayout_editBtn=(LinearLayout)findViewById(R.id.linear_modifytextButton);
        textFormat=(ImageButton)findViewById(R.id.font_alligment);
        textColor=(ImageButton)findViewById(R.id.changeColor);
        random_color=(ImageButton)findViewById(R.id.random_color);
        textFont=(ImageButton)findViewById(R.id.font_changing);
        text_size=(ImageButton)findViewById(R.id.seek_opacityId);
        // This matches the inactive white tint that the text tool handlers restore.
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


        mViews = new ArrayList<View>();
        mViews1= new ArrayList<View>();

        // The starting intent must carry the "image_Uri" extra as a string. Every bitmap on this
        // screen is derived from it.
        resulturi = Uri.parse(getIntent().getStringExtra("image_Uri"));
        InputStream dd = null;
        // The URI is first opened as content through the resolver. The file-path fallback below
        // runs only when that open throws FileNotFoundException.
        try {
            dd = getContentResolver().openInputStream(resulturi);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Fall back to reading the URI as a plain file path
            recive = BitmapFactory.decodeFile(String.valueOf(resulturi));
        }
        if (dd != null) {
            recive = BitmapFactory.decodeStream(dd);
        }
        // Dividing by 1 keeps the original dimensions. bit is the full-size image shown on top,
        // and the blurred background below is built from recive separately.
        bit=resizeImageToNewSize(recive, recive.getWidth() / 1, recive.getHeight() / 1);

        // outputImage starts as the same bitmap that top_img shows.
        outputImage=bit;
         top_img.setImageBitmap(bit);

        top_img.setZoom(0.8f);



        // A blurred copy of the picture fills the background; its size follows the chosen format
        switch (MainActivity1.value)
        {
            // Cases 1, 3 and 4 are identical: a square as wide as the screen, for example 1080 by
            // 1080. Any other MainActivity1.value matches no case, so bottom_img stays empty and
            // Root keeps its layout size.
            case 1:
                // The source is scaled to the box with filtering off; the heavy blur on the next
                // line hides the blockiness that causes. Only this scaled copy is blurred, at
                // radius 20.
                bitmap = Bitmap.createScaledBitmap(recive, width, width,  false);
                bitmap= NativeStackBlur.process(bitmap,20);
                System.out.println("width :"+width+" twid "+bitmap);

                // Root is resized to the same box as the blurred background and centred, so the
                // editing area and the background line up.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                Root.setLayoutParams(params);
                bottom_img.setImageBitmap(bitmap);
                break;
            case 2:
                // Case 2 uses a landscape box at a 1.6 to 1 ratio. A 1080 px wide screen gives
                // twid 675, so both the background and Root become 1080 by 675. The float is
                // truncated by the int casts below.
                float twid=(float) width/(float)1.6;
                System.out.println("width :"+width+" twid "+twid);
                bitmap= Bitmap.createScaledBitmap(recive, width,(int)twid,  false);
                bitmap= NativeStackBlur.process(bitmap,20);


                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width, (int)twid);
                params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                Root.setLayoutParams(params2);
                bottom_img.setImageBitmap(bitmap);
                break;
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

        background.setOnClickListener(new BackgroundClickListener());
        btnblur.setOnClickListener(new BlurButtonClickListener());
        resetbutton.setOnClickListener(new ResetButtonClickListener());
        blur_mask.setOnClickListener(new BlurMaskButtonClickListener());
        filter.setOnClickListener(new FilterButtonClickListener());
        background_color.setOnClickListener(new BackgroundColorClickListener());
        buttonframe.setOnClickListener(new FrameClickListener());
        blur.setOnClickListener(new BlurButtonClickListener2());

        // Returning true consumes every touch on top_img, so the TouchImageView's own onTouchEvent
        // is not called for these events. mCurrentView is touched only while stickertVisiblity is
        // set, so that flag must only become true once mCurrentView has been assigned.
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


        stickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // Tapping the sticker button toggles the sticker panel. lay4 is highlighted only
                // while the panel is shown, and every other tool panel is hidden so that one panel
                // at a time is visible.
                stickervalue=R.drawable.sticker1;
                freeMemory();
                clearbtn();
                changemainbtnbackground();
                lay4.setBackgroundResource(R.drawable.squarebackground);
                blur.setColorFilter(0);
                background.setColorFilter(0);
                Rotate.setColorFilter(0);
                // Only INVISIBLE counts as closed. If the panel were GONE, this branch would leave
                // it hidden.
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

        Blur_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Blur_text.setText("" + Integer.toString(seekBar.getProgress()));
                // This also runs for progress changes made in code, not only for drags, because
                // fromUser is not checked.
                imagerotate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        Bluge_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Bluge_text.setText("" + Integer.toString(seekBar.getProgress()));
                // A new task is created for every progress change, because an AsyncTask instance
                // can be executed only once. Dragging the bar queues one task per step.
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
        addText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                deselectbuttoncolorchange();
                // Bold, underline and curve flags are reset before the text editor activity opens.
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
        // This activity is published through a static field of My_Application.
        My_Application.img_effect=FacebookDp.this;
        textFormat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each text tool needs a current text view. Without one, it shows a toast and
                // changes nothing.
                if (mCurrentEditTextView == null) {
                    Toast.makeText(getApplicationContext(), "Please add Text", Toast.LENGTH_SHORT).show();
                    return;
                }

                clearallbackground();
                // The label colour #05fceb marks the selected text tool, and every other label is
                // set back to white.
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

                // The colour panel opens only when the pattern scroll is also hidden; otherwise
                // the tap closes it.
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

                // The curve state is read back from the current text view instead of being kept in
                // this field. That way the toggle stays right when another text view becomes
                // current.
                iscuvered = mCurrentEditTextView.getcurvestatus();

                if (!iscuvered) {
                    iscuvered = true;
                    mCurrentEditTextView.curvetext(iscuvered);
                } else if (iscuvered) {
                    iscuvered = false;
                    mCurrentEditTextView.curvetext(iscuvered);

                }
                // After the toggle, the icon follows the view's state: curve while the text is
                // curved, uncurve otherwise.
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

        // The shadow bar range is 0 to 20.
        shadow_seekbar.setMax(20);
        shadow_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser)
            {
                if (mCurrentEditTextView != null)
                {
                    // The progress, 0 to 20, is the shadow width. It is applied together with
                    // selectedShadowColor, which stays -1 (Color.WHITE) until another colour is
                    // chosen.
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

        // t_Size starts at 10 and changes only while a textView is set. Moving the bar with no
        // textView changes nothing.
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

                    // When the drag ends, the bar is snapped to the last size that was actually
                    // applied.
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
                // The shadow colours, the shadow bar and its container open and close together.
                // They open only when all three are hidden.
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




        random_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tool marks char6 and random_color as selected and closes every text panel.
                clearallbackground();
                deselectbuttoncolorchange();
                textFont.setColorFilter(0);
                char3.setTextColor(Color.WHITE);

                textColor.setColorFilter(0);
                char2.setTextColor(Color.WHITE);

                mCurrentEditTextView.eachLetterDifferentColor();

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
        seek_textletter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division turns the bar into coarse steps. Progress 0 to 19 gives spacing
                // 0, 20 to 39 gives 1, and 45 gives 2.
                textView.setletterspacing(progress / 20);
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
                clearallbackground();
                apply_format(v);
                // After formatting, both bold and underline are read back from the view, so each
                // icon shows the view's real state.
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
        underline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Underline does nothing when no text view is current.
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

        // Every tool panel starts hidden until one of the buttons opens it.
        patterns_scroll.setVisibility(View.INVISIBLE);
        Bluge_layout.setVisibility(View.INVISIBLE);
        Blur_layout.setVisibility(View.INVISIBLE);
        effect_pixel.setVisibility(View.INVISIBLE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Borders and the sticker edit state are cleared before the save task starts, so
                // no item is left in edit mode when it runs.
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
                retsetSticvker();
                // A new task is created on each tap, because an AsyncTask instance can be executed
                // only once.
                AsyncTaskRunnerSavetoOverlay runner = new AsyncTaskRunnerSavetoOverlay();
                String sleepTime = String.valueOf(5);
                runner.execute(sleepTime);


            }
        });

        // The back button closes every tool panel before the dialog is shown.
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
                showdialogbox();

            }
        });
        // init runs last, after the bitmaps, views and listeners above are ready.
        init();


    }

}
