/*
 * Lists saved images from the ProfilePicMaker folder on external storage in a single-column grid,
 * and offers a gallery pick that hands the chosen bitmap to Home_activity. onCreate shows an ad
 * progress overlay, starts loading a full-screen ad, then fills the static IMAGEALLARY list and
 * passes it to MycreationAdapter. The noimage view is shown when that list is empty. The picked
 * image is decoded into MainActivity1.OriginalImages before Home_activity is launched.
 */
package com.evlalor.heartinstadpmaker.apps2019.tkcreation;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.evlalor.heartinstadpmaker.apps2019.R;
import com.evlalor.heartinstadpmaker.apps2019.activity.Home_activity;
import com.evlalor.heartinstadpmaker.apps2019.activity.MainActivity1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreationActivity extends AppCompatActivity {
    private static final int RE_GALLERY = 1;
    public static LinearLayout noimage;
    /**
     * Shared static list of image paths. It is cleared in onCreate before each scan so that
     * reopening the screen does not duplicate entries, and it is handed as-is to the adapter.
     */
    public static ArrayList<String> IMAGEALLARY = new ArrayList<>();
    private Uri imageUri;
    private InterstitialAd interstitialAd;
    ImageView iv_back;
    private RelativeLayout ll_Ad_Progress;
    MycreationAdapter mycreationAdapter;
    RecyclerView rv_mycreation;
    TextView tv_title;
    private TextView txtcreatenew;
    private ImageView zoomimg;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_creation);
        this.ll_Ad_Progress = (RelativeLayout) findViewById(R.id.ll_Ad_Progress);
        // The overlay is hidden by whichever comes first: this 5-second timer, a loaded ad, or a
        // 2-second timer started after an ad error.
        this.ll_Ad_Progress.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MyCreationActivity.this.ll_Ad_Progress.setVisibility(View.GONE);
            }
        }, 5000);
        showFbFullAd();
        // Installs a VM policy built with nothing enabled, replacing any existing one.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        this.iv_back = (ImageView) findViewById(R.id.iv_back);
        this.iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MyCreationActivity.this.finish();
            }
        });
        this.tv_title = (TextView) findViewById(R.id.tv_title);
        noimage = (LinearLayout) findViewById(R.id.noimage);
        this.txtcreatenew = (TextView) findViewById(R.id.txtcreatenew);
        this.txtcreatenew.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent Gallery = new Intent(Intent.ACTION_PICK);
                // Request code 20 must match the check in onActivityResult.
                Gallery.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()), "image/*");
                MyCreationActivity.this.startActivityForResult(Gallery, 20);
            }
        });
        IMAGEALLARY.clear();
        listAllImages(new File(Environment.getExternalStorageDirectory() + "/ProfilePicMaker"));
        // The list is empty when the folder is missing or has no direct child that passes the size
        // and extension checks.
        if (IMAGEALLARY.size() == 0) {
            noimage.setVisibility(View.VISIBLE);
        } else {
            noimage.setVisibility(View.GONE);
        }
        this.rv_mycreation = (RecyclerView) findViewById(R.id.rv_mycreation);
        this.rv_mycreation.setHasFixedSize(true);
        // Span count 1 gives a single column.
        this.rv_mycreation.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        this.mycreationAdapter = new MycreationAdapter(this, IMAGEALLARY);
        this.rv_mycreation.setAdapter(this.mycreationAdapter);
    }

    /**
     * Adds to IMAGEALLARY each direct child of dir (no recursion) that is larger than 1024 bytes
     * and whose path contains .jpg, .png or .jpeg anywhere. It then orders the list descending by
     * path string. For example, a 500-byte a.jpg is skipped while a 20000-byte b.png is added. If
     * dir is missing or unreadable, listFiles returns null and the list is left unchanged.
     */
    private void listAllImages(File dir) {
        File[] filelist = dir.listFiles();
        if (filelist != null) {
            for (int i = filelist.length - 1; i >= 0; i--) {
                String path = filelist[i].toString();
                File file = new File(path);
                Log.d(file.length() + "", file.length() + "");
                // Files of 1024 bytes or less are logged and left out of the list.
                if (file.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");
                } else if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                    IMAGEALLARY.add(path);
                }
                System.out.println(path);
            }
            // Sorting then reversing gives descending string order, so ".../img_9.jpg" comes
            // before ".../img_10.jpg" because the character '9' sorts above '1'.
            Collections.sort(IMAGEALLARY);
            Collections.reverse(IMAGEALLARY);
            return;
        }
        System.out.println("Empty Folder");
    }

    /**
     * Acts only on the gallery pick (code 20 with RESULT_OK). If the content URI cannot be opened,
     * it returns without navigating.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        InputStream istream = null;
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            try {
                istream = getContentResolver().openInputStream(data.getData());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            // Stored in a static field for the next screen to read. decodeStream yields null if
            // the data is not a decodable image.
            MainActivity1.OriginalImages = BitmapFactory.decodeStream(istream);
            try {
                istream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Toast.makeText(this, "Image is empty select another one", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, Home_activity.class));
        }
    }

    /**
     * Creates and loads a full-screen ad whose listener shows it as soon as it loads and hides the
     * progress overlay. On an error, the listener only logs and schedules the overlay to hide.
     */
    private void showFbFullAd() {
        this.interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onInterstitialDismissed(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        MyCreationActivity.this.ll_Ad_Progress.setVisibility(View.GONE);
                    }
                }, 2000);
            }

            public void onAdLoaded(Ad ad) {
                // isAdLoaded is rechecked before show().
                if (MyCreationActivity.this.interstitialAd != null && MyCreationActivity.this.interstitialAd.isAdLoaded()) {
                    MyCreationActivity.this.ll_Ad_Progress.setVisibility(View.GONE);
                    MyCreationActivity.this.interstitialAd.show();
                }
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        this.interstitialAd.loadAd();
    }
}
