package com.evlalor.heartinstadpmaker.apps2019.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.commit451.nativestackblur.NativeStackBlur;
import com.evlalor.heartinstadpmaker.apps2019.R;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.BubbleTextView;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.RemoveTextSticker;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.StickerTextView;
import com.evlalor.heartinstadpmaker.apps2019.widget.TouchImageView;
import java.io.File;

public class FacebookDp extends AppCompatActivity {

    Context context;
    Bitmap bit;
    Bitmap Bottombitmap;
    public static Bitmap recive;
    Bitmap OriginalBottom;
    Bitmap res;

    int width;
    int value;
    int framevalue;
    ImageView bottom_img;
    ImageView frame_img;
    TouchImageView top_img;

    ImageButton backbtn;
    ImageButton Rotate;
    ImageButton background;
    ImageButton stickers;
    ImageButton resetbutton;
    HorizontalScrollView horizontalScrollView;
    TextView icon10_text;

    RelativeLayout Blur_layout;
    SeekBar Blur_seekbar;
    RelativeLayout Root;
    RelativeLayout lay1;
    public static StickerTextView textView;
    public static BubbleTextView mCurrentEditTextView;
    boolean BlurBitmapvalues = false;
    Bitmap framebitmap;

    TextView backtext;


    int counter = 0;
    String name = "IsFirstTimeloaded";
    int textcounter = 0;


    public void applyFrame(View v) {
        switch (v.getId()) {

            case R.id.f1:
                // All highlights are cleared first so only the tapped frame's tile keeps the
                // selection background.
                clearallbackground();
                RelativeLayout l1 = findViewById(R.id.r_1);
                l1.setBackgroundResource(R.drawable.squarebackground);
                // MainActivity1.value selects between two frame sets; 2 uses frameN, anything else
                // uses frame_N. The same rule picks the canvas shape in the reset dialog.
                if (MainActivity1.value == 2) {
                    framevalue = R.drawable.frame1;
                } else {
                    framevalue = R.drawable.frame_1;

                }
                framebitmap = BitmapFactory.decodeResource(getResources(), framevalue);
                // The frame is stretched to Root's exact size without keeping its aspect ratio.
                // Root must already be laid out: before layout its width is 0 and
                // createScaledBitmap throws. Passing false skips filtering, so the scaling is
                // nearest-neighbour.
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
     * Nothing is deleted when no storage path was set.
     */
    public void DeleteExtras() {
        if (MainActivity1.storagePath1 != null)
            deleteRecursive(MainActivity1.storagePath1);

    }

    /**
     * Returns a bitmap of the same width and twice the height: the source on top and a blurred,
     * mirrored copy below. Both sides must be at least blurScale (8) px, or the integer division
     * below gives a size of 0 and createScaledBitmap throws.
     */
    public static Bitmap Reflection(Bitmap displayedImage) {
        int blurScale = 8;
        int reflectionGap = 4;
        int w = displayedImage.getWidth();
        int h = displayedImage.getHeight();
        Matrix matrix = new Matrix();
        // A y-scale of -1 flips the image upside down, so its bottom edge meets the original's
        // bottom edge at row h.
        matrix.preScale(1, -1);
        Bitmap reflectionImage = Bitmap.createBitmap(displayedImage, 0, 0, w,
                h, matrix, false);
        // Shrinking and enlarging again blurs the mirrored image
        Bitmap scaleReflectionImage = Bitmap.createScaledBitmap(
                reflectionImage, reflectionImage.getWidth() / blurScale,
                reflectionImage.getHeight() / blurScale, true);
        // Enlarging by the same factor does not always restore the size, because the shrink
        // truncated it; e.g. h=300 gives 37*8=296. The next resize fixes the final height anyway.
        Bitmap scale1 = Bitmap.createScaledBitmap(scaleReflectionImage,
                scaleReflectionImage.getWidth() * blurScale,
                scaleReflectionImage.getHeight() * blurScale, true);

        // The mirrored copy is squeezed to h - h/4 rows, so the bottom quarter of the lower half
        // stays transparent. With w=400, h=300 the shrink gives 50x37 and the enlarge gives
        // 400x296. This resize gives 400x225, drawn at rows 300..525 of a 400x600 result, leaving
        // rows 525..600 empty.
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
     * Children are deleted before their directory, because File.delete() does not remove a
     * directory that still has entries.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    public void showdialogbox_reset() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Do you want to Reset");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int id) {
                // Reset order: button states first, then background, frame, top image and
                // stickers, and memory is released last once old bitmaps are no longer referenced.
                clearbtn();

                changemainbtnbackground();

                // The scroll is delayed 250 ms and posted to the main thread, so it runs after the
                // dialog-triggered UI changes.
                new Handler().postDelayed(new ScrollRunnable(), 250);
                lay1.setBackgroundResource(R.drawable.squarebackground);
                background.setColorFilter(0);
                stickers.setColorFilter(0);
                Rotate.setColorFilter(0);
                if (bottom_img.getBackground() != null)
                    bottom_img.setBackground(null);
                // The reset source is the blurred-background bitmap when that mode was active,
                // otherwise the bitmap handed over in the static recive field.
                if (BlurBitmapvalues) {
                    OriginalBottom = Bottombitmap;

                } else {
                    OriginalBottom = recive;
                }
                if (frame_img != null)
                    frame_img.setImageBitmap(null);
                if (MainActivity1.value == 2) {
                    // For MainActivity1.value == 2 the background is 1.6:1 (e.g. width 1080 gives
                    // 1080x675); otherwise it is square. width must be non-zero here or the scale
                    // throws.
                    float twid = width / 1.6f;
                    System.out.println("width :" + width + " twid " + twid);
                    res = Bitmap.createScaledBitmap(OriginalBottom, width, (int) twid, true);
                } else {
                    res = Bitmap.createScaledBitmap(OriginalBottom, width, width, true);
                }
                // The radius matches the seekbar progress set next, so the slider shows the blur
                // actually applied.
                bottom_img.setImageBitmap(NativeStackBlur.process(res, 20));
                Blur_seekbar.setProgress(20);
                // This toggles visibility rather than forcing it, so a reset while the blur panel
                // is shown hides it.
                if (Blur_layout.getVisibility() == View.INVISIBLE) {
                    Blur_layout.setVisibility(View.VISIBLE);
                } else {
                    Blur_layout.setVisibility(View.INVISIBLE);
                }

                // The foreground returns to bit, the image the editor holds as its starting
                // picture.
                top_img.setImageBitmap(bit);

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
        // Declining only undoes the reset button's pressed look; nothing else changes.
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                resetbutton.setColorFilter(0);
                icon10_text.setTextColor(Color.WHITE);
            }
        });

        builder.show();

    }


    /**
     * Removes the text stickers found under the window's root view and resets both sticker
     * counters to 0, so new stickers start counting again.
     */
    @SuppressLint("ResourceType")
    public void removetextsticker() {
        RemoveTextSticker.removesticker((ViewGroup) findViewById(R.id.root).getRootView());
        counter = 0;
        textcounter = 0;

        // Failures while trimming the cache or collecting garbage are only logged; the stickers
        // have already been removed.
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
     * Stores status under key "loadedfirsttime" in the private "LoadScreen" preferences. apply()
     * writes in the background, while commit() blocks until the write finishes.
     */
    public void ShredPreferenceFirstTime(String status) {
        SharedPreferences preferences = getSharedPreferences("LoadScreen", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("loadedfirsttime", status);
        editor.apply();
        editor.commit();

    }

    public void showdialogbox() {
        // The preference is written as soon as the dialog opens, so it is stored even if the user
        // cancels.
        ShredPreferenceFirstTime(name);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Do you want to exit");
        builder.setMessage("You will lose the current Process.\nClick ok to go back else click Cancel");
        // The activity ends only on OK: memory is released and the working files under
        // MainActivity1.storagePath1 are deleted before finish().
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                freeMemory();
                DeleteExtras();

                finish();
            }
        });
        // Cancel restores the back button's tint and label colour, which were changed when it was
        // pressed.
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                backbtn.setColorFilter(0);
                backtext.setTextColor(Color.WHITE);
            }
        });
        builder.show();
    }


    /**
     * Back never closes the editor directly; it always asks for confirmation first.
     */
    @Override
    public void onBackPressed() {

        showdialogbox();

    }


    /**
     * The chosen shadow colour persists between taps, starting as white.
     */
    int selectedShadowColor = Color.WHITE;
    int shadowWidth = 0;


    public void applyShade1(View v) {
        if (textView != null) {
        }
    }

    /**
     * Does nothing when no text sticker is being edited. Each case highlights its swatch and
     * applies the colour with the current shadowWidth.
     */
    public void applyShadowColor(View v) {

        // Every case clears all highlights first, so only the tapped swatch stays marked.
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

}
