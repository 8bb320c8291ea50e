package com.evlalor.heartinstadpmaker.apps2019.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.commit451.nativestackblur.NativeStackBlur;
import com.evlalor.heartinstadpmaker.apps2019.R;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.BubbleInputDialog;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.BubbleTextView;
import com.evlalor.heartinstadpmaker.apps2019.utils.MySticker;
import com.evlalor.heartinstadpmaker.apps2019.widget.TouchImageView;
import java.util.ArrayList;

public class FacebookDp extends AppCompatActivity {

    private MySticker mCurrentViewsss;
    private ArrayList<View> mViewsss = new ArrayList<>();
    HorizontalScrollView patterns_scroll, effect_pixel;
    Bitmap bitmap, OriginalBottom, Bottombitmap;
    /**
     * Static, so one bitmap is shared by all instances. It is the blur source until
     * BlurBitmapvalues is set.
     */
    public static Bitmap recive;
    ImageButton stickers, blur, background, Rotate, resetbutton, save;
    /**
     * Shared opacity that every new sticker takes when it is added.
     */
    public static float ealpha;
    Uri resulturi, tempuri, effecturi, mlutiuri;
    TouchImageView top_img;
    ImageView bottom_img;
    Bitmap res;
    int width, value;
    public static HorizontalScrollView getUrColor;
    public static HorizontalScrollView getUrFont;
    public static RelativeLayout rel_seekbar;
    public static RelativeLayout rel_seebar_shadow;
    public static HorizontalScrollView shadowColorScrollView;
    public static LinearLayout forTextFormatLayout;
    public static LinearLayout linearLayout_editBtn;
    RelativeLayout Blur_layout, Bluge_layout, lay1, lay3, lay5, lay6, lay7, lay8, lay9,Root;
    SeekBar Blur_seekbar;
    HorizontalScrollView frames_scroll, filter_scroll;
    LinearLayout scale_layout;

    TextView icon10_text;

    boolean BlurBitmapvalues = false;

    /**
     * 0 means neither the multi nor the effect URI is used, so the blur screens get resulturi.
     */
    int receivedimages=0;

    class BubbleTextCompleteListener implements BubbleInputDialog.CompleteCallBack {

        @Override
        public void onComplete(View rootView, String text) {
            final BubbleTextView textView = (BubbleTextView) rootView;
            textView.setText(text);
        }
    }

    class BlurButtonClickListener2 implements View.OnClickListener {

        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            // Zooms the top image out to 0.8 every time, whether the panel is opening or closing.
            top_img.setZoom(0.8f);
            clearbtn();
            changemainbtnbackground();
            lay1.setBackgroundResource(R.drawable.squarebackground);

            background.setColorFilter(Color.parseColor("#00000000"));
            stickers.setColorFilter(Color.parseColor("#00000000"));
            Rotate.setColorFilter(Color.parseColor("#00000000"));

            // Clears any earlier background so it does not stay behind the blurred image.
            if (bottom_img.getBackground() != null) {
                bottom_img.setBackground(null);
            }

            // The blur source is Bottombitmap once BlurBitmapvalues is set, and the shared static
            // recive before that.
            if (BlurBitmapvalues == true) {
                OriginalBottom = Bottombitmap;
            } else {
                OriginalBottom = recive;
            }

            // Mode 2 uses a 1.6:1 landscape area, and anything else a square. Example: width 1000
            // gives 1000x625 in mode 2 and 1000x1000 otherwise.
            if (MainActivity1.value == 2) {
                float f1 = ((float) width) / 1.6f;
                float twid = f1;
                System.out.println("width :" + width + " twid " + twid);

                res = Bitmap.createScaledBitmap(OriginalBottom, width, (int) twid, true);
            } else {
                res = Bitmap.createScaledBitmap(OriginalBottom, width, width, true);
            }

            // Radius 20 matches the seekbar position set just below, so the slider shows the
            // applied strength.
            Bitmap dst = NativeStackBlur.process(res, 20);

            bottom_img.setImageBitmap(dst);

            Blur_seekbar.setProgress(20);

            // The button toggles the panel. A second press hides it and drops the lay1 highlight,
            // although the blur above has already been applied.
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

            // Shrinks only when the zoom is exactly 1.0, so any other zoom level is left
            // unchanged.
            if (top_img.getCurrentZoom() == 1.0f) {
                top_img.setZoom(0.8f);
            }
            freeMemory();

        }
    }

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

    class BlurMaskButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            changemainbtnbackground();
            clearallbackground();
            lay9.setBackgroundResource(R.drawable.squarebackground);

            clearbtn();

            // Picks the image to hand on. 1 uses mlutiuri, 2 uses effecturi, and anything else,
            // including the default 0, uses resulturi. The chosen URI must not be null, or
            // toString throws.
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
            // Request code 10 marks a BlurMask result. It differs from the 4 used for ReverseBlur
            // so a result handler can tell them apart.
            startActivityForResult(i1, 10);
            // The highlight is dropped right after launch because the user leaves this screen.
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

    class ResetButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            clearbtn();
            changemainbtnbackground();
            // The reset button stays tinted while its confirmation dialog is up.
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

    class BlurButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            changemainbtnbackground();
            clearallbackground();
            lay8.setBackgroundResource(R.drawable.squarebackground);

            clearbtn();

            // Same image choice as for BlurMask: 1 is mlutiuri, 2 is effecturi, and otherwise
            // resulturi.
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
            // Request code 4 marks a ReverseBlur result.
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
            // Shrinks only when the zoom is exactly 1.1. Unlike the color listener, 1.0 does not
            // trigger it.
            if (top_img.getCurrentZoom() == 1.1f) {
                top_img.setZoom(0.8f);
            }
            freeMemory();

        }
    }

    /**
     * Shows a progress dialog for params[0] seconds on a worker thread, then posts an empty UI
     * task.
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
                // params[0] is whole seconds. Example: "2" sleeps 2000 ms. Text that is not a
                // number throws NumberFormatException, which the general catch turns into resp,
                // and the UI task is posted anyway.
                Thread.sleep(Integer.parseInt(params[0]) * 1000); //converts seconds to milliseconds
                resp = "Slept for " + params[0] + " seconds";
            } catch (InterruptedException e) {
                e.printStackTrace();
                resp = e.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }

            // doInBackground runs off the UI thread, so UI work has to be posted back to it.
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
     * Waits params[0] seconds with the dialog showing, then saves on the UI thread.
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
                // A value that does not parse skips the wait but still leads to the save below.
                Thread.sleep(Integer.parseInt(params[0]) * 1000); //converts seconds to milliseconds
                resp = "Slept for " + params[0] + " seconds";
            } catch (InterruptedException e) {
                e.printStackTrace();
                resp = e.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }

            // The save is queued on the UI thread before this method returns, so it runs ahead of
            // onPostExecute, which then resets the buttons and closes the dialog.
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
                // The save button is tinted once saveImage has returned.
                save.setColorFilter(Color.parseColor("#05fceb"));
            }

        }

        @Override
        protected void onPostExecute(String result) {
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

            // Posts an empty task to the UI thread and does nothing else.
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
     * Adds the bitmap as a new full-size sticker using the shared alpha, and makes it the only
     * sticker in edit mode.
     */
    private void addStickerViewNewBitmap(Bitmap bitmap) {
        removeBorder();

        final MySticker stickerView = new MySticker(this);
        stickerView.setBitmap(bitmap);
        stickerView.setAlpha(ealpha);

        stickerView.setOperationListener(new MySticker.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViewsss.remove(stickerView);
                Root.removeView(stickerView);
            }

            @Override
            public void onEdit(MySticker mySticker) {
                // mCurrentViewsss is set by setCurrentEdit when any sticker is added, so it is not
                // null by the time a sticker can report an edit.
                mCurrentViewsss.setInEdit(false);
                mCurrentViewsss = mySticker;
                mCurrentViewsss.setInEdit(true);
            }

            // The current sticker must be in mViewsss. Otherwise indexOf gives -1 and get throws.
            // The original stays in place, and a cropped copy of what it shows is added above it
            // and becomes the one in edit.
            @Override
            public void onTop(final MySticker stickerView) {
                removeBorder();
                int position = mViewsss.indexOf(mCurrentViewsss);

                // re-adds the current sticker as a new bitmap cropped to its visible area
                final Bitmap ImageTrans = CropBitmapTransparency(AddTextActivity.getBitmapFromView(mViewsss.get(position)));
                addStickerViewNewBitmap(ImageTrans);
            }

        });

        // MATCH_PARENT lets the sticker's touch and drawing area cover all of Root.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        Root.addView(stickerView, params);

        mViewsss.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Keeps at most one sticker in edit mode by turning the previous one off before switching.
     */
    private void setCurrentEdit(MySticker stickerView) {
        if (mCurrentViewsss != null) {
            mCurrentViewsss.setInEdit(false);
        }
        mCurrentViewsss = stickerView;
        mCurrentViewsss.setInEdit(true);


    }
        private void removeBorder() {
        if (mCurrentViewsss != null) {
            mCurrentViewsss.setInEdit(false);
        }
    }

    /**
     * Returns the smallest sub-bitmap that holds every pixel with nonzero alpha, or null when
     * every pixel is fully transparent. Example: on a 100x50 bitmap whose only visible pixels span
     * x 10..19 and y 5..9, the result is a 10x5 bitmap cut from (10,5).
     */
    public static Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        // The minimums start past the last index and the maximums at -1, so any visible pixel
        // moves both bounds into range.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // The mask is needed because >> keeps the sign, and any color with alpha of 128 or
                // more is a negative int.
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
        // If no pixel was visible, the bounds never crossed. The bounds are inclusive, hence the
        // +1 in the width and height below.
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
