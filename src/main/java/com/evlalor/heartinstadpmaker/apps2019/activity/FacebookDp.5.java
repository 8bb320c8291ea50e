package com.evlalor.heartinstadpmaker.apps2019.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.evlalor.heartinstadpmaker.apps2019.R;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.BubbleTextView;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.StickerView1;
import com.evlalor.heartinstadpmaker.apps2019.utils.Utility;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class FacebookDp extends AppCompatActivity {
    ImageView bottom_img;
    /**
     * May be null. Every use is guarded before setInEdit is called.
     */
    private StickerView1 mCurrentView;

    /**
     * This is static, so it is shared across instances and outlives this activity after finish().
     * Other screens read it through Utility.uri and the share intent.
     */
    public static Uri savedImageUri;
    Uri resulturi;
    /**
     * This is static, so the text view currently being edited is shared across instances.
     * getScreenShotMethod clears its edit state when it is not null.
     */
    public static BubbleTextView mCurrentEditTextView;
    Bitmap sendBitmap;


    /**
     * Writes the bitmap as a PNG under ProfilePicMaker on external storage, registers the path
     * with the media store and stores its file Uri in the static savedImageUri. A null or recycled
     * bitmap does nothing, so savedImageUri keeps whatever value it had before.
     */
    public void saveBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            String sdcard = String.valueOf(Environment.getExternalStorageDirectory());
            File file = new File(sdcard + "/ProfilePicMaker");

            if (!file.exists()) {
                file.mkdirs();
            }

            // The file name suffix is a number from 0 to 999, so at most 1000 distinct names
            // exist, for example ProfilePicMaker_42.png. A repeated number reuses the same path
            // and replaces the earlier image.
            int randomNum = new Random().nextInt(1000);
            File image = new File(file, String.format("%s_%d.png", "ProfilePicMaker", randomNum));

            // An existing file with the same name is deleted and recreated empty. If the delete
            // fails, the stream opened below still truncates and overwrites the file.
            if (image.exists() && image.delete()) {
                try {
                    image.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                FileOutputStream fos = new FileOutputStream(image);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (Exception e) {

                ContentValues values = new ContentValues(3);

                values.put(MediaStore.MediaColumns.TITLE, "ProfilePicMaker");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.DATA, image.getAbsolutePath());
                savedImageUri = Uri.fromFile(image.getAbsoluteFile());
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            } catch (Throwable ignore) {

                ignore.printStackTrace();
            }

            // register the saved file with the media store
            ContentValues values = new ContentValues(3);

            values.put(MediaStore.MediaColumns.TITLE, "ProfilePicMaker");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.DATA, image.getAbsolutePath());
            savedImageUri = Uri.fromFile(image.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * This follows the same steps as saveBitmap but writes Image_crop_N.png under Test1_directory,
     * uses the title ImageCrop and keeps the Uri in the instance field resulturi instead of the
     * static one.
     */
    public void saveBitmap1(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            String sdcard = String.valueOf(Environment.getExternalStorageDirectory());
            File file = new File(sdcard + "/Test1_directory");

            if (!file.exists()) {
                file.mkdirs();
            }

            // The suffix ranges from 0 to 999, so a repeated number overwrites an earlier crop
            // with the same name.
            int randomNum = new Random().nextInt(1000);
            File image = new File(file, String.format("%s_%d.png", "Image_crop", randomNum));

            if (image.exists() && image.delete()) {
                try {
                    image.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                FileOutputStream fos = new FileOutputStream(image);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (Exception e) {

                ContentValues values = new ContentValues(3);

                values.put(MediaStore.MediaColumns.TITLE, "ImageCrop");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.DATA, image.getAbsolutePath());
                resulturi = Uri.fromFile(image.getAbsoluteFile());
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            } catch (Throwable ignore) {

                ignore.printStackTrace();
            }

            // register the saved file with the media store
            ContentValues values = new ContentValues(3);

            values.put(MediaStore.MediaColumns.TITLE, "ImageCrop");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.DATA, image.getAbsolutePath());
            resulturi = Uri.fromFile(image.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * Captures the screen, saves it and hands the file Uri to ShareActivity under the extra key
     * imageToShare-uri, then closes this screen.
     */
    public void saveImage() {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }

        sendBitmap = getScreenShotMethod();
        saveBitmap(sendBitmap);


        // Publishes the same Uri through Utility before this activity finishes, so it is still
        // reachable afterwards.
        Utility.uri = savedImageUri;

        // savedImageUri must be non-null here. saveBitmap sets it only when the bitmap is usable,
        // so a first save with no bitmap would fail at toString().
        Log.d("Image is saved", savedImageUri.toString());


        Intent intent = new Intent(FacebookDp.this, ShareActivity.class);
        intent.putExtra("imageToShare-uri", savedImageUri.toString());
        startActivityForResult(intent, 2);
        finish();
    }


    /**
     * Captures the view with id root as a new bitmap. The edit state of the current sticker and
     * the current text view is switched off first, so the capture is drawn outside edit mode. Any
     * caller gets a newly allocated bitmap on each call.
     */
    public Bitmap getScreenShotMethod() {

        View u = findViewById(R.id.root);
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }

        u.setDrawingCacheEnabled(true);

        // The copy must be taken while the cache is still enabled, because turning the cache off
        // on the next line destroys the cached bitmap.
        Bitmap b = Bitmap.createBitmap(u.getDrawingCache());

        u.setDrawingCacheEnabled(false);

        // The cached copy is used only for its width and height. The pixels come from drawing the
        // root view again onto a fresh ARGB_8888 bitmap of that size.
        Bitmap finalBitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);

        u.draw(canvas);


        return finalBitmap;

    }


    /**
     * View.setBackground exists only from API 16, and this annotation stops lint from flagging
     * those calls.
     */
    @SuppressLint("NewApi")
    public void applyShade(View v) {
        int id = v.getId();
        if (id == R.id.img_pattren1) {
            clearallbackground();
            RelativeLayout r1 = (RelativeLayout) findViewById(R.id.r1);
            r1.setBackgroundResource(R.drawable.squarebackground);
            // Clears the previous background resource before the new pattern drawable is set.
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern1));
            // Removes any foreground bitmap so the pattern set as the background is what shows.
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren2) {
            clearallbackground();
            RelativeLayout r2 = (RelativeLayout) findViewById(R.id.r2);
            r2.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern2));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren3) {
            clearallbackground();
            RelativeLayout r3 = (RelativeLayout) findViewById(R.id.r3);
            r3.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern3));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren4) {
            clearallbackground();
            RelativeLayout r4 = (RelativeLayout) findViewById(R.id.r4);
            r4.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern4));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren5) {
            clearallbackground();
            RelativeLayout r5 = (RelativeLayout) findViewById(R.id.r5);
            r5.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern5));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren6) {
            clearallbackground();
            RelativeLayout r6 = (RelativeLayout) findViewById(R.id.r6);
            r6.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern6));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren7) {
            clearallbackground();
            RelativeLayout r7 = (RelativeLayout) findViewById(R.id.r7);
            r7.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern7));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren8) {
            clearallbackground();
            RelativeLayout r8 = (RelativeLayout) findViewById(R.id.r8);
            r8.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern8));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren9) {
            clearallbackground();
            RelativeLayout r9 = (RelativeLayout) findViewById(R.id.r9);
            r9.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern9));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren10) {
            clearallbackground();
            RelativeLayout r10 = (RelativeLayout) findViewById(R.id.r10);
            r10.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern10));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren11) {
            clearallbackground();
            RelativeLayout r11 = (RelativeLayout) findViewById(R.id.r11);
            r11.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern11));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren12) {
            clearallbackground();
            RelativeLayout r12 = (RelativeLayout) findViewById(R.id.r12);
            r12.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern12));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren13) {
            clearallbackground();
            RelativeLayout r13 = (RelativeLayout) findViewById(R.id.r13);
            r13.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern13));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren14) {
            clearallbackground();
            RelativeLayout r14 = (RelativeLayout) findViewById(R.id.r14);
            r14.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern14));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren15) {
            clearallbackground();
            RelativeLayout r15 = (RelativeLayout) findViewById(R.id.r15);
            r15.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern15));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren16) {
            clearallbackground();
            RelativeLayout r16 = (RelativeLayout) findViewById(R.id.r16);
            r16.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern16));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren17) {
            clearallbackground();
            RelativeLayout r17 = (RelativeLayout) findViewById(R.id.r17);
            r17.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern17));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren18) {
            clearallbackground();
            RelativeLayout r18 = (RelativeLayout) findViewById(R.id.r18);
            r18.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern18));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren19) {
            clearallbackground();
            RelativeLayout r19 = (RelativeLayout) findViewById(R.id.r19);
            r19.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern19));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren20) {
            clearallbackground();
            RelativeLayout r20 = (RelativeLayout) findViewById(R.id.r20);
            r20.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern20));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren21) {
            clearallbackground();
            RelativeLayout r21 = (RelativeLayout) findViewById(R.id.r21);
            r21.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern21));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren22) {
            clearallbackground();
            RelativeLayout r22 = (RelativeLayout) findViewById(R.id.r22);
            r22.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern22));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren23) {
            clearallbackground();
            RelativeLayout r23 = (RelativeLayout) findViewById(R.id.r23);
            r23.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern23));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren24) {
            clearallbackground();
            RelativeLayout r24 = (RelativeLayout) findViewById(R.id.r24);
            r24.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern24));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren25) {
            clearallbackground();
            RelativeLayout r25 = (RelativeLayout) findViewById(R.id.r25);
            r25.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern25));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren26) {
            clearallbackground();
            RelativeLayout r26 = (RelativeLayout) findViewById(R.id.r26);
            r26.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern26));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren27) {
            clearallbackground();
            RelativeLayout r27 = (RelativeLayout) findViewById(R.id.r27);
            r27.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern27));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren28) {
            clearallbackground();
            RelativeLayout r28 = (RelativeLayout) findViewById(R.id.r28);
            r28.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern28));
            bottom_img.setImageBitmap(null);
        } else if (id == R.id.img_pattren29) {
            clearallbackground();
            RelativeLayout r29 = (RelativeLayout) findViewById(R.id.r29);
            r29.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern29));
            bottom_img.setImageBitmap(null);
            freeMemory();
        } else if (id == R.id.img_pattren30) {
            clearallbackground();
            RelativeLayout r30 = (RelativeLayout) findViewById(R.id.r30);
            r30.setBackgroundResource(R.drawable.squarebackground);
            bottom_img.setBackgroundResource(0);
            bottom_img.setBackground(getResources().getDrawable(R.drawable.app_pattern30));
            bottom_img.setImageBitmap(null);
            freeMemory();
        }
    }
}
