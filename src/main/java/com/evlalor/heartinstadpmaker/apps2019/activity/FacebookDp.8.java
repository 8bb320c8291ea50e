package com.evlalor.heartinstadpmaker.apps2019.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.evlalor.heartinstadpmaker.apps2019.R;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.BubbleInputDialog;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.BubbleTextView;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.StickerView1;
import com.evlalor.heartinstadpmaker.apps2019.widget.TouchImageView;
import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubfilter;
import java.util.ArrayList;

// Activity for building a profile picture: photo filter effects, text bubbles,
// background colour changes and the exit prompt.
public class FacebookDp extends AppCompatActivity
{

    /**
     * Static, so a single selected bubble is shared by every instance of this activity and is
     * reachable from other classes.
     */
    public static BubbleTextView mCurrentEditTextView;

    public static RelativeLayout lay2;
    Context context;
    Bitmap inputImage, outputImage;
    ImageView bottom_img;
    TouchImageView top_img;
    float density;
    int height, width;
    Typeface custom_font = Typeface.DEFAULT;
    boolean isbold = false, iscuvered = false, isunderline = false;
    RelativeLayout backpressadfulllayout, Root, lay1, lay3, lay4, lay5, lay6, lay7, lay8, lay9;
    Button bt_yes, bt_no;
    ImageButton text_size, bold, underline, filter;
    LinearLayout l1, l2, l3, l4, l5, l6;
    private ArrayList<View> mViews1, mViews = new ArrayList<>();
    private BubbleInputDialog mBubbleInputDialog;
    private StickerView1 mCurrentView;
    String name = "IsFirstTimeloaded";
    int textcounter = 0;

    /**
     * The effect buttons share this one click handler, which dispatches on the view id. An id not
     * listed here does nothing.
     */
    public void applyFilter(View v)
    {
        switch (v.getId())
        {

            case R.id.effect1:
                // Highlight rule: every tile in l1 to l6 is cleared first, then only the tapped
                // tile is given the square background. That way exactly one effect tile appears
                // selected.
                clearallbackground();
                ((RelativeLayout) findViewById(R.id.e1)).setBackgroundResource(R.drawable.squarebackground);
                // Each filter is applied to whatever GetOrizinalImage leaves in inputImage. The
                // result goes to outputImage and replaces the image shown in top_img.
                GetOrizinalImage();
                Filter sluthly = new Filter();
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
                // ColorOverlaySubfilter takes a colour depth followed by red, green and blue
                // factors in the range 0 to 1. This case uses depth 100 with red 0.7 and blue 1.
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
                // Brightness offset of 30 on the 0 to 255 channel scale.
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
                // Only the combined RGB tone curve is given; the three per-channel curves are
                // null. The curve lifts mid tones: input level 100 maps to 159, while 0 and 255
                // stay fixed.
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
                // The same curve shape as effect16 but stronger: input level 100 maps to 200.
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
                // This saturation factor of 4.3 is nearly twice the 2.3 used by effect1.
                flint.addSubFilter(new SaturationSubfilter(4.3f));
                outputImage = flint.processFilter(inputImage);
                top_img.setImageBitmap(null);
                top_img.setImageBitmap(outputImage);
                freeMemory();
                break;
        }
    }

    private void addBubble() {
        final BubbleTextView mCurrentEditTextView1 = new BubbleTextView(this, Color.BLACK, 0);
            // Bubble bitmap size depends on width and height: 480x800 or smaller gets 250x150,
            // width above 1000 gets 500x300, and everything else gets 400x300. A 480x1280 screen
            // falls into the last case because both limits must hold for the first. At ARGB_8888
            // (4 bytes per pixel), a 500x300 bitmap takes 600,000 bytes.
            if (width <= 480 && height <= 800) {
                mCurrentEditTextView1.setBitmap(Bitmap.createBitmap(250, 150, Bitmap.Config.ARGB_8888));
            } else if (width > 1000) {
                mCurrentEditTextView1.setBitmap(Bitmap.createBitmap(500, 300, Bitmap.Config.ARGB_8888));
            } else {
                mCurrentEditTextView1.setBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
            }

        // The font is loaded from assets on every new bubble, and the result is also stored in
        // custom_font. Typeface.createFromAsset throws if the file is not in the APK.
        custom_font = Typeface.createFromAsset(getAssets(), "fonts/BELL.TTF");
        mCurrentEditTextView1.changetypeface(custom_font);
        mCurrentEditTextView1.setOperationListener(new BubbleTextView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews1.remove(mCurrentEditTextView1);
                Root.removeView(mCurrentEditTextView1);
                // textcounter goes down by one for each deleted bubble. It matches the increment
                // in addBubble.
                textcounter--;
                System.out.println("Number of Text " + textcounter);
                freeMemory();
            }

            @Override
            public void onEdit(BubbleTextView mCurrentEditTextView1) {

                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                // The button states below are read from the bubble that is still current, before
                // the switch at the end of this callback. When the bubble is curved the button
                // shows the curve icon; otherwise it shows the uncurve icon.
                if (mCurrentEditTextView != null)
                {
                    iscuvered = mCurrentEditTextView.getcurvestatus();
                    if (iscuvered == true)
                    {
                        text_size.setImageResource(R.drawable.curve);
                    }
                    else
                    {
                        iscuvered = !mCurrentEditTextView.getcurvestatus();
                        if (iscuvered == true)
                        {
                            text_size.setImageResource(R.drawable.uncurve);
                        }
                    }
                }
                // Bold is highlighted with the tint while the current bubble is bold; otherwise
                // the tint is cleared with 0.
                if (mCurrentEditTextView != null)
                {
                    isbold = mCurrentEditTextView.getboldstatus();
                    if (isbold == true)
                    {
                        bold.setColorFilter(Color.parseColor("#05fceb"));
                    }
                    else
                    {
                        isbold = !mCurrentEditTextView.getboldstatus();
                        if (isbold == true)
                        {
                            bold.setColorFilter(0);
                        }
                    }
                }
                // Same rule as bold: underline is tinted while the current bubble is underlined
                // and cleared otherwise.
                if (mCurrentEditTextView != null)
                {
                    isunderline = mCurrentEditTextView.getuderlinestatus();
                    if (isunderline == true)
                    {
                        underline.setColorFilter(Color.parseColor("#05fceb"));
                    }
                    else
                    {
                        isunderline = !mCurrentEditTextView.getuderlinestatus();
                        if (isunderline == true)
                        {
                            underline.setColorFilter(0);
                        }
                    }
                }
                // The tapped bubble becomes current only when some bubble is already current. If
                // mCurrentEditTextView is null, nothing is switched here.
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                    mCurrentEditTextView = mCurrentEditTextView1;
                    mCurrentEditTextView.setInEdit(true);
                }
            }

            @Override
            public void onClick(BubbleTextView mCurrentEditTextView1) {
                mBubbleInputDialog.setBubbleTextView(mCurrentEditTextView1);
                mBubbleInputDialog.show();
            }

            @Override
            public void onTop(BubbleTextView view) {
                // A bubble that is already last in mViews1 is left where it is.
                int position = mViews1.indexOf(view);
                if (position == mViews1.size() - 1) {
                    return;
                }

                BubbleTextView bubbleTextView1 = (BubbleTextView) mViews.remove(position);
                mViews1.add(mViews1.size(), bubbleTextView1);


            }
        });
        Root.addView(mCurrentEditTextView1,
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The bubble is added to Root with MATCH_PARENT in both directions, so it covers the whole
        // canvas. It is then counted both in Booleanclass.textstickercount and in textcounter.
        mViews.add(mCurrentEditTextView1);
        Booleanclass.textstickercount++;
        setCurrentEdit2(mCurrentEditTextView1);
        textcounter++;
        System.out.println("Number of Text " + textcounter);
    }
    /**
     * Takes both the sticker and the text bubble out of edit mode without choosing a new current
     * one. The references stay set.
     */
    public void retsetSticvker() {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }

        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
    }

    /**
     * Only one sticker or bubble can be in edit mode at a time. The previous StickerView1 and
     * bubble are switched off before the new bubble is switched on.
     */
    private void setCurrentEdit2(BubbleTextView mCurrentEditTextView1) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        // After this call mCurrentEditTextView is never null, so the null checks in onEdit pass
        // for later bubbles.
        mCurrentEditTextView = mCurrentEditTextView1;
        mCurrentEditTextView.setInEdit(true);
    }

    /**
     * Colour picker for the canvas background. The wheel starts at opaque red (ARGB 0xffff0000).
     * Picking a colour on the wheel does nothing; only OK applies it, and cancel leaves the
     * background unchanged.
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
                        // After a custom colour is applied, the highlight on the lay7 tab is
                        // removed.
                        lay7.setBackgroundResource((0));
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
     * View.setBackground needs API 16, which is why the NewApi lint warning is suppressed here.
     */
    @SuppressLint("NewApi")
    public void changeBackgroundColor(int colorOut) {
        // The bitmap and background of bottom_img are cleared so the plain colour on Root shows
        // through. If bottom_img is null, only Root changes; Root itself must be non-null.
        if (bottom_img != null)
        {
            bottom_img.setImageBitmap(null);
            bottom_img.setBackground(null);
        }
        Root.setBackgroundColor(colorOut);
    }

    /**
     * Removes the selected-tab highlight from all nine lay tabs. lay2 is static, so the change
     * reaches the shared reference.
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
     * Every child of l1 to l6 must be a RelativeLayout, or the cast throws ClassCastException. An
     * empty row is skipped.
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
     * Shows the exit overlay after recording the preference key in name. The yes and no listeners
     * are set again on every call, and each call replaces the previous ones.
     */
    public void AdlayoutWithbackedit()
    {

            ShredPreferenceFirstTime(name);
                backpressadfulllayout.setVisibility(View.VISIBLE);

            bt_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Memory is released before the process is ended by System.exit.
                    freeMemory();

                    System.exit(0);

                    finish();

                    backpressadfulllayout.setVisibility(View.INVISIBLE);
                }
            });

            bt_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining only hides the overlay; the activity keeps running in its current
                    // state.
                    backpressadfulllayout.setVisibility(View.INVISIBLE);
                }
            });

    }

}
