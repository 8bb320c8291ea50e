/*
 * Lets the user combine a picture with its blurred copy through a chosen shape, then save the
 * result. onCreate loads the picture from the "image_Uri" extra, scales it to fit the screen and
 * blurs it with radius 60. It shows the original in an ImageView and hands the blurred copy to a
 * TutorialView placed over it. The blur toggle swaps these two bitmaps, releasing the seek bar
 * re-blurs with the new radius, and the shape buttons store the chosen index in the static
 * SelectedShapeBlur.custom_shape and rebuild the views. Saving waits five seconds on a background
 * task, then on the main thread captures the bitmap-sized layout, writes it as a PNG, registers it
 * with MediaStore and returns its uri as the activity result. Leaving goes through a confirmation
 * dialog, and onDestroy unregisters the shape view's broadcast receiver and empties the app's
 * cache directory.
 */
package com.evlalor.heartinstadpmaker.apps2019.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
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
import com.evlalor.heartinstadpmaker.apps2019.widget.SelectedShapeBlur;
import com.evlalor.heartinstadpmaker.apps2019.widget.TutorialView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Screen state lives in fields shared by onCreate, the click and dialog listeners and the async
 * tasks; the async tasks post their view work back through runOnUiThread rather than touching
 * views from the background thread.
 */
public class BlurMask extends AppCompatActivity {
    RelativeLayout relativeLayout,toplayout,donelayout;
    ImageButton img1,img2,img3,img4,img5,img6,img7,img8,img9,img10,img11,img12,img13,img14,img15,img16,
            img17,img18,img19,img20,blurimage,backbutton,donebutton;
    /**
     * t1 is tinted together with the done icon and t2 together with the back icon, so each label
     * follows its control's highlight.
     */
    TextView t1,t2;
    static TextView watermark;
    /**
     * layout (root) receives the shape view, and every redraw empties it before adding that view
     * back; imageView below carries whichever bitmap is the background.
     */
    RelativeLayout backlayout,layout;
    ImageView imageView;
    /**
     * Set by saveBitmap before the MediaStore insert and cleared to null when writing fails;
     * saveImage reads it to build the result intent.
     */
    Uri savedImageUri;
    SeekBar seekBar;
    /**
     * original_bitmap is the picture after fitting to the screen; blur_bitmap is a blurred copy of
     * it, replaced by blur() whenever the radius changes.
     */
    Bitmap original_bitmap,blur_bitmap;
    int checkAds = 0;
    /**
     * Start as the display size in pixels; onCreate then lowers height by 120 dp worth of pixels
     * and fits the picture into the reduced box.
     */
    int width, height;
    boolean isAdShown = false;
    /**
     * Mode flags read by blur(): isblurimage means the shape view holds the blurred copy over the
     * original, isoriginalimage means the reverse. The toggle listener sets them opposite to each
     * other on every click.
     */
    public boolean isblurimage=true;
    public boolean isoriginalimage=false;
    Uri selectedImage = null;
    HorizontalScrollView shapeblurscrollview;
    TutorialView tutorialView;
    /**
     * The same mode as an int, read by customshape: 0 puts the blurred copy in the shape view, 1
     * puts the original there. Only the blur toggle changes it.
     */
    int shapecount=0;
    /**
     * Toggle position of the blur button: false until the first click, which switches to the
     * reversed mode; each later click flips it back.
     */
    boolean toggleblurbtn=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //initializing the activity
        getSupportActionBar().hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_blur_mask);
        // Resets the static shape state so a fresh screen starts on shape 1, matching the marker
        // placed on img1 further down.
        SelectedShapeBlur.selectedactivity=false;
        SelectedShapeBlur.custom_shape=1;
        // initialiaziing all the variables
        layout = (RelativeLayout) findViewById(R.id.root);
        imageView = (ImageView) findViewById(R.id.bottom);
        blurimage=(ImageButton)findViewById(R.id.blurimage);
        backbutton=(ImageButton)findViewById(R.id.returnbutton);
        backlayout=(RelativeLayout)findViewById(R.id.returnlayout);
        seekBar=(SeekBar)findViewById(R.id.seekbar);
        t1 = (TextView) findViewById(R.id.savetxt);
        t2=(TextView)findViewById(R.id.returntxt);
        RelativeLayout RLAds = (RelativeLayout) findViewById(R.id.rl_ads);
        relativeLayout = (RelativeLayout) findViewById(R.id.root1);
        donelayout=(RelativeLayout)findViewById(R.id.donelayout);
        toplayout=(RelativeLayout)findViewById(R.id.top_layer);
        donebutton=(ImageButton)findViewById(R.id.donebutton);
        //custom shape variables
        shapeblurscrollview=(HorizontalScrollView)findViewById(R.id.shapeblurscrollview);
        img1 = (ImageButton) findViewById(R.id.shape1);
        img2 = (ImageButton) findViewById(R.id.shape2);
        img3 = (ImageButton) findViewById(R.id.shape3);
        img4 = (ImageButton) findViewById(R.id.shape4);
        img5 = (ImageButton) findViewById(R.id.shape5);
        img6 = (ImageButton) findViewById(R.id.shape6);
        img7 = (ImageButton) findViewById(R.id.shape7);
        img8 = (ImageButton) findViewById(R.id.shape8);
        img9 = (ImageButton) findViewById(R.id.shape9);
        img10 = (ImageButton) findViewById(R.id.shape10);
        img11 = (ImageButton) findViewById(R.id.shape11);
        img12 = (ImageButton) findViewById(R.id.shape12);
        img13 = (ImageButton) findViewById(R.id.shape13);
        img14 = (ImageButton) findViewById(R.id.shape14);
        img15 = (ImageButton) findViewById(R.id.shape15);
        img16 = (ImageButton) findViewById(R.id.shape16);
        img17 = (ImageButton) findViewById(R.id.shape17);
        img18 = (ImageButton) findViewById(R.id.shape18);
        img19 = (ImageButton) findViewById(R.id.shape19);
        img20 = (ImageButton) findViewById(R.id.shape20);
        // Raw display size in pixels, used as the box the picture is fitted into.
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        // The picture arrives as a uri string under the "image_Uri" extra and is opened through
        // the content resolver below.
        selectedImage = Uri.parse(getIntent().getStringExtra("image_Uri"));

        //getting the bitmap image passed in the intent, creating the blurred bitmap and adding the
        //custom shape view to the relative layout

        //Load the bitmap
        if (selectedImage != null) {
            InputStream inputStream = null;
            try {
                inputStream = getContentResolver().openInputStream(selectedImage);
            } catch (FileNotFoundException e) {
                // A picture that cannot be opened closes this screen.
                e.printStackTrace();
                finish();
                return;
            }
            // decodeStream reads the whole stream into a full-size bitmap before the resize below
            // shrinks or enlarges it.
            original_bitmap = BitmapFactory.decodeStream(inputStream);
            try {
                // The stream is closed once decoding is done; a failure to close is only logged
                // and loading carries on.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //fitting bitmap orignal image inside the imageview making sure its within the aspectratio
            height = height - (int) (getResources().getDisplayMetrics().density * 120.0f);
            // Fitting keeps the aspect ratio, so one side of the result matches the box and the
            // other is no larger than it.
            original_bitmap = resizeImageToNewSize(original_bitmap, width, height);
            // Starting radius is 60; every later blur takes its radius from the seek bar instead.
            blur_bitmap = NativeStackBlur.process(original_bitmap, 60);

            // Created once and reused: every later mode or shape switch calls init on this same
            // instance and re-adds it to layout.
            tutorialView = new TutorialView(BlurMask.this);
            tutorialView.init(blur_bitmap);


            System.out.println("canvas width and height " + original_bitmap.getWidth() + " " + original_bitmap.getHeight());

            //setting the background image for the imageview which is the mainlayout
            imageView.setImageBitmap(original_bitmap);
            //adding the custom shape view to the relative layout
            layout.addView(tutorialView);


            //change the size of relative layout in realtime to fit bitmap image
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    original_bitmap.getWidth(), original_bitmap.getHeight());
            // root1 takes exactly the bitmap's size and is centred, so the later screenshot of
            // root1 has the picture's dimensions.
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            relativeLayout.setLayoutParams(lp);

            //setting onclicklister for blur button
            blurimage.setOnClickListener(new BlurToggleClickListener());
            //setting real time listener for the Seekbar
            seekBar.setOnSeekBarChangeListener(new BlurSeekBarListener());
            // The done area and the done button start the same save task, so either can be tapped.
            donelayout.setOnClickListener(new DoneLayoutClickListener());
            donebutton.setOnClickListener(new DoneButtonClickListener());
            // White is also the tint the toggle restores, so the button looks the same before and
            // after the first click.
            blurimage.setColorFilter(Color.WHITE);
            // img1 gets the selection marker because custom_shape was set to 1 at the start of
            // onCreate.
            img1.setImageResource(R.drawable.sic25);

            // Both back controls open the same confirmation dialog and highlight the back icon and
            // label.
            backbutton.setOnClickListener(new BackButtonClickListener());
            backlayout.setOnClickListener(new BackLayoutClickListener());
        }
    }

    //This method re-blurs the image with the seek bar level and redraws the views.
    public void blur(){

            // Callers reach this on the main thread; the new blur_bitmap replaces the old one and
            // is handed out by whichever branch matches the current mode.
            blur_bitmap = NativeStackBlur.process(original_bitmap, seekBar.getProgress());
            // The shape view must be detached before the addView calls below, since Android
            // refuses to add a view that already has a parent.
            layout.removeAllViews();
            // With the flags set opposite by the toggle, exactly one branch runs; if both flags
            // were equal, the layout would be left empty.
            if (isblurimage&&!isoriginalimage) {
                imageView.setImageBitmap(original_bitmap);
                tutorialView.init(blur_bitmap);
                layout.addView(tutorialView);
            }else if(isoriginalimage&&!isblurimage){
                // Reversed mode: the fresh blur becomes the background and the shape view is given
                // the original.
                imageView.setImageBitmap(blur_bitmap);
                tutorialView.init(original_bitmap);
                layout.addView(tutorialView);
            }
        }

       //This onClick handler is called for the custom shapes.
       //It sets the image resource for the custom shape selected by user and the color filter.
        public void customshape(View w) {
        checkAds = checkAds + 1;
        if (checkAds == 0) {
            checkAds = 0;
        }
        // Each case clears all markers via selectedshape, marks the tapped button with sic25,
        // stores its number in the static SelectedShapeBlur.custom_shape, then rebuilds the views
        // for the current shapecount.
        switch (w.getId()) {
            case R.id.shape1:
                    selectedshape();
                    img1.setImageResource(R.drawable.sic25);
                    SelectedShapeBlur.custom_shape = 1;
                    // shapecount 0 is the default mode: blur_image icon, original as background,
                    // blurred copy handed to the shape view.
                    if(shapecount==0) {
                        blurimage.setImageResource(R.drawable.blur_image);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        layout.removeAllViews();
                        imageView.setImageBitmap(original_bitmap);
                        tutorialView.init(blur_bitmap);
                        layout.addView(tutorialView);
                    }else if (shapecount==1) {
                        blurimage.setImageResource(R.drawable.blur_shape);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        imageView.setImageBitmap(blur_bitmap);
                        layout.removeAllViews();
                        tutorialView.init(original_bitmap);
                        layout.addView(tutorialView);
                    }

                    // A collection is requested after each selection, outside the mode branches,
                    // so it runs for either mode.
                    freeMemory();
                    break;
               // The cases for shapes 2 to 18 repeat the shape 1 steps; only the button that gets
               // the marker and the number stored in custom_shape differ.
               case R.id.shape2:
               selectedshape();
                img2.setImageResource(R.drawable.sic25);
                SelectedShapeBlur.custom_shape = 2;
                    if(shapecount==0) {
                        blurimage.setImageResource(R.drawable.blur_image);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        layout.removeAllViews();
                        imageView.setImageBitmap(original_bitmap);
                        tutorialView.init(blur_bitmap);
                        layout.addView(tutorialView);
                    }else if (shapecount==1) {
                        blurimage.setImageResource(R.drawable.blur_shape);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        imageView.setImageBitmap(blur_bitmap);
                        layout.removeAllViews();
                        tutorialView.init(original_bitmap);
                        layout.addView(tutorialView);
                    }
                freeMemory();
                break;

            case R.id.shape3:
                selectedshape();
                img3.setImageResource(R.drawable.sic25);
                SelectedShapeBlur.custom_shape = 3;
                    if(shapecount==0) {
                        blurimage.setImageResource(R.drawable.blur_image);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        layout.removeAllViews();
                        imageView.setImageBitmap(original_bitmap);
                        tutorialView.init(blur_bitmap);
                        layout.addView(tutorialView);
                    }else if (shapecount==1) {
                        blurimage.setImageResource(R.drawable.blur_shape);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        imageView.setImageBitmap(blur_bitmap);
                        layout.removeAllViews();
                        tutorialView.init(original_bitmap);
                        layout.addView(tutorialView);
                    }
                freeMemory();
                break;

            case R.id.shape4:
                selectedshape();
                img4.setImageResource(R.drawable.sic25);
                SelectedShapeBlur.custom_shape = 4;
                    if(shapecount==0) {
                        blurimage.setImageResource(R.drawable.blur_image);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        layout.removeAllViews();
                        imageView.setImageBitmap(original_bitmap);
                        tutorialView.init(blur_bitmap);
                        layout.addView(tutorialView);
                    }else if (shapecount==1) {
                        blurimage.setImageResource(R.drawable.blur_shape);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        imageView.setImageBitmap(blur_bitmap);
                        layout.removeAllViews();
                        tutorialView.init(original_bitmap);
                        layout.addView(tutorialView);
                    }
                freeMemory();
                break;
                case R.id.shape5:
                selectedshape();
                img5.setImageResource(R.drawable.sic25);
                SelectedShapeBlur.custom_shape = 5;
                    if(shapecount==0) {
                        blurimage.setImageResource(R.drawable.blur_image);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        layout.removeAllViews();
                        imageView.setImageBitmap(original_bitmap);
                        tutorialView.init(blur_bitmap);
                        layout.addView(tutorialView);
                    }else if (shapecount==1) {
                        blurimage.setImageResource(R.drawable.blur_shape);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        imageView.setImageBitmap(blur_bitmap);
                        layout.removeAllViews();
                        tutorialView.init(original_bitmap);
                        layout.addView(tutorialView);
                    }
                freeMemory();
                break;
                case R.id.shape6:
                selectedshape();
                img6.setImageResource(R.drawable.sic25);
                SelectedShapeBlur.custom_shape = 6;
                    if(shapecount==0) {
                        blurimage.setImageResource(R.drawable.blur_image);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        layout.removeAllViews();
                        imageView.setImageBitmap(original_bitmap);
                        tutorialView.init(blur_bitmap);
                        layout.addView(tutorialView);
                    }else if (shapecount==1) {
                        blurimage.setImageResource(R.drawable.blur_shape);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        imageView.setImageBitmap(blur_bitmap);
                        layout.removeAllViews();
                        tutorialView.init(original_bitmap);
                        layout.addView(tutorialView);
                    }
                freeMemory();
                break;

                // Unlike the other cases, shape 7 does not set the blur button's icon, so the icon
                // left by the last toggle or selection remains.
                case R.id.shape7:
                selectedshape();
                img7.setImageResource(R.drawable.sic25);
                SelectedShapeBlur.custom_shape = 7;
                    if(shapecount==0) {
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        layout.removeAllViews();
                        imageView.setImageBitmap(original_bitmap);
                        tutorialView.init(blur_bitmap);
                        layout.addView(tutorialView);
                    }else if (shapecount==1) {
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        imageView.setImageBitmap(blur_bitmap);
                        layout.removeAllViews();
                        tutorialView.init(original_bitmap);
                        layout.addView(tutorialView);
                    }
                freeMemory();
                break;
                case R.id.shape8:
                selectedshape();
                img8.setImageResource(R.drawable.sic25);
                SelectedShapeBlur.custom_shape = 8;
                    if(shapecount==0) {
                        blurimage.setImageResource(R.drawable.blur_image);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        layout.removeAllViews();
                        imageView.setImageBitmap(original_bitmap);
                        tutorialView.init(blur_bitmap);
                        layout.addView(tutorialView);
                    }else if (shapecount==1) {
                        blurimage.setImageResource(R.drawable.blur_shape);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        imageView.setImageBitmap(blur_bitmap);
                        layout.removeAllViews();
                        tutorialView.init(original_bitmap);
                        layout.addView(tutorialView);
                    }
                freeMemory();
                break;

                case R.id.shape9:
                selectedshape();
                img9.setImageResource(R.drawable.sic25);
                SelectedShapeBlur.custom_shape = 9;
                    if(shapecount==0) {
                        blurimage.setImageResource(R.drawable.blur_image);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        layout.removeAllViews();
                        imageView.setImageBitmap(original_bitmap);
                        tutorialView.init(blur_bitmap);
                        layout.addView(tutorialView);
                    }else if (shapecount==1) {
                        blurimage.setImageResource(R.drawable.blur_shape);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        imageView.setImageBitmap(blur_bitmap);
                        layout.removeAllViews();
                        tutorialView.init(original_bitmap);
                        layout.addView(tutorialView);
                    }
                freeMemory();
                break;

              case R.id.shape10:
                selectedshape();
                img10.setImageResource(R.drawable.sic25);
                SelectedShapeBlur.custom_shape = 10;
                    if(shapecount==0) {
                        blurimage.setImageResource(R.drawable.blur_image);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        layout.removeAllViews();
                        imageView.setImageBitmap(original_bitmap);
                        tutorialView.init(blur_bitmap);
                        layout.addView(tutorialView);
                    }else if (shapecount==1) {
                        blurimage.setImageResource(R.drawable.blur_shape);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        imageView.setImageBitmap(blur_bitmap);
                        layout.removeAllViews();
                        tutorialView.init(original_bitmap);
                        layout.addView(tutorialView);
                    }
                freeMemory();
                break;
              case R.id.shape11:
                selectedshape();
                img11.setImageResource(R.drawable.sic25);
                SelectedShapeBlur.custom_shape = 11;
                    if(shapecount==0) {
                        blurimage.setImageResource(R.drawable.blur_image);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        layout.removeAllViews();
                        imageView.setImageBitmap(original_bitmap);
                        tutorialView.init(blur_bitmap);
                        layout.addView(tutorialView);
                    }else if (shapecount==1) {
                        blurimage.setImageResource(R.drawable.blur_shape);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        imageView.setImageBitmap(blur_bitmap);
                        layout.removeAllViews();
                        tutorialView.init(original_bitmap);
                        layout.addView(tutorialView);
                    }
                freeMemory();
                break;
              case R.id.shape12:
                selectedshape();
                img12.setImageResource(R.drawable.sic25);
                SelectedShapeBlur.custom_shape = 12;
                    if(shapecount==0) {
                        blurimage.setImageResource(R.drawable.blur_image);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        layout.removeAllViews();
                        imageView.setImageBitmap(original_bitmap);
                        tutorialView.init(blur_bitmap);
                        layout.addView(tutorialView);
                    }else if (shapecount==1) {
                        blurimage.setImageResource(R.drawable.blur_shape);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        imageView.setImageBitmap(blur_bitmap);
                        layout.removeAllViews();
                        tutorialView.init(original_bitmap);
                        layout.addView(tutorialView);
                    }
                freeMemory();
                break;
              case R.id.shape13:
                selectedshape();
                img13.setImageResource(R.drawable.sic25);
                SelectedShapeBlur.custom_shape = 13;
                    if(shapecount==0) {
                        blurimage.setImageResource(R.drawable.blur_image);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        layout.removeAllViews();
                        imageView.setImageBitmap(original_bitmap);
                        tutorialView.init(blur_bitmap);
                        layout.addView(tutorialView);
                    }else if (shapecount==1) {
                        blurimage.setImageResource(R.drawable.blur_shape);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        imageView.setImageBitmap(blur_bitmap);
                        layout.removeAllViews();
                        tutorialView.init(original_bitmap);
                        layout.addView(tutorialView);
                    }
                freeMemory();
                break;
              case R.id.shape14:
                selectedshape();
                img14.setImageResource(R.drawable.sic25);
                SelectedShapeBlur.custom_shape = 14;
                    if(shapecount==0) {
                        blurimage.setImageResource(R.drawable.blur_image);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        layout.removeAllViews();
                        imageView.setImageBitmap(original_bitmap);
                        tutorialView.init(blur_bitmap);
                        layout.addView(tutorialView);
                    }else if (shapecount==1) {
                        blurimage.setImageResource(R.drawable.blur_shape);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        imageView.setImageBitmap(blur_bitmap);
                        layout.removeAllViews();
                        tutorialView.init(original_bitmap);
                        layout.addView(tutorialView);
                    }
                freeMemory();
                break;
              case R.id.shape15:
                selectedshape();
                img15.setImageResource(R.drawable.sic25);
                SelectedShapeBlur.custom_shape = 15;
                    if(shapecount==0) {
                        blurimage.setImageResource(R.drawable.blur_image);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        layout.removeAllViews();
                        imageView.setImageBitmap(original_bitmap);
                        tutorialView.init(blur_bitmap);
                        layout.addView(tutorialView);
                    }else if (shapecount==1) {
                        blurimage.setImageResource(R.drawable.blur_shape);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        imageView.setImageBitmap(blur_bitmap);
                        layout.removeAllViews();
                        tutorialView.init(original_bitmap);
                        layout.addView(tutorialView);
                    }
                freeMemory();
                break;
                case R.id.shape16:
                selectedshape();
                img16.setImageResource(R.drawable.sic25);
                SelectedShapeBlur.custom_shape = 16;
                    if(shapecount==0) {
                        blurimage.setImageResource(R.drawable.blur_image);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        layout.removeAllViews();
                        imageView.setImageBitmap(original_bitmap);
                        tutorialView.init(blur_bitmap);
                        layout.addView(tutorialView);
                    }else if (shapecount==1) {
                        blurimage.setImageResource(R.drawable.blur_shape);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        imageView.setImageBitmap(blur_bitmap);
                        layout.removeAllViews();
                        tutorialView.init(original_bitmap);
                        layout.addView(tutorialView);
                    }
                freeMemory();
                break;
              case R.id.shape17:
                selectedshape();
                img17.setImageResource(R.drawable.sic25);
                SelectedShapeBlur.custom_shape = 17;
                    if(shapecount==0) {
                        blurimage.setImageResource(R.drawable.blur_image);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        layout.removeAllViews();
                        imageView.setImageBitmap(original_bitmap);
                        tutorialView.init(blur_bitmap);
                        layout.addView(tutorialView);
                    }else if (shapecount==1) {
                        blurimage.setImageResource(R.drawable.blur_shape);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        imageView.setImageBitmap(blur_bitmap);
                        layout.removeAllViews();
                        tutorialView.init(original_bitmap);
                        layout.addView(tutorialView);
                    }
                freeMemory();
                break;
                case R.id.shape18:
                selectedshape();
                img18.setImageResource(R.drawable.sic25);
                SelectedShapeBlur.custom_shape = 18;
                    if(shapecount==0) {
                        blurimage.setImageResource(R.drawable.blur_image);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        layout.removeAllViews();
                        imageView.setImageBitmap(original_bitmap);
                        tutorialView.init(blur_bitmap);
                        layout.addView(tutorialView);
                    }else if (shapecount==1) {
                        blurimage.setImageResource(R.drawable.blur_shape);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        imageView.setImageBitmap(blur_bitmap);
                        layout.removeAllViews();
                        tutorialView.init(original_bitmap);
                        layout.addView(tutorialView);
                    }
                freeMemory();
                break;
                // Shape 20's case sits before 19 in the switch, which has no effect on matching;
                // this case does not call freeMemory.
                case R.id.shape20:
                selectedshape();
                img20.setImageResource(R.drawable.sic25);
                SelectedShapeBlur.custom_shape = 20;
                    if(shapecount==0) {
                        blurimage.setImageResource(R.drawable.blur_image);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        layout.removeAllViews();
                        imageView.setImageBitmap(original_bitmap);
                        tutorialView.init(blur_bitmap);
                        layout.addView(tutorialView);
                    }else if (shapecount==1) {
                        blurimage.setImageResource(R.drawable.blur_shape);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                       imageView.setImageBitmap(blur_bitmap);
                        layout.removeAllViews();
                        tutorialView.init(original_bitmap);
                        layout.addView(tutorialView);
                    }

                break;
              case R.id.shape19:
                selectedshape();
                img19.setImageResource(R.drawable.sic25);
                // Shape 19 also gets a colour filter #6DE2D4 on its button; selectedshape resets
                // only image resources, so later selections do not clear this filter.
                img19.setColorFilter(Color.parseColor("#6DE2D4"));
                SelectedShapeBlur.custom_shape = 19;
                    if(shapecount==0) {
                        blurimage.setImageResource(R.drawable.blur_image);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        layout.removeAllViews();
                        imageView.setImageBitmap(original_bitmap);
                        tutorialView.init(blur_bitmap);
                        layout.addView(tutorialView);
                    }else if (shapecount==1) {
                        blurimage.setImageResource(R.drawable.blur_shape);
                        blurimage.setColorFilter(Color.parseColor("#ffffff"));
                        imageView.setImageBitmap(blur_bitmap);
                        layout.removeAllViews();
                        tutorialView.init(original_bitmap);
                        layout.addView(tutorialView);
                    }
                freeMemory();
                break;

        }
    }


       //Create a fuction to show dialog to user if he click the cancel button of the activity
       //If user press ok the activity close else it remain at the activity.If cancel is pressed the textcolor and
        //image resource is changed to white
        public void showdialogbox() {
        // Opened by both back controls and the system back key; Cancel and Ok go to the two
        // listener classes, and cancelling the dialog without a button runs neither.
        new AlertDialog.Builder(BlurMask.this)
                .setMessage("You will lose the current Process.\nClick ok to go back else click Cancel")
                .setNegativeButton("Cancel", new CancelDialogListener())
                .setPositiveButton("Ok", new ConfirmExitListener())
                .create().show();
    }

    //Takes the screen shot of the current layout and saves it using the savebitmap function,
    //then returns the saved image uri as the activity result.

    public void saveImage() {
        // Runs on the main thread, posted by AsyncTaskRunnerSavetoOverlay after its wait, because
        // the capture draws views and the method ends by finishing the activity.
        Bitmap image = getScreenShot();
        // A picture that could not be written keeps this screen open.
        if (saveBitmap(image) == null) {
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // The intent names FacebookDp but is only returned through setResult, not started; it
        // carries the uri string under "Bitmap" back to the activity that started this one, with
        // result code 8.
        Intent intent = new Intent(this, FacebookDp.class);
        intent.putExtra("Bitmap", savedImageUri.toString());
        setResult(8, intent);
        // Finishing here closes the screen right after a successful save, so the user returns with
        // the result.
        finish();
    }
       // creating bitmap from the drawing cache of the relative layout and save it.
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public Bitmap getScreenShot() {

        // Captures root1, the view sized to the bitmap, rather than the whole window with its
        // controls.
        View v = findViewById(R.id.root1);
        // With the background removed, only the image and the shape view end up in the capture. It
        // is not restored; root1 has none in the layout.
        v.setBackground(null);
        // Dropping any old cache first makes the cache built on the next line reflect the current
        // drawing.
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(true);
        // b1 is used only for its width and height; the picture that gets saved is redrawn below.
        Bitmap b1 = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        // The view is drawn again into a fresh ARGB_8888 bitmap of the same size, and that bitmap
        // is the one returned and saved.
        Bitmap bitmap = Bitmap.createBitmap(b1.getWidth(), b1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }
       //File path to be deleted when the user go back and delete the file which he saved using recursive file
       File storagePath;

       //creating file path and saving the file later adding it to the database using content values
       //Savedimageuri is used to pass the image uri to the facebook dp activity.
    public Uri saveBitmap(Bitmap bitmap) {
        // A null or recycled bitmap skips writing, and the method returns whatever savedImageUri
        // already holds, which is null unless an earlier call set it.
        if (bitmap == null || bitmap.isRecycled()) {

        } else {
            // Uses the external storage root; mkdirs below creates the folder and any missing
            // parents.
            String extr = Environment.getExternalStorageDirectory().toString();
            storagePath = new File(extr + "/pictureditor");

            storagePath.mkdirs();

            // The name is always pictureditor_100.png, so each save overwrites the file written by
            // the previous one.
            String fname = String.format("%s_%d.png", "pictureditor", 100);
            File file = new File(storagePath, fname);
            try {
                FileOutputStream out = new FileOutputStream(file);


                // PNG is lossless, so the quality argument 100 does not change the output; the
                // stream is closed right after writing.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();


                // Registers the file with MediaStore by its absolute path so it is listed among
                // the device's images.
                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.Media.TITLE, "pictureditor");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

                // The returned uri is a file uri for the written file, not the MediaStore row uri
                // that insert returns on the next line.
                this.savedImageUri = Uri.fromFile(file.getAbsoluteFile());
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                // A failed write registers nothing and returns null.
                e.printStackTrace();
                this.savedImageUri = null;
            } catch (Throwable ignore) {
                // Errors that are not Exceptions are only logged; if one is thrown after the uri
                // was set, the method still returns that uri.
                ignore.printStackTrace();
            }

        }


        return savedImageUri;
    }



    //if user press back button show alert dialog
    @Override
    public void onBackPressed() {
        // The back key never leaves directly; only the dialog's Ok finishes the screen.
        showdialogbox();
    }


    //resize the original bitmap image
    public Bitmap resizeImageToNewSize(final Bitmap bm, final int newWidth, final int newHeight) {
        final int width = bm.getWidth();
        final int height = bm.getHeight();

        float scaleWidth = 1f;
        float scaleHeight = 1f;

        // When the size already matches, both scales stay 1 and the bitmap is recreated at the
        // same size.
        if (height != newHeight || width != newWidth) {
            // Example: a 2000 x 1500 bitmap into a 1080 x 1800 box gives scales 0.54 and 1.2; the
            // smaller, 0.54, is used for both, giving 1080 x 810. A 500 x 400 bitmap gives 2.16
            // and 4.5, so it is enlarged to 1080 x 864.
            scaleWidth = ((float) newWidth) / width;
            scaleHeight = ((float) newHeight) / height;

            // Using the smaller scale for both sides keeps the aspect ratio and makes the whole
            // picture fit inside the box.
            if (scaleWidth < scaleHeight) {
                scaleHeight = scaleWidth;
            } else {
                scaleWidth = scaleHeight;
            }
        }

        // resize the bitmap
        return Bitmap.createScaledBitmap(bm, (int) (width * scaleWidth), (int) (height * scaleHeight), true);
    }


    //Delete the folder.
    public void deleteRecursive(File fileOrDirectory) {
        // Depth first: children are removed before their directory, because a non-empty directory
        // cannot be deleted.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        // delete's result is ignored, so one file that cannot be removed does not stop the rest of
        // the walk.
        fileOrDirectory.delete();
    }

       //Explicitly call the garbage collector to make it free some memory as early as possible
    public void freeMemory() {
        // These only ask the runtime to run pending finalizers and collect garbage; how much is
        // freed is up to the runtime.
        System.runFinalization(); //force pending references to be released
        Runtime.getRuntime().gc(); //calls the garbage collector
        System.gc();
    }

    //While the application exits run the given routine
    @Override
    protected void onDestroy() {
        // The shape view's receiver lives as long as this screen.
        if (tutorialView != null) {
            // The null check covers onCreate returning before the shape view was created, as when
            // the picture cannot be opened.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(tutorialView.mMessageReceiver);
        }
        System.runFinalization();
        // Clears everything under the app's cache directory each time this screen is destroyed.
        BlurMask.deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }
    // Delete the cache for this particular application

    public static void deleteCache(Context context) {
        //Delete the whole cache of the application
        try {
            // Any exception during cleanup is swallowed, so onDestroy carries on to its remaining
            // steps.
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when every entry and the directory itself were deleted; the first failing
     * entry stops the walk with false, leaving later entries in place. Null, or a path that is
     * neither directory nor file, gives false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String aChildren : children) {
                boolean success = deleteDir(new File(dir, aChildren));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    //This method is used when user select any 1 shape, then the following method will
    //delete the image resource from the other image buttons

    public void selectedshape(){
        // Resource id 0 clears each button's image, removing the marker from all 20 before the
        // caller sets it on the chosen one.
        img1.setImageResource(0);
        img2.setImageResource(0);
        img3.setImageResource(0);
        img4.setImageResource(0);
        img5.setImageResource(0);
        img6.setImageResource(0);
        img7.setImageResource(0);
        img8.setImageResource(0);
        img9.setImageResource(0);
        img10.setImageResource(0);
        img11.setImageResource(0);
        img12.setImageResource(0);
        img13.setImageResource(0);
        img14.setImageResource(0);
        img15.setImageResource(0);
        img16.setImageResource(0);
        img17.setImageResource(0);
        img18.setImageResource(0);
        img19.setImageResource(0);
        img20.setImageResource(0);
    }

    //reset the colours of the done button and its layout when the activity resumes
    @Override
     protected void onResume(){
        super.onResume();
        // Undoes the highlight the done controls set when tapped; colour 0 is fully transparent.
        donelayout.setBackgroundColor(0);
        donebutton.setColorFilter(Color.WHITE);
        t1.setTextColor(Color.WHITE);
    }
    //Back button click listener shows the dialog and highlights the back button.
    class BackButtonClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // The dialog is shown first, then the back label and icon are highlighted until Cancel
            // resets them.
            showdialogbox();
            t2.setTextColor(Color.parseColor("#05fceb"));
            backbutton.setColorFilter(Color.parseColor("#05fceb"));

        }
    }
    // when the user click the done layout the image is saved
    class DoneLayoutClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // The argument "5" sets a five second wait before saveImage runs, while a progress
            // dialog covers the screen.
            new AsyncTaskRunnerSavetoOverlay().execute(String.valueOf(5));
            t1.setTextColor(Color.parseColor("#05fceb"));
            donebutton.setColorFilter(Color.parseColor("#05fceb"));
        }
    }
    // when the user click the return layout and go back to the image selection activity
    class BackLayoutClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            showdialogbox();
            t2.setTextColor(Color.parseColor("#05fceb"));
            backbutton.setColorFilter(Color.parseColor("#05fceb"));
        }
    }
    // when the user click the done button the image is saved
    class DoneButtonClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {

            new AsyncTaskRunnerSavetoOverlay().execute(String.valueOf(5));
            t1.setTextColor(Color.parseColor("#05fceb"));
            donebutton.setColorFilter(Color.parseColor("#05fceb"));
        }
    }
    // Seek bar listener which re-blurs the image when the user stops dragging.
    class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener{
        /**
         * Progress changes while dragging do nothing; the new radius is applied only when the
         * thumb is released.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // An AsyncTask can run only once, so each release creates a new one; its only work is
            // to post blur() back to the main thread.
            AsyncSave asyncSave=new AsyncSave();
            asyncSave.execute();
        }
    }
   //when the user press cancel the back button colours are reset to white.
   class CancelDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Restores the back icon and label to white after the highlight set when the dialog
            // was opened.
            backbutton.setColorFilter(Color.WHITE);
            backlayout.setBackgroundColor(0);
            t2.setTextColor(Color.WHITE);
        }
    }
    //when the user press yes the activity will run this method else it will remain.
    class ConfirmExitListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // finish only schedules the teardown, so the cleanup calls after it still run in this
            // handler.
            finish();
            freeMemory();
            // storagePath is set only after saveBitmap has got past its null check, so with no
            // save attempt nothing is deleted; otherwise the whole pictureditor folder goes,
            // including files left by other saves.
            if (storagePath != null) {
                deleteRecursive(storagePath);
            }
        }
    }
    // The below class is used only for Blurring the process for displaying it on the activity....
    private class AsyncTaskRunnerBlur extends AsyncTask<String, String, String> {
        private String resp;
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            // publishProgress reaches onProgressUpdate, which does nothing here.
            publishProgress("Sleeping..."); // Calls onProgressUpdate()
            try {
                // Waits params[0] seconds, so "5" gives 5 x 1000 = 5000 ms; a non-number lands in
                // the generic catch and blur() is still posted afterwards.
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

            // Posted before doInBackground returns, so the main thread handles it ahead of
            // onPostExecute's dismiss.
            runOnUiThread(new BlurRunnable());

            return resp;

        }

        @Override
        protected void onPostExecute(String result) {
            // progressDialog was shown in onPreExecute on the main thread before the background
            // step began.
            progressDialog.dismiss();
       }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(BlurMask.this,
                    "Please wait",
                    "processing");
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
        class BlurRunnable implements Runnable{

            @Override
            public void run() {
              blur();
            }
        }
    }
    // The below class is used only for saving the image when user click the save button....
    private class AsyncTaskRunnerSavetoOverlay extends AsyncTask<String, String, String> {
        private String resp;
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            publishProgress("Sleeping..."); // Calls onProgressUpdate()
            try {
                // The done controls pass "5", so this waits 5 x 1000 = 5000 ms before the save is
                // posted; a non-number is caught below and the save is still posted.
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

            // saveImage needs the main thread because it captures views and finishes the activity;
            // being queued first, it runs before onPostExecute dismisses the dialog.
            runOnUiThread(new SaveImageRunnable());

            return resp;

        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
       }

        @Override
        protected void onPreExecute() {
            // Shown on the main thread before the wait starts, so it covers the screen for the
            // whole five seconds.
            progressDialog = ProgressDialog.show(BlurMask.this,
                    "Please wait",
                    "Image is getting processed");
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
        class SaveImageRunnable implements Runnable{

            @Override
            public void run() {
                saveImage();
            }
        }
    }
    //runs the blur on the UI thread after the seek bar is released
    private class AsyncSave extends AsyncTask<Void ,Void,Void> {
        private String resp;
        ProgressDialog progressDialog;
        @Override
        protected Void doInBackground(Void... params) {

            // Nothing heavy happens off the main thread: this step only posts blur(), so the
            // re-blur itself runs on the main thread.
            runOnUiThread(new AsyncSaveRunnable());

            return null;
        }

        class AsyncSaveRunnable implements Runnable{

            @Override
            public void run() {
                blur();
            }
        }
    }
      //This class is used for multiple clicks on the BlurButton
    class BlurToggleClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            // true means the reversed mode is active, so this click returns to the default:
            // blurred copy in the shape view over the original.
            if(toggleblurbtn) {
                shapecount=0;
                toggleblurbtn = false;
                blurimage.setImageResource(R.drawable.blur_image);
                blurimage.setColorFilter(Color.WHITE);
                // blur() reads these two flags and customshape reads shapecount; all three are
                // updated together here so later redraws agree.
                isblurimage = true;
                isoriginalimage = false;
                imageView.setImageBitmap(original_bitmap);
                // Detaches the shape view before re-adding it, as blur() does, since a view with a
                // parent cannot be added again.
                layout.removeAllViews();
                tutorialView.init(blur_bitmap);
                layout.addView(tutorialView);

            } else if(!toggleblurbtn) {
                // The first click (flag false) switches to the reversed mode: the blurred copy
                // becomes the background and the shape view gets the original.
                shapecount=1;
                toggleblurbtn = true;
               blurimage.setImageResource(R.drawable.blur_shape);
               blurimage.setColorFilter(Color.WHITE);
               isblurimage = false;
              isoriginalimage = true;
                imageView.setImageBitmap(blur_bitmap);
                layout.removeAllViews();
               tutorialView.init(original_bitmap);
               layout.addView(tutorialView);
            }
        }
    }

}
