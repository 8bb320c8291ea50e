package com.evlalor.heartinstadpmaker.apps2019.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.evlalor.heartinstadpmaker.apps2019.R;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.BubbleTextView;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.DialogView_Window;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.StickerTextView;
import com.evlalor.heartinstadpmaker.apps2019.widget.TouchImageView;

/**
 * Editor screen for a picture with text stickers on top. Several fields are static so other
 * classes can reach the selected text view, the pending text bitmap and the option panels. Static
 * fields outlive this activity instance.
 */
public class FacebookDp extends AppCompatActivity {
    public static StickerTextView textView;
    /**
     * Static so it can be set without a reference to this activity. It holds at most one pending
     * bitmap and is reset to null once onResume consumes it.
     */
    public static Bitmap textBitmap;
    ImageButton background;
    ImageButton filter;
    ImageButton buttonframe;
    ImageButton blur;
    ImageButton save;
    public static ImageButton addText;
    ImageButton stickers;
    ImageButton btnblur;
    ImageButton blur_mask;
    ImageButton background_color;
    ImageButton resetbutton;
    ImageButton backbtn;
    /**
     * The text view that colour, format and font actions apply to. It is null when nothing is
     * selected, and only applycolor and apply_format check for that.
     */
    public static BubbleTextView mCurrentEditTextView;
    TouchImageView top_img;
    ImageButton bold;
    ImageButton underline;
    ImageButton textFont;
    ImageButton textColor;
    ImageButton textFormat;
    ImageButton text_size;
    ImageButton shadowColor;


    ImageButton random_color;
    /**
     * Holds the last font picked in applyFonts and starts as the system default.
     */
    Typeface custom_font = Typeface.DEFAULT;

    public static HorizontalScrollView getUrFont;
    public static HorizontalScrollView getUrColor;
    public static HorizontalScrollView shadowColorScrollView;

    /**
     * These only mirror the last state written by apply_format; the text view itself is the source
     * of truth.
     */
    boolean isbold = false;
    boolean isunderline = false;

    Bitmap bit;
    TextView icon10_text, backtext, savetxt;
    Context context;


    TextView char1, char2, char3, char4, char5, char6, char7, char8, char9;

    Bitmap inputImage;

    /**
     * Sets the colour of the selected text view and marks the tapped swatch, and does nothing when
     * no text view is selected. Ids with no case here change nothing.
     */
    public void applycolor(View v) {
        if (FacebookDp.mCurrentEditTextView != null) {
            int id = v.getId();
            switch (id) {
                case R.id.color1_indian_red:
                    // Every swatch highlight is cleared before the new one is set, so only one tcN
                    // container shows as selected.
                    clearallbackground();
                    ((RelativeLayout) findViewById(R.id.tc1)).setBackgroundResource(R.drawable.shape_effect_btn);
                    // An alpha of 255 makes the colour fully opaque. A six-digit parseColor string
                    // such as "#1A37DF" is opaque as well and becomes 0xFF1A37DF.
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
     * Toggles bold or underline on the selected text view and does nothing when no text view is
     * selected.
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
     * Loads the font file from the assets folder on every tap and hands it to the selected text
     * view. Asset paths are case sensitive, and Typeface.createFromAsset throws a RuntimeException
     * when the file is not found.
     */
    public void applyFonts(View v) {
        int id = v.getId();
        switch (id) {

            // This handler reads mCurrentEditTextView without a null check, so a text view must
            // already be selected before any font button can reach it.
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

    /**
     * Editing existing text goes through the same dialog as adding new text.
     */
    public void showTextForEdit() {

        showDialog();
    }

    /**
     * The text view is handed to the dialog before show(), so it is already set when the dialog
     * first draws. The context field must be assigned before this is called.
     */
    public void showDialog() {
        DialogView_Window mDialog = new DialogView_Window(context);
        mDialog.updatedTextview = textView;

        mDialog.show();
    }


    /**
     * All sub-buttons are reset to their idle look first, and then the ones whose panel is showing
     * are highlighted again. Swapping the two steps would wipe out the highlight.
     */
    public void deselectbuttoncolorchange() {

        // A colour filter of 0 is transparent under the default SRC_ATOP mode, so the icon is
        // drawn untinted.
        textFont.setColorFilter(0);
        textColor.setColorFilter(0);
        textFormat.setColorFilter(0);
        // text_size is tinted white instead of being left untinted, so its idle look differs from
        // the others.
        text_size.setColorFilter(Color.WHITE);

        random_color.setColorFilter(0);
        shadowColor.setColorFilter(0);

        bold.setBackgroundColor(0);
        underline.setBackgroundColor(0);

        // -1 is 0xFFFFFFFF, opaque white, the idle label colour.
        char1.setTextColor(-1);
        char2.setTextColor(-1);
        char3.setTextColor(-1);
        char4.setTextColor(-1);
        char5.setTextColor(-1);
        char6.setTextColor(-1);
        char7.setTextColor(-1);
        char8.setTextColor(-1);
        char9.setTextColor(-1);

        // The colour, font and shadow panels are static and must already be assigned, or these
        // visibility checks throw.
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
     * Same reset as deselectbuttoncolorchange but with no highlighting afterwards. random_color
     * and char6 are not touched here.
     */
    public void clearsub_btncolor() {
        textFont.setColorFilter(0);
        textColor.setColorFilter(0);
        textFormat.setColorFilter(0);
        text_size.setColorFilter(Color.WHITE);
        shadowColor.setColorFilter(0);

        bold.setBackgroundColor(0);
        underline.setBackgroundColor(0);

        char1.setTextColor(-1);
        char2.setTextColor(-1);
        char3.setTextColor(-1);
        char4.setTextColor(-1);
        char5.setTextColor(-1);
        char7.setTextColor(-1);
        char8.setTextColor(-1);
        char9.setTextColor(-1);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen leaves a finished text bitmap in the static textBitmap; it is picked up
        // here, once, when this screen comes back to the front.
        if (textBitmap != null) {
            addStickerViewNewBitmap(textBitmap);
            // Clearing the handoff right after use means a later resume, such as returning from a
            // dialog or the home screen, does not add the same bitmap a second time.
            textBitmap = null;
        }

    }

    /**
     * Returns every main toolbar icon and its label to the idle untinted and white look.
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

        icon10_text.setTextColor(-1);
        backtext.setTextColor(-1);
        savetxt.setTextColor(-1);

    }

    /**
     * Shows bit in top_img and then renders that drawable into a new ARGB_8888 bitmap at its
     * intrinsic size, kept in inputImage. For example, a 1080 x 1080 drawable gives 1080 * 1080 *
     * 4 = 4,665,600 bytes.
     */
    public void GetOrizinalImage() {
        top_img.setImageBitmap(bit);
        Drawable drawable = top_img.getDrawable();
        // Bitmap.createBitmap throws IllegalArgumentException when a side is zero or less, and a
        // drawable with no intrinsic size reports -1. So bit must be a non-empty image before this
        // runs.
        inputImage = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(inputImage);
        drawable.draw(canvas);
    }

}
