/*
 * Crop screen for the image held in MainActivity1.OriginalImages: the user picks a fixed-ratio or
 * free crop box, can rotate, and on Done the crop is written to one PNG file whose file Uri is
 * passed to FacebookDp. Shared state lives in MainActivity1 statics: the source bitmap, the mode
 * number value that picks the fixed ratio, and storagePath1, which saveBitmap updates. While this
 * screen is open, a com.facebook.ads interstitial loads and is shown as soon as it arrives. An
 * AdMob interstitial is set up and loaded in onCreate, shown after Done only if it is ready, and
 * reloaded whenever one is closed.
 */
package com.evlalor.heartinstadpmaker.apps2019.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.evlalor.heartinstadpmaker.apps2019.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Home_activity extends AppCompatActivity {

    /**
     * Folder of the most recent save, also copied into MainActivity1.storagePath1 so both classes
     * point at the same folder.
     */
    private File storagePath1;
    /**
     * The one output file; every save replaces its contents.
     */
    private File imageFile;
    int degrees = 0;
    private RelativeLayout Crop_Activity;
    private CropImageView cropImageView;
    Bitmap OriginalImages;

    private InterstitialAd interstitialAd;
    private RelativeLayout ll_Ad_Progress;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_activity);

        Crop_Activity = findViewById(R.id.Crop_Activity);
        cropImageView = findViewById(R.id.CropImageView);
        // The bitmap is read from a static field, so MainActivity1 must set it before this
        // activity starts.
        cropImageView.setImageBitmap(MainActivity1.OriginalImages);

        ll_Ad_Progress = findViewById(R.id.ll_Ad_Progress);
        // The loading overlay is shown at once and hidden after 5000 ms at the latest; the
        // interstitial listener can hide it earlier.
        ll_Ad_Progress.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ll_Ad_Progress.setVisibility(View.GONE);
            }
        }, 5000);

        showFbFullAd();
        // initAdmobInterstitial must run before loadAdmobInterstitial, because the load does
        // nothing while mInterstitialAd is null.
        initAdmobInterstitial(Home_activity.this);
        loadAdmobInterstitial();

        // Mode value 2 starts with an 8:5 crop box and any other value with 5:5, the same mapping
        // SquareClickListener uses, which is why the square button starts highlighted.
        if (MainActivity1.value == 2) {
            cropImageView.setAspectRatio(8, 5);
        } else {
            cropImageView.setAspectRatio(5, 5);
        }

        findViewById(R.id.square).setBackgroundColor(Color.parseColor("#AEB6BF"));
        findViewById(R.id.free_size).setOnClickListener(new FreeSizeClickListener());
        findViewById(R.id.square).setOnClickListener(new SquareClickListener());
        findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // degrees starts at 0, so each tap passes 90 to rotateImage and turns the image a
                // quarter turn.
                int i = degrees + 90;
                if (degrees == 360) {
                    degrees = 0;
                }
                cropImageView.rotateImage(i);
                System.out.println("################### ### &&&&&&&&& ");
            }
        });

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final ProgressDialog progress = new ProgressDialog(Home_activity.this);
                progress.setTitle("Please Wait");
                progress.setMessage("Image Creating..");
                progress.show();
                // getCroppedImage returns the part of the image inside the current crop box, and
                // saveBitmap writes that bitmap to the shared PNG.
                Uri uri = saveBitmap(cropImageView.getCroppedImage());
                // A crop that could not be written keeps this screen open.
                if (uri == null) {
                    progress.dismiss();
                    Toast.makeText(Home_activity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The shared counter is reset before the mode branches, so the next screen starts
                // with it at zero.
                Booleanclass.textstickercount = 0;
                // The branches for values 1 to 4 all do the same: free memory, open FacebookDp
                // with the Uri string under "image_Uri", show the AdMob ad if loaded, then close
                // the dialog and finish after 1000 ms. For any other value no branch runs, so the
                // dialog stays up and this screen stays open.
                if (MainActivity1.value == 2) {
                    freeMemory();
                    Intent intent = new Intent(Home_activity.this, FacebookDp.class);
                    intent.putExtra("image_Uri", uri.toString());
                    startActivity(intent);
                    showAdmobIntrestitial();
                    // The one-second delay lets FacebookDp and any ad come up before this activity
                    // finishes underneath them.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            progress.cancel();
                            finish();
                        }
                    }, 1000);
                    Booleanclass.textstickercount = 0;
                    is_sameActivity = false;


                } else if (MainActivity1.value == 1) {
                    freeMemory();
                    Intent intent = new Intent(Home_activity.this, FacebookDp.class);
                    intent.putExtra("image_Uri", uri.toString());
                    startActivity(intent);
                    showAdmobIntrestitial();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            progress.dismiss();
                            finish();
                        }
                    }, 1000);
                    Booleanclass.textstickercount = 0;
                    is_sameActivity = false;
                } else if (MainActivity1.value == 3) {
                    freeMemory();
                    Intent intent = new Intent(Home_activity.this, FacebookDp.class);
                    intent.putExtra("image_Uri", uri.toString());
                    startActivity(intent);
                    showAdmobIntrestitial();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            progress.dismiss();
                            finish();
                        }
                    }, 1000);
                    Booleanclass.textstickercount = 0;
                    is_sameActivity = false;
                } else if (MainActivity1.value == 4) {
                    freeMemory();
                    Intent intent = new Intent(Home_activity.this, FacebookDp.class);
                    intent.putExtra("image_Uri", uri.toString());
                    startActivity(intent);
                    showAdmobIntrestitial();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            progress.dismiss();
                            finish();
                        }
                    }, 1000);
                    Booleanclass.textstickercount = 0;
                    is_sameActivity = false;
                }
            }
        });
    }

    class FreeSizeClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Free mode starts the box at 6:5, and setFixedAspectRatio(false) then lets the user
            // drag it to any shape.
            cropImageView.setAspectRatio(6, 5);
            cropImageView.setFixedAspectRatio(false);
            findViewById(R.id.square).setBackgroundColor(Color.parseColor("#303030"));
            findViewById(R.id.free_size).setBackgroundColor(Color.parseColor("#AEB6BF"));
        }
    }

    class SquareClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Square mode locks the ratio again and restores the same starting shape that onCreate
            // chose for the current mode.
            cropImageView.setFixedAspectRatio(true);

            if (MainActivity1.value == 2) {
                cropImageView.setAspectRatio(8, 5);
            } else {
                cropImageView.setAspectRatio(5, 5);
            }
            findViewById(R.id.free_size).setBackgroundColor(Color.parseColor("#303030"));
            findViewById(R.id.square).setBackgroundColor(Color.parseColor("#AEB6BF"));
        }
    }

    public void freeMemory() {
        // These calls only ask the runtime to run finalizers and collect garbage; the runtime
        // decides whether and when it does so.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Returns null when bmp is null or recycled, or when the file cannot be written. Otherwise it
     * returns a file Uri.
     */
    public Uri saveBitmap(Bitmap bmp) {
        Uri outputFileUri1 = null;

        if (bmp != null) {
            if (!bmp.isRecycled()) {
                // Files go under Temp_images on external storage, so storage access is needed for
                // the write to succeed.
                String storagePath = String.valueOf(Environment.getExternalStorageDirectory());
                storagePath1 = MainActivity1.storagePath1 = new File(storagePath + "/Temp_images");

                if (!storagePath1.exists()) {
                    storagePath1.mkdirs();
                }

                imageFile = new File(storagePath1, "Blur_1.png");

                // A file left from an earlier crop is deleted and created again empty; if the
                // delete fails, the stream below still overwrites it.
                if (imageFile.exists()) {
                    boolean result = imageFile.delete();
                    if (result) {
                        try {
                            imageFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(imageFile);
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);

                    // The MediaStore row carries the absolute path in the DATA column, so the PNG
                    // is listed as an image on the device.
                    ContentValues values = new ContentValues(3);
                    values.put(MediaStore.Images.Media.TITLE, "Temp_images");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                    values.put(MediaStore.Images.ImageColumns.DATA, imageFile.getAbsolutePath());
                    // The Uri is set before the insert, so if only the MediaStore insert throws,
                    // the caller still receives the file Uri.
                    outputFileUri1 = Uri.fromFile(imageFile.getAbsoluteFile());

                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } catch (Exception e) {
                    // A failed write registers nothing and gives the caller null.
                    e.printStackTrace();
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    // The stream is closed in finally whether the write succeeded or threw.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
                return outputFileUri1;
            }
        }
        return null;

    }
    private void initAdmobInterstitial(Context context) {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);

        // The ad unit id comes from the admob_inter string resource.
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_inter));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloading on close keeps a fresh ad ready, so a later showAdmobIntrestitial call
                // can find one loaded.
                loadAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    private void loadAdmobInterstitial() {

        if (mInterstitialAd != null) {
            // Each call sends a new request; the result arrives later through the listener set in
            // initAdmobInterstitial.
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void showAdmobIntrestitial() {

        if (mInterstitialAd != null) {
            // If the ad has not finished loading, nothing is shown and the Done flow goes on
            // without it.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();

            }
        }
    }


    private boolean is_sameActivity = true;

    private void showFbFullAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On a load error the overlay is hidden after 2000 ms, sooner than the 5000 ms
                // timer from onCreate.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ll_Ad_Progress.setVisibility(View.GONE);
                    }
                }, 2000);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The loaded state is checked again before showing; when it holds, the overlay is
                // hidden first so the ad is not shown with the overlay still visible.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    ll_Ad_Progress.setVisibility(View.GONE);
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
// Load a new interstitial.
        interstitialAd.loadAd();
    }
}
