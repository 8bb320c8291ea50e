/*
 * Lets the user put blur, pixelate, motion-blur and invert effects on a picture passed in as an
 * "image_Uri" extra, then save the result as a PNG. onCreate decodes the picture and stretches it
 * to a square as wide as the screen. It keeps that square in tem, the one source every effect
 * reads from, and hands it to the DrawingView. Each filter choice renders a preview from tem and
 * binds the shared Blur seek bar to a matching listener, so later drags re-render from tem rather
 * than stacking effects. The Done button waits a few seconds behind a progress dialog, then saves
 * the view's output to external storage and registers it with MediaStore.
 */
package com.evlalor.heartinstadpmaker.apps2019.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore.Images.Media;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog.Builder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.commit451.nativestackblur.NativeStackBlur;
import com.evlalor.heartinstadpmaker.apps2019.R;
import com.evlalor.heartinstadpmaker.apps2019.pixel.DrawingView;

import io.uuddlrlrba.closepixelate.Pixelate;
import io.uuddlrlrba.closepixelate.PixelateLayer;
import io.uuddlrlrba.closepixelate.PixelateLayer.Shape;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;

import net.alhazmy13.imagefilter.ImageFilter;
import net.alhazmy13.imagefilter.ImageFilter.Filter;

/**
 * Most tool and filter handlers share one pattern: give the chosen icon and its label the
 * highlight color, reset the others to white, then hide or toggle the seek bars and the filter
 * strip so only one control panel shows.
 */
public class ImageEffect extends Activity implements OnClickListener {
    /**
     * Static, so it is shared across instances and readable without one. ZoomClickListener is the
     * only handler that sets it true; onCreate, each filter case in onClick, and the invert and
     * erase tools set it false.
     */
    public static boolean flag = true;
    /**
     * Reassigned by every saveBitmap call that gets past its null and recycled check.
     */
    static File storagePath;
    static Bitmap bit;
    /**
     * Static holder for the latest stack blur made by AsyncTaskRunnerBlur; the onClick cases keep
     * their own local bitmaps of the same name.
     */
    static Bitmap blurredBitmap;
    /**
     * Shared intensity bar: each filter case in onClick swaps its listener, so one bar drives
     * whichever effect was chosen last.
     */
    SeekBar Blur;
    /**
     * Motion-blur strength bar, bound once in onCreate to MotionBlurSeekListener; only the grunge3
     * case shows it.
     */
    SeekBar Blur1;
    /**
     * Brush-size bar; its progress goes straight to the drawing view's stroke size.
     */
    SeekBar BrushSeekBar;
    ImageButton Bsize;
    ImageButton Done;
    ImageButton EraseBlur;
    RelativeLayout Root;
    ImageView Top;
    ImageButton back;
    int currentlevel;
    DrawingView dv;
    Bitmap inputImage;
    ImageButton otherBlur;
    int pStatus;
    private Handler progressBarHandler = new Handler();
    private int progressBarStatus = 0;
    ShapeDrawable thumb;
    Bitmap bim;
    /**
     * Holds the decoded picture at first, then the square copy scaled to screen width.
     */
    Bitmap originalBitmap;
    /**
     * Square effect source, width by width in screen pixels; every listener and filter case reads
     * it, so it must be set in onCreate before any of them can run.
     */
    public Bitmap tem;

    RelativeLayout brushlayout;
    TextView brusizetext;
    RelativeLayout intensitylayout;
    TextView intensitytext;
    ImageButton zoom;
    ImageButton img1;
    ImageButton img2;
    ImageButton img3;
    ImageButton img4;
    ImageButton img5;
    ImageButton img6;
    ImageButton img7;
    ImageButton img8;
    HorizontalScrollView filterscroll;
    ImageButton invert;
    boolean isInvert;
    int alphaValue;
    int wid;
    int Default = 40;
    private ProgressDialog progressBar;
    /**
     * Last progress from the motion-blur bar, read later by MotionBlurRunnable when it runs.
     */
    int seekvalue = 0;
    int smoothnessFactor = 2;
    /**
     * Rebuilt on every GPU blur request rather than reused.
     */
    GPUImage imagegpu;

    TextView t1;
    TextView t2;
    TextView t3;
    TextView t4;
    TextView t5;
    /**
     * Set to this in onCreate; GPUImage and the exit dialog builder both take it.
     */
    Context context;
    private int originalheight;
    private int originalwidth;
    Uri uri;
    /**
     * File URI of the most recently saved PNG, set just before the MediaStore insert.
     */
    Uri savedImageUri;

    /**
     * Pixelate listener for grunge2: each change re-runs the PIXELATE filter on tem with the bar's
     * progress as its strength. Because it always starts from tem, moving the bar from 8 back to 4
     * shows strength 4, not 4 on top of 8.
     */
    OnSeekBarChangeListener Opacity = new OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int val = seekBar.getProgress();
            Bitmap out = ImageFilter.applyFilter(tem, Filter.PIXELATE, val);
            dv.firstsetupdrawing(out);
        }
    };
    /**
     * Stack-blur listener for grunge1: the bar's progress becomes the blur radius applied to tem.
     * At progress 15 it gives the same preview that onCreate shows first.
     */
    OnSeekBarChangeListener Opacity0 = new OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int val = seekBar.getProgress();
            dv.firstsetupdrawing(NativeStackBlur.process(tem, val));
        }
    };
    /**
     * Layered pixelate listener for grunge5. It builds two diamond layers at resolution 48 and one
     * fixed circle layer. Progress sets the first diamond's size and, plus 20, the offset
     * diamond's size, so progress 2 gives sizes 2 and 22.
     */
    OnSeekBarChangeListener Opacity1 = new OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            dv.firstsetupdrawing(Pixelate.fromBitmap(tem, new PixelateLayer.Builder(Shape.Diamond).setResolution(48.0f).setSize(progress).build(), new PixelateLayer.Builder(Shape.Diamond).setResolution(48.0f).setOffset(24.0f).setSize(progress + 20).build(), new PixelateLayer.Builder(Shape.Circle).setResolution(8.0f).setSize(6.0f).build()));
        }
    };


    /**
     * Circle pixelate listener for grunge7: both circle layers at resolution 24 take the bar's
     * progress as their offset, and the second is also drawn at size 9.
     */
    OnSeekBarChangeListener Opacity4 = new OnSeekBarChangeListener() {

        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int val = seekBar.getProgress();
            dv.firstsetupdrawing(Pixelate.fromBitmap(tem, new PixelateLayer.Builder(Shape.Circle).setResolution(24.0f).setOffset(val).build(), new PixelateLayer.Builder(Shape.Circle).setResolution(24.0f).setSize(9.0f).setOffset(val).build()));
        }
    };
    /**
     * Four-layer pixelate listener for grunge8. The array field is rebuilt on each change, so no
     * layer carries over between calls.
     */
    OnSeekBarChangeListener Opacity5 = new OnSeekBarChangeListener() {
        private PixelateLayer[] layers;

        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int val = seekBar.getProgress();
            layers = new PixelateLayer[4];
            // The one progress value drives four settings: the offset of layer 1, the alpha of
            // layers 2 and 3, and the size of layer 3. At 10 it matches the preview that the
            // grunge8 case draws.
            float value = val;
            layers[0] = new PixelateLayer.Builder(Shape.Square).setResolution(32.0f).build();
            layers[1] = new PixelateLayer.Builder(Shape.Circle).setResolution(32.0f).setOffset(value).build();
            layers[2] = new PixelateLayer.Builder(Shape.Square).setResolution(32.0f).setOffset(0.0f).setAlpha(value).build();
            layers[3] = new PixelateLayer.Builder(Shape.Circle).setResolution(16.0f).setSize(value).setOffset(0.0f).setAlpha(value).build();
            dv.firstsetupdrawing(Pixelate.fromBitmap(tem, layers));
        }
    };


    /**
     * Gaussian blur listener for grunge4: a fresh GPUImage renders tem with the bar's progress as
     * the blur size, so progress 5 gives size 5.
     */
    OnSeekBarChangeListener Opacity6 = new OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            imagegpu = new GPUImage(context);
            imagegpu.setImage(tem);
            GPUImageGaussianBlurFilter blurFilter = new GPUImageGaussianBlurFilter();
            blurFilter.setBlurSize(progress);
            imagegpu.setFilter(blurFilter);
            // This local shadows the static blurredBitmap, so the field is left unchanged.
            Bitmap blurredBitmap = imagegpu.getBitmapWithFilterApplied();
            dv.firstsetupdrawing(blurredBitmap);
        }
    };
    /**
     * Box blur listener for grunge6; it works like Opacity6 but with GPUImageBoxBlurFilter and the
     * progress as the box blur size.
     */
    OnSeekBarChangeListener Opacity7 = new OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            imagegpu = new GPUImage(context);
            imagegpu.setImage(tem);
            GPUImageBoxBlurFilter blurFilter = new GPUImageBoxBlurFilter();
            blurFilter.setBlurSize(progress);
            imagegpu.setFilter(blurFilter);
            Bitmap blurredBitmap = imagegpu.getBitmapWithFilterApplied();
            dv.firstsetupdrawing(blurredBitmap);
        }
    };


    int RQS_IMAGE1 = 2;


    boolean isAdShown = false;
    Boolean isblur = false;
    Uri selectedImage = null;
    /**
     * Reads the "adLoaded" extra from local broadcasts. onCreate registers it for
     * "AdLoadedNotification_share" and onDestroy unregisters it.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            boolean ad_loaded = intent.getExtras().getBoolean("adLoaded");
            System.out.println("Ad loaded  !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            if (ad_loaded) {
                boolean shown = isAdShown;
            }
        }
    };

    /**
     * Walks depth first, removing children before their parent, because File.delete does not
     * remove a directory that still has entries.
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
     * Builds the screen: it binds every view and listener, loads the picture from the "image_Uri"
     * extra, sizes the drawing view and root layout to a screen-wide square, and shows a stack
     * blur of radius 15 with the first filter marked as chosen.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_effect);
        // The addFlags call below sets the same flag on every version.
        if (VERSION.SDK_INT < VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mMessageReceiver, new IntentFilter("AdLoadedNotification_share"));
        System.gc();
        context = this;
        img1 = (ImageButton) findViewById(R.id.grunge1);
        img2 = (ImageButton) findViewById(R.id.grunge2);
        img3 = (ImageButton) findViewById(R.id.grunge3);
        img4 = (ImageButton) findViewById(R.id.grunge4);
        img5 = (ImageButton) findViewById(R.id.grunge5);
        img6 = (ImageButton) findViewById(R.id.grunge6);
        img7 = (ImageButton) findViewById(R.id.grunge7);
        img8 = (ImageButton) findViewById(R.id.grunge8);
        t1 = (TextView) findViewById(R.id.txt1);
        t2 = (TextView) findViewById(R.id.txt2);
        t3 = (TextView) findViewById(R.id.txt3);
        t4 = (TextView) findViewById(R.id.txt4);
        t5 = (TextView) findViewById(R.id.txt5);
        Bsize = (ImageButton) findViewById(R.id.Brush);
        Blur = (SeekBar) findViewById(R.id.blurbar);
        Root = (RelativeLayout) findViewById(R.id.root);
        this.dv = (DrawingView) findViewById(R.id.drawing);
        // Passing null removes any touch listener set on the drawing view.
        this.dv.setOnTouchListener(null);
        BrushSeekBar = (SeekBar) findViewById(R.id.motionblur);
        Blur1 = (SeekBar) findViewById(R.id.blurbar1);
        brushlayout = (RelativeLayout) findViewById(R.id.brush_size);
        intensitylayout = (RelativeLayout) findViewById(R.id.setintensity);
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(new BackButtonListener());
        Done = (ImageButton) findViewById(R.id.done);
        zoom = (ImageButton) findViewById(R.id.zoom);
        otherBlur = (ImageButton) findViewById(R.id.Overlay);
        EraseBlur = (ImageButton) findViewById(R.id.Effect);
        invert = (ImageButton) findViewById(R.id.invert);
        Top = (ImageView) findViewById(R.id.top);
        filterscroll = (HorizontalScrollView) findViewById(R.id.grunge_Scroll);
        brusizetext = (TextView) findViewById(R.id.setbrush);
        intensitytext = (TextView) findViewById(R.id.setIntensity);
        brusizetext.setVisibility(View.INVISIBLE);
        intensitytext.setVisibility(View.INVISIBLE);
        filterscroll.setVisibility(View.INVISIBLE);
        Blur.setVisibility(View.INVISIBLE);
        BrushSeekBar.setVisibility(View.INVISIBLE);
        BrushSeekBar.refreshDrawableState();
        Blur.refreshDrawableState();
        // Only the screen width is used below; it sets both sides of the square canvas.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        zoom.setOnClickListener(new ZoomClickListener());
        Bsize.setOnClickListener(new BrushSizeClickListener());
        flag = false;
        BrushSeekBar.setOnSeekBarChangeListener(new BrushSizeSeekListener());
        Done.setOnClickListener(new DoneClickListener());
        EraseBlur.setOnClickListener(new EraseClickListener());
        invert.setOnClickListener(new InvertClickListener());
        otherBlur.setOnClickListener(new OtherBlurClickListener());
        this.filterscroll.setVisibility(View.INVISIBLE);
        BrushSeekBar.setVisibility(View.INVISIBLE);
        // The extra is a URI string; Uri.parse turns it into the content or file URI that the
        // content resolver opens.
        selectedImage = Uri.parse(getIntent().getStringExtra("image_Uri"));
        if (selectedImage != null) {
            InputStream imageStream = null;
            try {
                imageStream = getContentResolver().openInputStream(selectedImage);
            } catch (FileNotFoundException e) {
                // A picture that cannot be opened closes this screen.
                e.printStackTrace();
                finish();
                return;
            }
            // The stream is decoded in full at its stored size before being scaled down or up
            // below.
            this.originalBitmap = BitmapFactory.decodeStream(imageStream);
            try {
                imageStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            int bwidth = this.originalBitmap.getWidth();
            int bheight = this.originalBitmap.getHeight();
            LayoutParams params = (LayoutParams) this.dv.getLayoutParams();
            // The drawing view becomes width by width, for example 1080 by 1080 on a screen 1080
            // pixels wide.
            params.height = width;
            params.width = width;
            if (bwidth != width) {
                System.out.println("width:::" + width);
            }
            System.out.print("b.width" + bwidth);
            // The aspect ratio is not kept: an 800 by 600 photo on a 1080-wide screen becomes 1080
            // by 1080.
            this.originalBitmap = Bitmap.createScaledBitmap(this.originalBitmap, width, width, true);
            System.out.println("width------" + this.originalBitmap.getWidth() + this.originalBitmap.getHeight());
            this.dv.setLayoutParams(params);
            // The root layout gets the same square size and is centered in its parent, so it lines
            // up with the drawing view.
            LayoutParams par = new LayoutParams(width, width);
            par.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            this.Root.setLayoutParams(par);
            // Bitmap size and view size are all the same screen width here, since the bitmap was
            // just scaled to it.
            this.dv.setCanvasBitmap(this.originalBitmap, this.originalBitmap.getWidth(), this.originalBitmap.getHeight(), width, width);
            this.tem = Bitmap.createScaledBitmap(this.originalBitmap, width, width, true);
            // Radius 15 matches the grunge1 default from AsyncTaskRunnerBlur, so the first preview
            // agrees with the filter button highlighted just below.
            this.dv.firstsetupdrawing(NativeStackBlur.process(this.tem, 15));
            this.filterscroll.setVisibility(View.VISIBLE);
            otherBlur.setColorFilter(Color.parseColor("#6DE2D4"));
            img1.setBackgroundColor(Color.parseColor("#ff1060"));
            // Bound here, after tem exists, because MotionBlurSeekListener renders from tem.
            Blur1.setOnSeekBarChangeListener(new MotionBlurSeekListener());
        }
    }


    /**
     * Handles the eight filter buttons by view id. Each case highlights its button, clears the
     * other seven, draws a first preview from tem, binds and shows the matching intensity bar,
     * hides the filter strip and clears flag. Ids outside the eight fall through to default and do
     * nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.grunge1:
                img1.setBackgroundColor(Color.parseColor("#ff1060"));
                img2.setBackgroundColor(Color.TRANSPARENT);
                img3.setBackgroundColor(Color.TRANSPARENT);
                img4.setBackgroundColor(Color.TRANSPARENT);
                img5.setBackgroundColor(Color.TRANSPARENT);
                img6.setBackgroundColor(Color.TRANSPARENT);
                img7.setBackgroundColor(Color.TRANSPARENT);
                img8.setBackgroundColor(Color.TRANSPARENT);
                // The task only queues the blur onto the UI thread. That work cannot run until
                // this handler returns, so it lands after any listener call that setProgress below
                // triggers.
                new AsyncTaskRunnerBlur().execute();
                Toast.makeText(ImageEffect.this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                Blur.setOnSeekBarChangeListener(this.Opacity0);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                // setProgress fires the newly bound listener only when the progress actually
                // changes, so choosing the same filter twice in a row does not re-render here.
                Blur.setProgress(2);
                flag = false;
                return;
            case R.id.grunge2:
                img2.setBackgroundColor(Color.parseColor("#ff1060"));
                img1.setBackgroundColor(Color.TRANSPARENT);
                img3.setBackgroundColor(Color.TRANSPARENT);
                img4.setBackgroundColor(Color.TRANSPARENT);
                img5.setBackgroundColor(Color.TRANSPARENT);
                img6.setBackgroundColor(Color.TRANSPARENT);
                img7.setBackgroundColor(Color.TRANSPARENT);
                img8.setBackgroundColor(Color.TRANSPARENT);
                // Queues PIXELATE at strength 10 on the UI thread, the grunge2 counterpart of the
                // grunge1 blur task.
                new AsyncTaskRunnerBlur1().execute();
                Toast.makeText(ImageEffect.this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                Blur.setOnSeekBarChangeListener(Opacity);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(2);
                flag = false;
                return;
            case R.id.grunge3:
                img3.setBackgroundColor(Color.parseColor("#ff1060"));
                img2.setBackgroundColor(Color.TRANSPARENT);
                img1.setBackgroundColor(Color.TRANSPARENT);
                img4.setBackgroundColor(Color.TRANSPARENT);
                img5.setBackgroundColor(Color.TRANSPARENT);
                img6.setBackgroundColor(Color.TRANSPARENT);
                img7.setBackgroundColor(Color.TRANSPARENT);
                img8.setBackgroundColor(Color.TRANSPARENT);
                // Motion blur at strength 20 is drawn at once. AsyncTaskRunner1 then shows a
                // waiting dialog for "4", that is 4 seconds, without touching the image.
                dv.firstsetupdrawing(ImageFilter.applyFilter(tem, Filter.MOTION_BLUR, 20, 0, 0));
                new AsyncTaskRunner1().execute(String.valueOf(4));
                Toast.makeText(ImageEffect.this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                // Motion blur uses its own bar, Blur1, and leaves Blur's listener as it was.
                Blur1.setVisibility(View.VISIBLE);
                // If the bar was not already at 10, this runs MotionBlurSeekListener, which stores
                // 10 in seekvalue and queues a motion blur of strength 10 that replaces the
                // strength-20 preview.
                Blur1.setProgress(10);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                flag = false;
                return;
            case R.id.grunge4:
                img4.setBackgroundColor(Color.parseColor("#ff1060"));
                img2.setBackgroundColor(Color.TRANSPARENT);
                img3.setBackgroundColor(Color.TRANSPARENT);
                img1.setBackgroundColor(Color.TRANSPARENT);
                img5.setBackgroundColor(Color.TRANSPARENT);
                img6.setBackgroundColor(Color.TRANSPARENT);
                img7.setBackgroundColor(Color.TRANSPARENT);
                img8.setBackgroundColor(Color.TRANSPARENT);
                imagegpu = new GPUImage(context);
                imagegpu.setImage(tem);
                GPUImageGaussianBlurFilter blurFilter = new GPUImageGaussianBlurFilter();
                // The preview uses blur size 20. If the progress changes to 5 below, Opacity6
                // re-renders it at size 5.
                blurFilter.setBlurSize(20f);
                imagegpu.setFilter(blurFilter);
                Bitmap blurredBitmap = imagegpu.getBitmapWithFilterApplied();
                dv.firstsetupdrawing(blurredBitmap);
                Toast.makeText(ImageEffect.this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                Blur.setOnSeekBarChangeListener(this.Opacity6);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(5);
                flag = false;
                return;
            case R.id.grunge5:
                img5.setBackgroundColor(Color.parseColor("#ff1060"));
                img2.setBackgroundColor(Color.TRANSPARENT);
                img3.setBackgroundColor(Color.TRANSPARENT);
                img4.setBackgroundColor(Color.TRANSPARENT);
                img1.setBackgroundColor(Color.TRANSPARENT);
                img6.setBackgroundColor(Color.TRANSPARENT);
                img7.setBackgroundColor(Color.TRANSPARENT);
                img8.setBackgroundColor(Color.TRANSPARENT);
                // The first diamond layer's size comes from the alphaValue field, while Opacity1
                // later takes it from the bar's progress.
                dv.firstsetupdrawing(Pixelate.fromBitmap(tem, new PixelateLayer.Builder(Shape.Diamond).setResolution(48.0f).setSize(alphaValue).build(), new PixelateLayer.Builder(Shape.Diamond).setResolution(48.0f).setOffset(24.0f).build(), new PixelateLayer.Builder(Shape.Circle).setResolution(8.0f).setSize(6.0f).build()));
                Toast.makeText(ImageEffect.this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                Blur.setOnSeekBarChangeListener(Opacity1);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(2);
                flag = false;
                return;
            case R.id.grunge6:
                img6.setBackgroundColor(Color.parseColor("#ff1060"));
                img2.setBackgroundColor(Color.TRANSPARENT);
                img3.setBackgroundColor(Color.TRANSPARENT);
                img4.setBackgroundColor(Color.TRANSPARENT);
                img5.setBackgroundColor(Color.TRANSPARENT);
                img1.setBackgroundColor(Color.TRANSPARENT);
                img7.setBackgroundColor(Color.TRANSPARENT);
                img8.setBackgroundColor(Color.TRANSPARENT);
                imagegpu = new GPUImage(context);
                imagegpu.setImage(tem);
                GPUImageBoxBlurFilter boxBlurFilter = new GPUImageBoxBlurFilter();
                // Box blur size 12 for the preview. Opacity7 takes over with the bar's progress
                // once setProgress below changes it.
                boxBlurFilter.setBlurSize(12f);
                imagegpu.setFilter(boxBlurFilter);
                Bitmap boxBlurredBitmap = imagegpu.getBitmapWithFilterApplied();
                dv.firstsetupdrawing(boxBlurredBitmap);
                Toast.makeText(ImageEffect.this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                Blur.setOnSeekBarChangeListener(Opacity7);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(2);
                flag = false;
                return;
            case R.id.grunge7:
                img7.setBackgroundColor(Color.parseColor("#ff1060"));
                img2.setBackgroundColor(Color.TRANSPARENT);
                img3.setBackgroundColor(Color.TRANSPARENT);
                img4.setBackgroundColor(Color.TRANSPARENT);
                img5.setBackgroundColor(Color.TRANSPARENT);
                img6.setBackgroundColor(Color.TRANSPARENT);
                img1.setBackgroundColor(Color.TRANSPARENT);
                img8.setBackgroundColor(Color.TRANSPARENT);
                // The fixed offset of 10 equals what Opacity4 would build at progress 10; the bar
                // is then set to 2.
                dv.firstsetupdrawing(Pixelate.fromBitmap(tem, new PixelateLayer.Builder(Shape.Circle).setResolution(24.0f).setOffset(10.0f).build(), new PixelateLayer.Builder(Shape.Circle).setResolution(24.0f).setSize(9.0f).setOffset(10.0f).build()));
                Toast.makeText(ImageEffect.this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                Blur.setOnSeekBarChangeListener(Opacity4);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(2);
                flag = false;
                return;
            case R.id.grunge8:
                img8.setBackgroundColor(Color.parseColor("#ff1060"));
                img2.setBackgroundColor(Color.TRANSPARENT);
                img3.setBackgroundColor(Color.TRANSPARENT);
                img4.setBackgroundColor(Color.TRANSPARENT);
                img5.setBackgroundColor(Color.TRANSPARENT);
                img6.setBackgroundColor(Color.TRANSPARENT);
                img7.setBackgroundColor(Color.TRANSPARENT);
                img1.setBackgroundColor(Color.TRANSPARENT);
                // These four layers are the ones Opacity5 builds at progress 10, and the bar is
                // set to 10 below to match.
                dv.firstsetupdrawing(Pixelate.fromBitmap(tem, new PixelateLayer.Builder(Shape.Square).setResolution(32.0f).build(), new PixelateLayer.Builder(Shape.Circle).setResolution(32.0f).setOffset(10.0f).build(), new PixelateLayer.Builder(Shape.Square).setResolution(32.0f).setOffset(0.0f).setAlpha(10.0f).build(), new PixelateLayer.Builder(Shape.Circle).setResolution(16.0f).setSize(10.0f).setOffset(0.0f).setAlpha(10.0f).build()));
                Toast.makeText(ImageEffect.this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                Blur.setOnSeekBarChangeListener(Opacity5);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(10);
                flag = false;
                return;
            default:
                return;
        }
    }

    /**
     * YES finishes the activity and drops the current edit. NO has an empty handler, so the dialog
     * simply closes and editing goes on.
     */
    public void showdialogbox() {
        Builder builder = new Builder(this.context);
        builder.setTitle("Do you want to exit");
        builder.setMessage("You will loose the current Process.\nClick Yes to go back else click No");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * super is not called, so Back leaves the screen only through the dialog's YES.
     */
    public void onBackPressed() {
        showdialogbox();
    }

    /**
     * Renders the drawing view into a new ARGB_8888 bitmap the size of its drawing cache. The
     * cache copy serves only to supply those dimensions.
     */
    public Bitmap getScreenShot() {
        View view = findViewById(R.id.drawing);
        view.setDrawingCacheEnabled(true);
        // The cache is copied before it is turned off, because disabling the drawing cache
        // discards it.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        return bmp;
    }

    /**
     * A null or recycled bitmap saves nothing. Otherwise the file goes into a "Focus Blur" folder
     * on external storage, named with a number from 0 to 999, for example "Focus Blur_42.png",
     * counting up past names that earlier pictures hold.
     */
    public void saveBitmap(Bitmap bitmapPicture) {
        if (bitmapPicture != null && !bitmapPicture.isRecycled()) {
            String appName = "Focus Blur";
            storagePath = new File(Environment.getExternalStorageDirectory() + "/" + appName);
            if (!storagePath.exists()) {
                storagePath.mkdirs();
            }
            // For example, a draw of 42 tries "Focus Blur_42.png", then 43, 44 and so on until a
            // free name turns up. When 999 is taken the count goes on to 1000.
            Random generator = new Random();
            int number = generator.nextInt(1000);
            File imageFile = new File(storagePath, String.format("%s_%d.png", appName, number));
            while (imageFile.exists()) {
                imageFile = new File(storagePath, String.format("%s_%d.png", appName, ++number));
            }
            try {
                FileOutputStream fos = new FileOutputStream(imageFile);
                // For PNG the quality argument is ignored, since the format is lossless.
                bitmapPicture.compress(CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (Exception e) {
                // A failed write registers nothing and says so.
                e.printStackTrace();
                Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // Capacity 3 matches the three columns put below.
            ContentValues values = new ContentValues(3);
            values.put(Media.TITLE, appName);
            values.put(Media.MIME_TYPE, "image/png");
            values.put(Media.DATA, imageFile.getAbsolutePath());
            this.savedImageUri = Uri.fromFile(imageFile.getAbsoluteFile());
            // Adds a MediaStore row that points at the file path, so the media store lists the
            // saved image.
            getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * Runs on the UI thread, posted there by AsyncTaskRunnerSave; the bitmap it saves comes from
     * the drawing view's changeScalefactorTranslate.
     */
    public void saveImage() {
        Bitmap screenShot = this.dv.changeScalefactorTranslate();
        saveBitmap(screenShot);
    }


    /**
     * Returns a new ARGB_8888 bitmap and leaves src as it was. The color matrix sets each of red,
     * green and blue to 255 minus itself and keeps alpha, so red 200 becomes 55 while an opaque
     * pixel stays opaque.
     */
    private Bitmap createInvertedBitmap(Bitmap src) {
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(new ColorMatrix(new float[]{-1.0f, 0.0f, 0.0f, 0.0f, 255.0f, 0.0f, -1.0f, 0.0f, 0.0f, 255.0f, 0.0f, 0.0f, -1.0f, 0.0f, 255.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}));
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColorFilter(colorFilter);
        canvas.drawBitmap(src, 0.0f, 0.0f, paint);
        return bitmap;
    }

    /**
     * The unregistration pairs with the registration in onCreate.
     */
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mMessageReceiver);
        super.onDestroy();
        Runtime.getRuntime().gc();
    }


    /**
     * doInBackground only posts BlurRunnable, so the stack blur of radius 15 is computed on the UI
     * thread, not on the task's worker thread.
     */
    private class AsyncTaskRunnerBlur extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        private String resp;

        class BlurRunnable implements Runnable {
            public void run() {
                // The result is kept in the static blurredBitmap before it is handed to the
                // drawing view.
                blurredBitmap = NativeStackBlur.process(tem, 15);
                dv.firstsetupdrawing(blurredBitmap);
            }
        }

        protected Void doInBackground(Void... samp) {
            runOnUiThread(new BlurRunnable());
            return null;
        }

    }


    /**
     * Works like AsyncTaskRunnerBlur but queues PIXELATE at strength 10 on the UI thread, as
     * grunge2's default.
     */
    private class AsyncTaskRunnerBlur1 extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        private String resp;

        class PixelateRunnable implements Runnable {
            public void run() {
                dv.firstsetupdrawing(ImageFilter.applyFilter(tem, Filter.PIXELATE, 10));
            }
        }

        protected Void doInBackground(Void... samp) {
            runOnUiThread(new PixelateRunnable());
            return null;
        }

    }

    /**
     * Filter tool: it highlights its icon and the t1 label, toggles the filter strip, and hides
     * every intensity bar. It also clears img1's highlight, so no filter button shows as selected
     * until one is tapped.
     */
    class OtherBlurClickListener implements OnClickListener {
        public void onClick(View v) {
            img1.setBackgroundColor(Color.TRANSPARENT);
            BrushSeekBar.setVisibility(View.INVISIBLE);
            brusizetext.setVisibility(View.INVISIBLE);
            otherBlur.setColorFilter(Color.parseColor("#6DE2D4"));
            zoom.setColorFilter(Color.parseColor("#ffffff"));
            EraseBlur.setColorFilter(Color.parseColor("#ffffff"));
            Bsize.setColorFilter(Color.parseColor("#ffffff"));
            invert.setColorFilter(Color.parseColor("#ffffff"));
            t5.setTextColor(Color.WHITE);
            t2.setTextColor(Color.WHITE);
            t3.setTextColor(Color.WHITE);
            t4.setTextColor(Color.WHITE);
            t1.setTextColor(Color.parseColor("#6DE2D4"));
            if (filterscroll.getVisibility() == View.INVISIBLE) {
                filterscroll.setVisibility(View.VISIBLE);
            } else {
                filterscroll.setVisibility(View.INVISIBLE);
            }
            intensitytext.setVisibility(View.INVISIBLE);
            Blur.setVisibility(View.INVISIBLE);
            Blur1.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Invert tool: after the usual highlight and panel hiding, it renders an inverted copy of tem
     * into the drawing view and sets isInvert.
     */
    class InvertClickListener implements OnClickListener {
        public void onClick(View v) {
            invert.setColorFilter(Color.parseColor("#6DE2D4"));
            otherBlur.setColorFilter(Color.parseColor("#ffffff"));
            EraseBlur.setColorFilter(Color.parseColor("#ffffff"));
            Bsize.setColorFilter(Color.parseColor("#ffffff"));
            zoom.setColorFilter(Color.parseColor("#ffffff"));
            t1.setTextColor(Color.WHITE);
            t5.setTextColor(Color.WHITE);
            t3.setTextColor(Color.WHITE);
            t4.setTextColor(Color.WHITE);
            t2.setTextColor(Color.parseColor("#6DE2D4"));
            ImageEffect.flag = false;
            filterscroll.setVisibility(View.INVISIBLE);
            Blur.setVisibility(View.INVISIBLE);
            BrushSeekBar.setVisibility(View.INVISIBLE);
            brusizetext.setVisibility(View.INVISIBLE);
            intensitytext.setVisibility(View.INVISIBLE);
            Blur1.setVisibility(View.INVISIBLE);
            Toast.makeText(ImageEffect.this, "Touch and Draw invert Image", Toast.LENGTH_SHORT).show();
            Bitmap invert = createInvertedBitmap(tem);
            dv.firstsetupdrawing(invert);
            isInvert = true;
        }
    }

    /**
     * Erase tool: it hands the unfiltered tem to the drawing view and moves the filter highlight
     * back to img1, the same state onCreate starts in.
     */
    class EraseClickListener implements OnClickListener {
        public void onClick(View v) {
            EraseBlur.setColorFilter(Color.parseColor("#6DE2D4"));
            otherBlur.setColorFilter(Color.parseColor("#ffffff"));
            zoom.setColorFilter(Color.parseColor("#ffffff"));
            Bsize.setColorFilter(Color.parseColor("#ffffff"));
            invert.setColorFilter(Color.parseColor("#ffffff"));
            t1.setTextColor(Color.WHITE);
            t2.setTextColor(Color.WHITE);
            t3.setTextColor(Color.WHITE);
            t5.setTextColor(Color.WHITE);
            t4.setTextColor(Color.parseColor("#6DE2D4"));
            ImageEffect.flag = false;
            dv.firstsetupdrawing(tem);
            filterscroll.setVisibility(View.INVISIBLE);
            Blur.setVisibility(View.INVISIBLE);
            BrushSeekBar.setVisibility(View.INVISIBLE);
            brusizetext.setVisibility(View.INVISIBLE);
            intensitytext.setVisibility(View.INVISIBLE);
            Blur1.setVisibility(View.INVISIBLE);
            img1.setBackgroundColor(Color.parseColor("#ff1060"));
            img2.setBackgroundColor(Color.TRANSPARENT);
            img3.setBackgroundColor(Color.TRANSPARENT);
            img4.setBackgroundColor(Color.TRANSPARENT);
            img5.setBackgroundColor(Color.TRANSPARENT);
            img6.setBackgroundColor(Color.TRANSPARENT);
            img7.setBackgroundColor(Color.TRANSPARENT);
            img8.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * The "5" becomes a 5-second wait in AsyncTaskRunnerSave before the save runs.
     */
    class DoneClickListener implements OnClickListener {
        public void onClick(View v) {
            new AsyncTaskRunnerSave().execute(String.valueOf(5));
        }
    }

    /**
     * Attached only to BrushSeekBar, so reading its progress gives the same value as the progress
     * argument.
     */
    class BrushSizeSeekListener implements OnSeekBarChangeListener {
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            dv.Setstrokesize(BrushSeekBar.getProgress());
        }
    }

    /**
     * Brush tool: the bar and its label are toggled separately, but every other tool hides both
     * together and both start hidden, so they stay in step.
     */
    class BrushSizeClickListener implements OnClickListener {
        public void onClick(View v) {
            Bsize.setColorFilter(Color.parseColor("#6DE2D4"));
            otherBlur.setColorFilter(Color.parseColor("#ffffff"));
            EraseBlur.setColorFilter(Color.parseColor("#ffffff"));
            zoom.setColorFilter(Color.parseColor("#ffffff"));
            invert.setColorFilter(Color.parseColor("#ffffff"));
            t1.setTextColor(Color.WHITE);
            t2.setTextColor(Color.WHITE);
            t5.setTextColor(Color.WHITE);
            t4.setTextColor(Color.WHITE);
            t3.setTextColor(Color.parseColor("#6DE2D4"));
            filterscroll.setVisibility(View.INVISIBLE);
            if (BrushSeekBar.getVisibility() == View.INVISIBLE) {
                BrushSeekBar.setVisibility(View.VISIBLE);
            } else {
                BrushSeekBar.setVisibility(View.INVISIBLE);
            }
            if (brusizetext.getVisibility() == View.INVISIBLE) {
                brusizetext.setVisibility(View.VISIBLE);
            } else {
                brusizetext.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Zoom tool: the only handler that sets flag to true; it also hides every bar, label and the
     * filter strip.
     */
    class ZoomClickListener implements OnClickListener {
        public void onClick(View v) {
            zoom.setColorFilter(Color.parseColor("#6DE2D4"));
            otherBlur.setColorFilter(Color.parseColor("#ffffff"));
            EraseBlur.setColorFilter(Color.parseColor("#ffffff"));
            Bsize.setColorFilter(Color.parseColor("#ffffff"));
            invert.setColorFilter(Color.parseColor("#ffffff"));
            t1.setTextColor(Color.WHITE);
            t2.setTextColor(Color.WHITE);
            t3.setTextColor(Color.WHITE);
            t4.setTextColor(Color.WHITE);
            t5.setTextColor(Color.parseColor("#6DE2D4"));
            ImageEffect.flag = true;
            brusizetext.setVisibility(View.INVISIBLE);
            filterscroll.setVisibility(View.INVISIBLE);
            intensitytext.setVisibility(View.INVISIBLE);
            Blur.setVisibility(View.INVISIBLE);
            BrushSeekBar.setVisibility(View.INVISIBLE);
            Blur1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Routes the on-screen back button to the same exit dialog as the hardware Back key.
     */
    class BackButtonListener implements OnClickListener {
        public void onClick(View v) {
            showdialogbox();
        }
    }


    /**
     * One motion blur render. onPreExecute requests garbage collection on the UI thread, then
     * doInBackground posts the filter to the UI thread.
     */
    public class motionblur extends AsyncTask<Void, Void, Void> {
        class MotionBlurRunnable implements Runnable {
            public void run() {
                // seekvalue is read when the runnable runs, not when the task was started, so a
                // later bar change shows up in an earlier queued run.
                dv.firstsetupdrawing(ImageFilter.applyFilter(tem, Filter.MOTION_BLUR, seekvalue, 0, 0));
            }
        }

        protected void onPreExecute() {
            Runtime.getRuntime().gc();
            super.onPreExecute();
        }

        protected Void doInBackground(Void... params) {
            runOnUiThread(new MotionBlurRunnable());
            return null;
        }

    }

    /**
     * Each progress change starts a new motionblur task, so dragging from 0 to 10 can queue up to
     * ten renders, all using the latest seekvalue.
     */
    class MotionBlurSeekListener implements OnSeekBarChangeListener {
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            seekvalue = progress;
            new motionblur().execute();
        }
    }

    /**
     * Shows a "Please wait" dialog, sleeps params[0] seconds on the worker thread, then posts
     * saveImage to the UI thread.
     */
    private class AsyncTaskRunnerSave extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        private String resp;

        class SaveImageRunnable implements Runnable {
            public void run() {
                saveImage();
            }
        }

        protected void onPreExecute() {
            this.progressDialog = ProgressDialog.show(ImageEffect.this, "Please wait", "Image is getting processed");
        }

        /**
         * A params[0] that is not a number makes parseInt throw; the Exception branch stores its
         * message, the sleep is skipped, and the save is still posted.
         */
        protected String doInBackground(String... params) {
            publishProgress("Sleeping...");
            try {
                Thread.sleep(Integer.parseInt(params[0]) * 1000);
                this.resp = "Slept for " + params[0] + " seconds";
            } catch (InterruptedException e) {
                e.printStackTrace();
                this.resp = e.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                this.resp = e.getMessage();
            }
            // The save is queued to the UI thread before the task's result, so it runs before
            // onPostExecute dismisses the dialog.
            runOnUiThread(new SaveImageRunnable());
            return this.resp;
        }

        protected void onPostExecute(String result) {
            this.progressDialog.dismiss();
        }

        protected void onProgressUpdate(String... text) {
        }
    }

    /**
     * Only shows a "Motion Blur process" dialog for params[0] seconds, then dismisses it; the blur
     * itself is drawn by the grunge3 case and MotionBlurSeekListener.
     */
    private class AsyncTaskRunner1 extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        private String resp;

        protected void onPreExecute() {
            this.progressDialog = ProgressDialog.show(ImageEffect.this, "Motion Blur process", "The Motion Blur Process takes time to apply ");
        }

        protected String doInBackground(String... params) {
            publishProgress("Sleeping...");
            try {
                // With "4" from grunge3 this sleeps 4000 ms, and the dialog stays up the whole
                // time.
                Thread.sleep(Integer.parseInt(params[0]) * 1000);
                this.resp = "Slept for " + params[0] + " seconds";
            } catch (InterruptedException e) {
                e.printStackTrace();
                this.resp = e.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                this.resp = e.getMessage();
            }
            return this.resp;
        }

        protected void onPostExecute(String result) {
            this.progressDialog.dismiss();
        }

        protected void onProgressUpdate(String... text) {
        }
    }


}
