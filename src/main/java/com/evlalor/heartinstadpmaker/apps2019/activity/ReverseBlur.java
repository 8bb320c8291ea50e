/*
 * Lets the user blur or unblur parts of a picture passed in by URI, then saves the result as a PNG
 * and returns its URI to the calling screen. onCreate decodes the picture and may rescale it,
 * sizes the Root container to it, and puts a DrawingView1 inside Root, built from a radius-15 blur
 * and a mask bitmap. The toolbar listeners then hand that view freshly blurred copies of
 * imageBitmap through firstsetupdrawing, and the seek bars change its brush size and offset. The
 * Display button captures the layout into the static scrbitmap, which the tint buttons in
 * CanvasReverseclick need before they can run. Saving goes through AsyncTaskRunnerSave, which
 * waits and then runs saveImage on the UI thread; saveImage writes the file, registers it in
 * MediaStore, sets result code 2 and finishes.
 */
package com.evlalor.heartinstadpmaker.apps2019.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.commit451.nativestackblur.NativeStackBlur;
import com.evlalor.heartinstadpmaker.apps2019.R;
import com.evlalor.heartinstadpmaker.apps2019.widget.DrawingView1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Keeps all editor state in fields shared by the inner listener classes; imageBitmap stays the
 * untouched source that every blur change blurs again from scratch.
 */
public class ReverseBlur extends AppCompatActivity {


    /**
     * DisplayClickListener replaces this reference with a new view, so every listener acts on
     * whichever view was created last.
     */
    DrawingView1 drawingView;

    ImageButton unblur, brush, back, done, blur, zoom, Display;
    TextView unblurLabel, blurLabel, brushLabel, zoomLabel, backtxt, donetxt, watermark;

    /**
     * Set by saveBitmap only after a successful write; saveImage reads it to choose between
     * finishing and showing a toast.
     */
    Uri savedImageUri;

    Context context;

    float density;
    int D_height;
    HorizontalScrollView scroll;

    RelativeLayout main_layout, seekbar_layout, submain, zoomlayout, intensity_lay;
    RelativeLayout Root;
    ImageView tempimg;


    int height, width;

    Bitmap thumbBitmap1, thumbBitmap2, thumbBitmap3, thumbBitmap4, thumbBitmap5, thumbBitmap6, thumbBitmap7, thumbBitmap8, thumbBitmap9, thumbBitmap10, thumbBitmap11, thumbBitmap12, thumbBitmap13, thumbBitmap14, thumbBitmap15;


    /**
     * Static screenshot of submainlayout taken by DisplayClickListener; it stays null until that
     * button is pressed, and CanvasReverseclick makes tinted copies of it.
     */
    static Bitmap scrbitmap;

    static File storagePath;

    int D_width;
    boolean isclicked;
    int colorcase;
    /**
     * Number of the last tint button pressed in CanvasReverseclick, from 1 to 15; isclicked
     * becomes true on any of those presses.
     */
    int canvascolorcase;

    SeekBar brush_size, intensity_seek, offset_seekbar;
    /**
     * True in zoom mode, set by both zoom listeners, and false again once blur, brush or unblur is
     * chosen; being public static, one value is shared by every instance.
     */
    public static boolean flag;

    Dialog dialog1;

    /**
     * imageBitmap is the decoded and possibly resized input; blurbitmap is its radius-15 blur
     * handed to the DrawingView1 constructor.
     */
    Bitmap colorBitmap1, colorBitmap2, colorBitmap3, colorBitmap4, colorBitmap5, colorBitmap6, colorBitmap7, colorBitmap8, colorBitmap9, colorBitmap10, colorBitmap11, colorBitmap12, colorBitmap13, colorBitmap14, colorBitmap15, imageBitmap, blurbitmap;

    /**
     * slider_distance is the offset bar progress plus 50; slidervalue is the brush bar progress as
     * it is.
     */
    int slider_distance, slidervalue;
    Bitmap swap, swap1;
    Bitmap mutableBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 16 the fullscreen flag is set here; the addFlags call below then sets it on
        // every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }


        System.gc();
        getSupportActionBar().hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // All views are looked up after this layout is set, since findViewById finds nothing
        // before it.
        setContentView(R.layout.activity_reverese);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;


        final RelativeLayout rl_ads = findViewById(R.id.rl_ads);

        density = getResources().getDisplayMetrics().density;

        D_width = displayMetrics.widthPixels;

        // Screen height minus 100 dp in pixels, e.g. 1920 px at density 3 gives 1920 - 300 = 1620.
        D_height = (int) (height - (density * 100));
        context = this;

        blurLabel = (TextView) findViewById(R.id.rt1);

        unblurLabel = (TextView) findViewById(R.id.rt2);

        brushLabel = (TextView) findViewById(R.id.rt3);

        zoomLabel = (TextView) findViewById(R.id.rt4);

        Root = (RelativeLayout) findViewById(R.id.parenrlayout1);

        main_layout = (RelativeLayout) findViewById(R.id.mainlayout);

        submain = (RelativeLayout) findViewById(R.id.submainlayout);

        zoomlayout = (RelativeLayout) findViewById(R.id.zoomlayout);

        tempimg = (ImageView) findViewById(R.id.backImage);
        backtxt = (TextView) findViewById(R.id.backtxt);
        donetxt = (TextView) findViewById(R.id.donetxt);


        blur = (ImageButton) findViewById(R.id.actblur1);

        zoom = (ImageButton) findViewById(R.id.zoom1);


        Display = (ImageButton) findViewById(R.id.displaybtn);

        scroll = (HorizontalScrollView) findViewById(R.id.colorblur1);

        brush_size = (SeekBar) findViewById(R.id.seek);
        intensity_seek = (SeekBar) findViewById(R.id.intensity_seek);

        offset_seekbar = (SeekBar) findViewById(R.id.seek_distance);
        seekbar_layout = (RelativeLayout) findViewById(R.id.seekbar_layout);


        intensity_lay = (RelativeLayout) findViewById(R.id.intensity_lay);
        seekbar_layout.setVisibility(View.INVISIBLE);
        intensity_lay.setVisibility(View.INVISIBLE);

        brush = (ImageButton) findViewById(R.id.unblur1);

        back = (ImageButton) findViewById(R.id.back1);

        done = (ImageButton) findViewById(R.id.save1);

        unblur = (ImageButton) findViewById(R.id.removeblur1);


        Typeface.createFromAsset(getAssets(), "fonts/Always In My Heart.ttf");


        Intent inti = getIntent();
        InputStream inst = null;
        try {
            // The caller must pass the picture's URI as a string in the image_Uri extra.
            inst = getContentResolver().openInputStream(Uri.parse(inti.getStringExtra("image_Uri")));

        } catch (FileNotFoundException e1) {
            // A picture that cannot be opened closes this screen.
            e1.printStackTrace();
            finish();
            return;
        }
        imageBitmap = BitmapFactory.decodeStream(inst);

        System.out.println("width---------------- " + imageBitmap.getWidth() + " " + imageBitmap.getHeight());

        // Landscape pictures and pictures under 300 px tall are fitted into the screen width and
        // their height plus 100, keeping the aspect ratio; e.g. 1200x800 on a 1080 px screen
        // targets 1080x900 and becomes 1080x720.
        if (imageBitmap.getWidth() > imageBitmap.getHeight() || imageBitmap.getHeight() < 300) {
            imageBitmap = resizeImageToNewSize(imageBitmap, D_width, (imageBitmap.getHeight() + 100));
        }

        System.out.println("width---------------- " + imageBitmap.getWidth() + " " + imageBitmap.getHeight());
        // Mask bitmap decoded once here and passed to DrawingView1 together with the blurred
        // picture.
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.transparent2);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);


        tempimg.setImageBitmap(imageBitmap);
        unblur.setColorFilter(Color.parseColor("#6DE2D4"));
        unblurLabel.setTextColor(Color.parseColor("#6DE2D4"));
        intensity_lay.setVisibility(View.INVISIBLE);

        // Root takes the bitmap's exact pixel size and is centred, so the container matches the
        // picture pixel for pixel.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(imageBitmap.getWidth(), imageBitmap.getHeight());

        params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        Root.setLayoutParams(params2);

        // The constructor gets a radius-15 blur, while firstsetupdrawing below gets radius 4, the
        // same radius UnblurClickListener uses, matching the unblur button highlighted above.
        blurbitmap = NativeStackBlur.process(imageBitmap, 15);

        drawingView = new DrawingView1(ReverseBlur.this, blurbitmap, bitmap);

        Root.addView(drawingView);
        // With the drawing view in Root, the backing ImageView is emptied so only DrawingView1
        // shows the picture.
        tempimg.setImageBitmap(null);
        drawingView.firstsetupdrawing(NativeStackBlur.process(imageBitmap, 4));
        Display.setOnClickListener(new DisplayClickListener());

        System.out.println("Bitmap ------------ " + scrbitmap);

        System.out.println("imagebitmap width" + imageBitmap.getWidth() + "imagebitmap height" + imageBitmap.getHeight());
        flag = false;

        // Each default progress is set before its listener is attached, so these starting values
        // never reach drawingView; it keeps its own defaults until a bar is moved.
        brush_size.setMax(100);
        brush_size.setProgress(30);
        brush_size.setVisibility(View.VISIBLE);
        brush_size.setOnSeekBarChangeListener(new BrushSizeSeekListener());
        // With a maximum of 200, the offset listener produces distances from 50 to 250; the
        // default 100 would correspond to 150.
        offset_seekbar.setMax(200);
        offset_seekbar.setProgress(100);
        offset_seekbar.setVisibility(View.VISIBLE);
        offset_seekbar.setOnSeekBarChangeListener(new OffsetSeekListener());
        intensity_seek.setProgress(40);
        intensity_seek.setOnSeekBarChangeListener(new IntensitySeekListener());
        unblur.setOnClickListener(new UnblurClickListener());
        brush.setOnClickListener(new BrushClickListener());
        blur.setOnClickListener(new BlurClickListener());
        zoom.setOnClickListener(new ZoomClickListener());
        zoomlayout.setOnClickListener(new ZoomLayoutClickListener());
        // Highlights the back button and asks before leaving; Cancel removes the highlight, Ok
        // closes the screen without saving.
        back.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                back.setColorFilter(Color.parseColor("#05fceb"));
                backtxt.setTextColor(Color.parseColor("#05fceb"));
                AlertDialog ad = new AlertDialog.Builder(context)
                        .setMessage(
                                "You will lose the current Process.\nClick ok to go back else click Cancel")
                        .setNegativeButton("Cancel", new CancelDialogListener())
                        .setPositiveButton("Ok", new OkDialogListener()).create();
                ad.show();

            }

            // Restores the button and label colours that the click above set.
            class CancelDialogListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    back.setColorFilter(0);
                    backtxt.setTextColor(Color.WHITE);

                }
            }

            class OkDialogListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // finish runs first; freeMemory then only asks for a collection while the
                    // activity is closing.
                    finish();
                    freeMemory();
                }
            }

        });

        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                done.setColorFilter(Color.parseColor("#05fceb"));
                donetxt.setTextColor(Color.parseColor("#05fceb"));
                AsyncTaskRunnerSave runner = new AsyncTaskRunnerSave();
                String sleepTime = "5";
                // The string 5 is the number of seconds doInBackground waits before it saves.
                runner.execute(sleepTime);


            }

        });

    }

    /**
     * Scales by one factor for both sides, the smaller of the two ratios, so the result fits
     * inside newWidth x newHeight; e.g. 200x250 into 1080x350 gives ratios 5.4 and 1.4, so both
     * use 1.4 and the result is 280x350.
     */
    public Bitmap resizeImageToNewSize(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();

        int height = bm.getHeight();

        float scaleWidth = 0;

        float scaleHeight = 0;


        scaleWidth = ((float) newWidth) / width;

        scaleHeight = ((float) newHeight) / height;


        // When the target already equals the current size, both ratios are 1 and the bitmap keeps
        // its size.
        if (height != newHeight || width != newWidth) {

            // keep the aspect ratio by using the smaller scale for both sides

            float hh = scaleHeight, ww = scaleWidth;

            if (ww < hh) {

                scaleHeight = ww;

            } else {

                scaleWidth = hh;

            }


        }

        // RESIZE THE BIT MAP

        height = (int) (height * scaleHeight);

        width = (int) (width * scaleWidth);
        // The filter flag true smooths the pixels when the picture is scaled up or down.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, width, height, true);
        return resizedBitmap;
    }


    /**
     * Writes the bitmap as a PNG into the pictureditor folder of external storage; a null or
     * recycled bitmap does nothing and leaves savedImageUri as it was.
     */
    public void saveBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            String storagePATH = Environment.getExternalStorageDirectory() + "/" + "pictureditor";

            storagePath = new File(storagePATH);

            if (!storagePath.exists()) {
                // Creates the folder and any missing parents on the first save.
                storagePath.mkdirs();
            }

            Random generator = new Random();

            int n = 1000;

            n = generator.nextInt(n);

            // The format argument is the constant 100, so every save uses the same name
            // pictureditor_100.png and replaces the previous file.
            String fname = "pictureditor" + "_" + String.format("%d.png", 100);


            File file = new File(storagePath, fname);

            // An existing file is deleted and recreated empty; if the delete fails, the
            // FileOutputStream below still writes it from the start.
            if (file.exists()) {
                boolean delete = file.delete();
                if (delete) {
                    try {
                        file.createNewFile();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {

                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {
                // A failed write registers nothing and leaves savedImageUri null.
                e.printStackTrace();
                savedImageUri = null;
                return;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // This runs after a successful write. It records the absolute path in MediaStore and
            // in savedImageUri.
            ContentValues values = new ContentValues(3);

            values.put(MediaStore.Images.Media.TITLE, "pictureditor");

            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

            savedImageUri = Uri.fromFile(file.getAbsoluteFile());

            // Inserting into MediaStore makes the picture visible to gallery apps.
            this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        }

    }


    /**
     * Takes the bitmap that drawingView.changeScalefactorTranslate returns, saves it and, on
     * success, returns its URI to the caller and closes.
     */
    public void saveImage() {
        Bitmap bitmap = drawingView.changeScalefactorTranslate();
        saveBitmap(bitmap);
        // A picture that could not be written keeps this screen open.
        if (savedImageUri == null) {
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }

        // The intent is only passed to setResult and not started, so FacebookDp just names the
        // component; the saved URI travels as a string under image-uriB with result code 2.
        Intent intent = new Intent(ReverseBlur.this, FacebookDp.class);
        intent.putExtra("image-uriB", savedImageUri.toString());
        setResult(2, intent);
        finish();
        freeMemory();
    }


    @Override
    public void onBackPressed() {
        // Same question as the back button, but Cancel only closes the dialog, since no button was
        // highlighted here.
        new AlertDialog.Builder(this)
                .setMessage("You will lose the current Process.\nClick ok to go back else click Cancel")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReverseBlur.this.finish();
                        freeMemory();
                    }
                }).create().show();

    }


    /**
     * Deletes depth-first: every child goes before its parent, because a directory is removed only
     * once it is empty.
     */
    public void deleteRecursive(File fileOrDirectory) {

        if (fileOrDirectory.isDirectory())

            for (File child : fileOrDirectory.listFiles()) {

                deleteRecursive(child);

            }
        fileOrDirectory.delete();

    }


    /**
     * Tints the static screenshot with the colour of the pressed button, blurs it and hands it to
     * drawingView; scrbitmap must already hold a screenshot from the Display button.
     */
    public void CanvasReverseclick(View v) {

        // change color according to user touch //

        switch (v.getId()) {

            case R.id.b1:
                isclicked = true;
                canvascolorcase = 1;
                // Buttons b1 to b10 blur with the intensity bar's current progress as radius,
                // while b11 to b15 always use radius 40.
                colorBitmap1 = changeBitmapColor(scrbitmap, Color.parseColor("#23FFA07A"));
                drawingView.firstsetupdrawing(NativeStackBlur.process(colorBitmap1, intensity_seek.getProgress()));
                freeMemory();
                break;

            case R.id.b2:
                isclicked = true;
                canvascolorcase = 2;
                colorBitmap2 = changeBitmapColor(scrbitmap, Color.parseColor("#23F5B041"));
                drawingView.firstsetupdrawing(NativeStackBlur.process(colorBitmap2, intensity_seek.getProgress()));
                freeMemory();
                break;
            case R.id.b3:
                isclicked = true;
                canvascolorcase = 3;
                colorBitmap3 = changeBitmapColor(scrbitmap, Color.parseColor("#2398FB98"));
                drawingView.firstsetupdrawing(NativeStackBlur.process(colorBitmap3, intensity_seek.getProgress()));
                freeMemory();
                break;
            case R.id.b4:
                isclicked = true;
                canvascolorcase = 4;
                colorBitmap4 = changeBitmapColor(scrbitmap, Color.parseColor("#2387CEFA"));
                drawingView.firstsetupdrawing(NativeStackBlur.process(colorBitmap4, intensity_seek.getProgress()));
                freeMemory();
                break;
            case R.id.b5:
                isclicked = true;
                canvascolorcase = 5;
                colorBitmap5 = changeBitmapColor(scrbitmap, Color.parseColor("#23EE82EE"));
                drawingView.firstsetupdrawing(NativeStackBlur.process(colorBitmap5, intensity_seek.getProgress()));
                freeMemory();
                break;
            case R.id.b6:
                isclicked = true;
                canvascolorcase = 6;
                colorBitmap6 = changeBitmapColor(scrbitmap, Color.parseColor("#23FFC0CB"));
                drawingView.firstsetupdrawing(NativeStackBlur.process(colorBitmap6, intensity_seek.getProgress()));
                freeMemory();
                break;
            case R.id.b7:
                isclicked = true;
                canvascolorcase = 7;

                colorBitmap7 = changeBitmapColor(scrbitmap, Color.parseColor("#23DB7093"));
                drawingView.firstsetupdrawing(NativeStackBlur.process(colorBitmap7, intensity_seek.getProgress()));
                freeMemory();
                break;
            case R.id.b8:
                canvascolorcase = 8;
                colorBitmap8 = changeBitmapColor(scrbitmap, Color.parseColor("#23FFFF33"));
                drawingView.firstsetupdrawing(NativeStackBlur.process(colorBitmap8, intensity_seek.getProgress()));
                isclicked = true;
                freeMemory();
                break;

            case R.id.b9:
                canvascolorcase = 9;
                colorBitmap9 = changeBitmapColor(scrbitmap, Color.parseColor("#23AEF4F4"));
                drawingView.firstsetupdrawing(NativeStackBlur.process(colorBitmap9, intensity_seek.getProgress()));
                isclicked = true;
                freeMemory();
                break;

            case R.id.b10:
                canvascolorcase = 10;
                // b10 uses the screenshot itself without a tint, so colorBitmap10 and scrbitmap
                // refer to the same bitmap.
                colorBitmap10 = scrbitmap;
                drawingView.firstsetupdrawing(NativeStackBlur.process(colorBitmap10, intensity_seek.getProgress()));
                isclicked = true;
                freeMemory();
                break;

            case R.id.b11:
                isclicked = true;
                canvascolorcase = 11;
                colorBitmap11 = changeBitmapColor(scrbitmap, Color.parseColor("#23B041FF"));
                drawingView.firstsetupdrawing(NativeStackBlur.process(colorBitmap11, 40));
                freeMemory();
                break;

            case R.id.b12:
                isclicked = true;
                canvascolorcase = 12;
                colorBitmap12 = changeBitmapColor(scrbitmap, Color.parseColor("#23B38481"));
                drawingView.firstsetupdrawing(NativeStackBlur.process(colorBitmap12, 40));
                freeMemory();
                break;

            case R.id.b13:
                isclicked = true;
                canvascolorcase = 13;
                colorBitmap13 = changeBitmapColor(scrbitmap, Color.parseColor("#23F75D59"));
                drawingView.firstsetupdrawing(NativeStackBlur.process(colorBitmap13, 40));
                freeMemory();
                break;
            case R.id.b14:
                isclicked = true;
                canvascolorcase = 14;
                colorBitmap14 = changeBitmapColor(scrbitmap, Color.parseColor("#23C68E17"));
                drawingView.firstsetupdrawing(NativeStackBlur.process(colorBitmap14, 40));
                freeMemory();
                break;
            case R.id.b15:
                isclicked = true;
                canvascolorcase = 15;
                colorBitmap15 = changeBitmapColor(scrbitmap, Color.parseColor("#233EA99F"));
                drawingView.firstsetupdrawing(NativeStackBlur.process(colorBitmap15, 40));
                freeMemory();
                break;


        }

    }


    /**
     * Copies the source into a mutable bitmap and draws that copy over itself through a lighting
     * filter, so the caller's bitmap is left unchanged.
     */
    public static Bitmap changeBitmapColor(Bitmap sourceBitmap, int color) {
        final Bitmap bitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
        Paint paint = new Paint();
        // The filter multiplies each red, green and blue channel by the colour's matching channel
        // divided by 255 and adds 1 to blue; a channel of 0xFF keeps its value, one of 0x80
        // roughly halves it, and the colour's alpha byte has no effect.
        ColorFilter filter = new LightingColorFilter(color, 1);
        paint.setColorFilter(filter);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmap;

    }

    /**
     * Asks for finalization and garbage collection; these calls are requests, and the runtime
     * decides when memory is actually reclaimed.
     */
    public void freeMemory() {

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

    }

    /**
     * Recycles the thumbnail and tinted bitmaps that were created, skipping those still null,
     * before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (thumbBitmap1 != null) {

            thumbBitmap1.recycle();

        }
        if (thumbBitmap2 != null) {

            thumbBitmap2.recycle();

        }
        if (thumbBitmap3 != null) {

            thumbBitmap3.recycle();

        }
        if (thumbBitmap4 != null) {

            thumbBitmap4.recycle();

        }
        if (thumbBitmap5 != null) {

            thumbBitmap5.recycle();

        }
        if (thumbBitmap6 != null) {

            thumbBitmap6.recycle();

        }
        if (thumbBitmap7 != null) {

            thumbBitmap7.recycle();

        }
        if (thumbBitmap8 != null) {

            thumbBitmap8.recycle();

        }
        if (thumbBitmap9 != null) {

            thumbBitmap9.recycle();

        }
        if (thumbBitmap10 != null) {

            thumbBitmap10.recycle();

        }
        if (colorBitmap1 != null) {

            colorBitmap1.recycle();

        }
        if (colorBitmap2 != null) {

            colorBitmap2.recycle();

        }
        if (colorBitmap3 != null) {

            colorBitmap3.recycle();

        }
        if (colorBitmap4 != null) {

            colorBitmap4.recycle();

        }
        if (colorBitmap5 != null) {

            colorBitmap5.recycle();

        }
        if (colorBitmap6 != null) {

            colorBitmap6.recycle();

        }
        if (colorBitmap7 != null) {

            colorBitmap7.recycle();

        }
        if (colorBitmap8 != null) {

            colorBitmap8.recycle();

        }
        if (colorBitmap9 != null) {

            colorBitmap9.recycle();

        }
        // colorBitmap10 is the same object as scrbitmap, so recycling it here also leaves the
        // static scrbitmap pointing at a recycled bitmap.
        if (colorBitmap10 != null) {

            colorBitmap10.recycle();

        }

        if (colorBitmap11 != null) {

            colorBitmap11.recycle();

        }
        if (colorBitmap12 != null) {

            colorBitmap12.recycle();

        }
        if (colorBitmap13 != null) {

            colorBitmap13.recycle();

        }
        if (colorBitmap14 != null) {

            colorBitmap14.recycle();

        }
        if (colorBitmap15 != null) {

            colorBitmap15.recycle();

        }
        Runtime.getRuntime().gc();

        super.onDestroy();
    }


    /**
     * Renders submainlayout into a new ARGB_8888 bitmap of the same size; on any exception it logs
     * the message and returns null.
     */
    @SuppressLint("NewApi")
    public Bitmap getScreenShot() {

        Bitmap bitmap = null;

        try {
            View rootView = findViewById(R.id.submainlayout);
            // The background is removed so the capture holds only the child views, and it stays
            // removed afterwards.
            rootView.setBackground(null);
            rootView.setDrawingCacheEnabled(true);

            // This cache copy is used only for its width and height; the pixels come from drawing
            // the view onto the new canvas below.
            Bitmap screenView = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);
            bitmap = Bitmap.createBitmap(screenView.getWidth(), screenView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            rootView.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());

        }


        return bitmap;


    }

    /**
     * Shows a progress dialog, waits on a background thread, then has saveImage run on the UI
     * thread; onPostExecute restores the done button and dismisses the dialog.
     */
    private class AsyncTaskRunnerSave extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        private String resp;

        @Override
        protected String doInBackground(String... params) {

            publishProgress("Sleeping..."); // Calls onProgressUpdate()
            try {
                // Seconds become milliseconds, e.g. 5 becomes 5000; a non-numeric value is caught
                // below and the save still runs.
                int time = Integer.parseInt(params[0]) * 1000;

                Thread.sleep(time);
                resp = "Slept for " + params[0] + " seconds";
            } catch (InterruptedException e) {
                e.printStackTrace();
                resp = e.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }

            // saveImage touches views and calls finish, so it is posted to the UI thread instead
            // of running on this worker thread.
            runOnUiThread(new SaveRunnable());
            return resp;
        }


        @Override
        protected void onPostExecute(String result) {


            // Clears the highlight that the done click set and closes the dialog opened in
            // onPreExecute.
            done.setColorFilter(0);
            donetxt.setTextColor(Color.WHITE);
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(ReverseBlur.this,
                    "Please wait",
                    "Image is getting processed");
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }

        class SaveRunnable implements Runnable {
            @Override
            public void run() {


                saveImage();


            }
        }
    }


    /**
     * Works the same as ZoomClickListener, for taps on the zoom layout.
     */
    class ZoomLayoutClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (!flag) {
                flag = true;
            }
            // Root switches from the picture's fixed pixel size to WRAP_CONTENT, still centred.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            Root.setLayoutParams(params);
            scroll.setVisibility(View.INVISIBLE);

            zoom.setColorFilter(Color.parseColor("#6DE2D4"));
            textcolor();
            zoomLabel.setTextColor(Color.parseColor("#6DE2D4"));
            unblur.setColorFilter(0);
            blur.setColorFilter(0);
            brush.setColorFilter(0);
            seekbar_layout.setVisibility(View.INVISIBLE);
            intensity_lay.setVisibility(View.INVISIBLE);
            freeMemory();

        }
    }

    /**
     * Enters zoom mode: sets flag, highlights only zoom, and hides the colour strip and both
     * seek-bar panels.
     */
    class ZoomClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            if (!flag) {
                flag = true;
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            Root.setLayoutParams(params);
            scroll.setVisibility(View.INVISIBLE);

            zoom.setColorFilter(Color.parseColor("#6DE2D4"));
            textcolor();
            zoomLabel.setTextColor(Color.parseColor("#6DE2D4"));
            unblur.setColorFilter(0);
            blur.setColorFilter(0);
            brush.setColorFilter(0);
            seekbar_layout.setVisibility(View.INVISIBLE);
            intensity_lay.setVisibility(View.INVISIBLE);
            freeMemory();

        }
    }


    /**
     * Blurs the original picture again at the intensity bar's radius, highlights blur, and on
     * repeated presses toggles the intensity panel.
     */
    class BlurClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            flag = false;
            scroll.setVisibility(View.INVISIBLE);
            blur.setColorFilter(Color.parseColor("#6DE2D4"));
            textcolor();
            blurLabel.setTextColor(Color.parseColor("#6DE2D4"));


            // The radius is the intensity progress, 40 unless the bar has been moved.
            drawingView.firstsetupdrawing(NativeStackBlur.process(imageBitmap, intensity_seek.getProgress()));
            unblur.setColorFilter(0);
            brush.setColorFilter(0);
            zoom.setColorFilter(0);
            seekbar_layout.setVisibility(View.INVISIBLE);
            seekbar_layout.setVisibility(View.INVISIBLE);
            if (intensity_lay.getVisibility() == View.INVISIBLE)
                intensity_lay.setVisibility(View.VISIBLE);
            else
                intensity_lay.setVisibility(View.INVISIBLE);
            freeMemory();
        }
    }

    /**
     * Highlights brush, hides the intensity panel, and on repeated presses toggles the brush size
     * and offset panel.
     */
    class BrushClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            flag = false;
            scroll.setVisibility(View.INVISIBLE);
            brush.setColorFilter(Color.parseColor("#6DE2D4"));
            textcolor();
            brushLabel.setTextColor(Color.parseColor("#6DE2D4"));
            unblur.setColorFilter(0);
            blur.setColorFilter(0);
            zoom.setColorFilter(0);
            intensity_lay.setVisibility(View.INVISIBLE);
            if (seekbar_layout.getVisibility() == View.INVISIBLE)

                seekbar_layout.setVisibility(View.VISIBLE);
            else
                seekbar_layout.setVisibility(View.INVISIBLE);
            freeMemory();

        }
    }


    /**
     * Resets all four labels to white so the caller can then highlight just one.
     */
    public void textcolor() {
        blurLabel.setTextColor(Color.WHITE);
        unblurLabel.setTextColor(Color.WHITE);
        brushLabel.setTextColor(Color.WHITE);
        zoomLabel.setTextColor(Color.WHITE);
    }


    /**
     * Highlights unblur and gives drawingView a radius-4 blur of the original; unlike blur and
     * brush, it leaves the brush panel as it is.
     */
    class UnblurClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            flag = false;
            scroll.setVisibility(View.INVISIBLE);
            unblur.setColorFilter(Color.parseColor("#6DE2D4"));
            textcolor();
            unblurLabel.setTextColor(Color.parseColor("#6DE2D4"));
            brush.setColorFilter(0);
            blur.setColorFilter(0);
            zoom.setColorFilter(0);
            intensity_lay.setVisibility(View.INVISIBLE);
            drawingView.firstsetupdrawing(NativeStackBlur.process(imageBitmap, 4));
            freeMemory();


        }
    }


    /**
     * Every progress step runs a full blur of imageBitmap on the UI thread and gives the result to
     * drawingView.
     */
    class IntensitySeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            drawingView.firstsetupdrawing(NativeStackBlur.process(imageBitmap, intensity_seek.getProgress()));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Shifts the progress range 0 to 200 up to 50 to 250, e.g. progress 100 gives 150.
            slider_distance = progress + 50;
            drawingView.setOffsetDistanceSize(slider_distance);

            System.out.println(".....333......." + progress);
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Passes the progress from 0 to 100 to drawingView as the brush size, unchanged.
     */
    class BrushSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            slidervalue = progress;
            drawingView.setBrushSize(slidervalue);

            System.out.println(".....333......." + progress);
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Captures the layout into scrbitmap, which enables the tint buttons, and places a newly built
     * DrawingView1 into Root.
     */
    class DisplayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ReverseBlur.scrbitmap = getScreenShot();
            blurbitmap = NativeStackBlur.process(imageBitmap, 15);
            final Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.transparent2);
            // drawingView now refers to this new view, so all later listener calls go to it.
            drawingView = new DrawingView1(ReverseBlur.this, blurbitmap, bitmap1);
            Root.addView(drawingView);
            tempimg.setImageBitmap(null);
            // If the capture failed, scrbitmap is null and the new view gets no initial picture.
            if (scrbitmap != null) {
                drawingView.firstsetupdrawing(NativeStackBlur.process(imageBitmap, 4));
            }
            // The button is hidden so the capture can be taken only once per screen.
            Display.setVisibility(View.INVISIBLE);
            freeMemory();
        }

    }

}
