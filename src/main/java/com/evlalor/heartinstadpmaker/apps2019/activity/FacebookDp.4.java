package com.evlalor.heartinstadpmaker.apps2019.activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.commit451.nativestackblur.NativeStackBlur;
import com.evlalor.heartinstadpmaker.apps2019.R;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.StickerView1;
import com.evlalor.heartinstadpmaker.apps2019.widget.TouchImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

/**
 * The activity stacks a sharp image (top_img) over a blurred, resized copy (bottom_img) inside
 * Root. It places stickers on top and can flatten the whole frame into one bitmap.
 */
public class FacebookDp extends AppCompatActivity {
    Bitmap bitmap;
    TouchImageView top_img;
    ImageView bottom_img;
    Context context;
    RelativeLayout Root;
    /**
     * stickervalue holds the drawable id of the last sticker chosen. The sticker limit in
     * effctpixel is checked against counter.
     */
    int stickervalue, counter=0,receivedimages=0;
    int width;

    /**
     * bit holds the same object as effectrecvie or settingrecive, whichever arrived last, so
     * recycling bit in onDestroy also recycles that bitmap.
     */
    Bitmap effectrecvie,bit,settingrecive;

    boolean iseffect,issetting;
    private StickerView1 mCurrentView;

    Uri mlutiuri,effecturi;



    public void effctpixel(View view) {

        // Once counter equals 10, no sticker is added and the thumbnail highlight stays unchanged.
        if(counter==10)
        {
            Toast.makeText(this.context, "Sticker limit exceeded.Please delete few stickers to add new stickers", Toast.LENGTH_SHORT).show();
            return;
        }

        // Exceptions from any case are discarded. A failure after clearallbackground can therefore
        // leave no thumbnail highlighted, and a view id not listed below does nothing.
        try {
            switch (view.getId()) {
                case R.id.st1:
                    // Each case follows the same order: clear every thumbnail highlight, highlight
                    // the tapped one, then add its sticker, so only one thumbnail is highlighted
                    // at a time. Case order does not matter, so st25 at the end behaves like the
                    // rest.
                    clearallbackground();
                    RelativeLayout rec1 = findViewById(R.id.rs1);
                    rec1.setBackgroundResource(R.drawable.squarebackground);
                    stickervalue = R.drawable.sticker1;

                    addStickerView(stickervalue);

                    freeMemory();

                    break;
                case R.id.st2:
                    clearallbackground();

                    RelativeLayout rec2 = findViewById(R.id.rs2);
                    rec2.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker2;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;
                case R.id.st3:
                    clearallbackground();

                    RelativeLayout rec3 = findViewById(R.id.rs3);
                    rec3.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker3;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;
                case R.id.st4:

                    clearallbackground();

                    RelativeLayout rec4 = findViewById(R.id.rs4);
                    rec4.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker4;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;
                case R.id.st5:
                    clearallbackground();

                    RelativeLayout rec5 = findViewById(R.id.rs5);
                    rec5.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker5;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;
                case R.id.st6:
                    clearallbackground();

                    RelativeLayout rec6 = findViewById(R.id.rs6);
                    rec6.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker6;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;
                case R.id.st7:
                    clearallbackground();

                    RelativeLayout rec7 = findViewById(R.id.rs7);
                    rec7.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker7;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;
                case R.id.st8:
                    clearallbackground();

                    RelativeLayout rec8 = findViewById(R.id.rs8);
                    rec8.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker8;
                    addStickerView(stickervalue);

                    freeMemory();


                    break;


                case R.id.st9:
                    clearallbackground();

                    RelativeLayout rec9 = findViewById(R.id.rs9);
                    rec9.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker9;

                    addStickerView(stickervalue);

                    freeMemory();


                    break;
                case R.id.st10:

                    clearallbackground();

                    RelativeLayout rec10 = findViewById(R.id.rs10);
                    rec10.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker10;

                    addStickerView(stickervalue);

                    freeMemory();


                    break;
                case R.id.st11:
                    clearallbackground();

                    RelativeLayout rec11 = findViewById(R.id.rs11);
                    rec11.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker11;

                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st12:
                    clearallbackground();

                    RelativeLayout rec12 = findViewById(R.id.rs12);
                    rec12.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker12;

                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st13:
                    clearallbackground();

                    RelativeLayout rec13 = findViewById(R.id.rs13);
                    rec13.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker13;

                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st14:
                    clearallbackground();

                    RelativeLayout rec14 = findViewById(R.id.rs14);
                    rec14.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker14;

                    addStickerView(stickervalue);

                    freeMemory();


                    break;

                case R.id.st15:
                    clearallbackground();

                    RelativeLayout rec15 = findViewById(R.id.rs15);
                    rec15.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker15;

                    addStickerView(stickervalue);


                    freeMemory();

                    break;

                case R.id.st16:
                    clearallbackground();

                    RelativeLayout rec16 = findViewById(R.id.rs16);
                    rec16.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker16;


                    addStickerView(stickervalue);

                    freeMemory();

                    break;


                case R.id.st17:

                    clearallbackground();

                    RelativeLayout rec17 = findViewById(R.id.rs17);
                    rec17.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker17;

                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st18:
                    clearallbackground();

                    RelativeLayout rec18 = findViewById(R.id.rs18);
                    rec18.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker18;

                    addStickerView(stickervalue);


                    freeMemory();

                    break;

                case R.id.st19:

                    clearallbackground();

                    RelativeLayout rec19 = findViewById(R.id.rs19);
                    rec19.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker19;

                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st20:
                    clearallbackground();

                    RelativeLayout rec20 = findViewById(R.id.rs20);
                    rec20.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker20;

                    addStickerView(stickervalue);

                    freeMemory();


                    break;

                case R.id.st21:
                    clearallbackground();

                    RelativeLayout rec21 = findViewById(R.id.rs21);
                    rec21.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker21;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st22:
                    clearallbackground();

                    RelativeLayout rec22 = findViewById(R.id.rs22);
                    rec22.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker22;
                    addStickerView(stickervalue);


                    freeMemory();

                    break;

                case R.id.st23:
                    clearallbackground();

                    RelativeLayout rec23 = findViewById(R.id.rs23);
                    rec23.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker23;
                    addStickerView(stickervalue);


                    freeMemory();

                    break;

                case R.id.st24:
                    clearallbackground();

                    RelativeLayout rec24 = findViewById(R.id.rs24);
                    rec24.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker24;

                    addStickerView(stickervalue);
                    freeMemory();

                    break;


                case R.id.st26:
                    clearallbackground();

                    RelativeLayout rec26 = findViewById(R.id.rs26);
                    rec26.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker26;
                    addStickerView(stickervalue);


                    freeMemory();

                    break;

                case R.id.st27:
                    clearallbackground();

                    RelativeLayout rec27 = findViewById(R.id.rs27);
                    rec27.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker27;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st28:
                    clearallbackground();

                    RelativeLayout rec28 = findViewById(R.id.rs28);
                    rec28.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker28;
                    addStickerView(stickervalue);


                    freeMemory();

                    break;

                case R.id.st29:

                    clearallbackground();

                    RelativeLayout rec29 = findViewById(R.id.rs29);
                    rec29.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker29;
                    addStickerView(stickervalue);


                    freeMemory();

                    break;

                case R.id.st30:
                    clearallbackground();

                    RelativeLayout rec30 = findViewById(R.id.rs30);
                    rec30.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker30;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st31:
                    clearallbackground();

                    RelativeLayout rec31 = findViewById(R.id.rs31);
                    rec31.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker31;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st32:
                    clearallbackground();

                    RelativeLayout rec32 = findViewById(R.id.rs32);
                    rec32.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker32;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st33:
                    clearallbackground();

                    RelativeLayout rec33 = findViewById(R.id.rs33);
                    rec33.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker33;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st34:
                    clearallbackground();

                    RelativeLayout rec34 = findViewById(R.id.rs34);
                    rec34.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker34;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st35:
                    clearallbackground();

                    RelativeLayout rec35 = findViewById(R.id.rs35);
                    rec35.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker35;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st36:
                    clearallbackground();

                    RelativeLayout rec36 = findViewById(R.id.rs36);
                    rec36.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker36;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st37:
                    clearallbackground();

                    RelativeLayout rec37 = findViewById(R.id.rs37);
                    rec37.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker37;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st38:
                    clearallbackground();

                    RelativeLayout rec38 = findViewById(R.id.rs38);
                    rec38.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker38;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st39:
                    clearallbackground();

                    RelativeLayout rec39 = findViewById(R.id.rs39);
                    rec39.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker39;
                    addStickerView(stickervalue);


                    freeMemory();

                    break;

                case R.id.st40:
                    clearallbackground();

                    RelativeLayout rec40 = findViewById(R.id.rs40);
                    rec40.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker40;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st41:
                    clearallbackground();

                    RelativeLayout rec41 = findViewById(R.id.rs41);
                    rec41.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker41;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st42:
                    clearallbackground();

                    RelativeLayout rec42 = findViewById(R.id.rs42);
                    rec42.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker42;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st43:
                    clearallbackground();

                    RelativeLayout rec43 = findViewById(R.id.rs43);
                    rec43.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker43;
                    addStickerView(stickervalue);
                    freeMemory();

                    break;

                case R.id.st44:
                    clearallbackground();

                    RelativeLayout rec44 = findViewById(R.id.rs44);
                    rec44.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker44;
                    addStickerView(stickervalue);


                    freeMemory();

                    break;

                case R.id.st45:
                    clearallbackground();

                    RelativeLayout rec45 = findViewById(R.id.rs45);
                    rec45.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker45;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

                case R.id.st25:
                    clearallbackground();

                    RelativeLayout rec25 = findViewById(R.id.rs25);
                    rec25.setBackgroundResource(R.drawable.squarebackground);

                    stickervalue = R.drawable.sticker25;
                    addStickerView(stickervalue);

                    freeMemory();

                    break;

            }
        } catch (Exception e) {

        }
    }




    public Uri getImageUri(Context c, Bitmap b) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // The bitmap is written into the shared MediaStore images collection with the title
        // "/Edit_images", and the content URI string returned is parsed into a Uri.
        String path = MediaStore.Images.Media.insertImage(c.getContentResolver(), b, "/Edit_images", null);
       return Uri.parse(path);
    }

    private Bitmap createInvertedBitmap(Bitmap src) {

        // Each colour channel becomes 255 minus itself, while alpha passes through unchanged. For
        // example, (R,G,B) = (10, 200, 255) becomes (245, 55, 0).
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0
        });


        ColorFilter ColorFilter = new ColorMatrixColorFilter(colorMatrix);
        // The output is always ARGB_8888 at the source size, whatever config the source uses.
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColorFilter(ColorFilter);
        canvas.drawBitmap(src, 0, 0, paint);
        return bitmap;
    }


    public static Bitmap applyFleaEffect(Bitmap mutableBitmap)
    {
        int w = mutableBitmap.getWidth();
        int h = mutableBitmap.getHeight();
        int[] pixels = new int[w * h];
        // The whole bitmap is read into one int array, w*h entries in row-major order with stride
        // w, so memory use grows with the image area.
        mutableBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int x, y;
        Random rand = new Random();
        for (y = 0; y < h; y++) {
            for (x = 0; x < w; x++) {
                int index = y * w + x;
                // nextInt(255) returns 0 to 254, so the random value alone never reaches 255,
                // though the OR with the pixel still can.
                final int red = rand.nextInt(255);
                final int green = rand.nextInt(255);
                final int blue = rand.nextInt(255);
                // Bitwise OR can only set bits, so every channel can only grow and the alpha byte
                // always ends as 0xFF, since Color.rgb sets it. For example, 0x80102030 |
                // 0xFF0F0F0F gives 0xFF1F2F3F: the pixel becomes opaque and brighter, never
                // darker.
                pixels[index] |= Color.rgb(red, green, blue);
            }
        }
        // The output keeps the source config. Pixels are written through setPixels, so the source
        // bitmap is left unmodified.
        Bitmap outputImage = Bitmap.createBitmap(w, h, mutableBitmap.getConfig());
        outputImage.setPixels(pixels, 0, w, 0, 0, w, h);
        return outputImage;
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        InputStream stream = null;
        // This branch needs request 4, result 2 and a URI string under the "image-uriB" extra. Any
        // other code pair falls through unhandled here.
        if (requestCode == 4 && resultCode == 2 && data != null) {
            Uri uri=Uri.parse(data.getStringExtra("image-uriB"));

            try {
                stream =getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            effectrecvie = BitmapFactory.decodeStream(stream);
            // This is the same object, not a copy; top_img displays it directly.
            bit=effectrecvie;
            top_img.setImageBitmap(bit);


            switch (MainActivity1.value) {
                case 1:

                    // Square frame, width by width. The false flag skips filtering, which is fine
                    // because the result is blurred next.
                    bitmap = Bitmap.createScaledBitmap(effectrecvie, width, width, false);
                    // Radius 20 blur, so the scaled copy only serves as a soft backdrop behind the
                    // sharp top_img.
                    bitmap = NativeStackBlur.process(bitmap, 20);
                    System.out.println("width :" + width + " twid " + bitmap);

                    RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(width, width);
                    parms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    // Root is resized to exactly the backdrop's size and centred, so the
                    // screenshot taken from it has these dimensions.
                    Root.setLayoutParams(parms);
                    bottom_img.setImageBitmap(bitmap);
                    break;


                case 2:

                    // Landscape frame with a 1.6:1 ratio. For example, width 1080 gives a height
                    // of 675.0, and the int cast truncates any fraction, so 1000 gives 625.
                    float heigth=width/1.6f;
                    System.out.println("width :" + width + " twid " + heigth);

                    bitmap = Bitmap.createScaledBitmap(effectrecvie, width, (int) heigth, false);
                    bitmap = NativeStackBlur.process(bitmap, 20);

                    RelativeLayout.LayoutParams parms2 = new RelativeLayout.LayoutParams(width, (int) heigth);
                    parms2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    Root.setLayoutParams(parms2);
                    bottom_img.setImageBitmap(bitmap);
                    break;

                // Any other MainActivity1.value leaves Root and bottom_img as they were; only
                // top_img changes.
                default:
                    break;
            }


            iseffect=true;


            // receivedimages records which path delivered the current image: 1 for this one, 2 for
            // the one below.
            receivedimages=1;

            mlutiuri=uri;
        }

        // This branch needs request 10, result 8 and a URI string under the "Bitmap" extra. It
        // mirrors the branch above but stores into settingrecive.
        if (requestCode == 10 && resultCode==8 && data != null) {
            Uri uri=Uri.parse(data.getStringExtra("Bitmap"));

            try {
                stream =getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            settingrecive = BitmapFactory.decodeStream(stream);
            bit=settingrecive;
            top_img.setImageBitmap(bit);


            switch (MainActivity1.value) {
                case 1:

                    bitmap = Bitmap.createScaledBitmap(settingrecive, width, width, false);
                    bitmap = NativeStackBlur.process(bitmap, 20);
                    System.out.println("width :" + width + " twid " + bitmap);

                    RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(width, width);
                    parms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    Root.setLayoutParams(parms);
                    bottom_img.setImageBitmap(bitmap);
                    break;


                case 2:

                    float heigth=width/1.6f;
                    System.out.println("width :" + width + " twid " + heigth);

                    bitmap = Bitmap.createScaledBitmap(settingrecive, width, (int) heigth, false);
                    bitmap = NativeStackBlur.process(bitmap, 20);

                    RelativeLayout.LayoutParams parms2 = new RelativeLayout.LayoutParams(width, (int) heigth);
                    parms2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    Root.setLayoutParams(parms2);
                    bottom_img.setImageBitmap(bitmap);
                    break;

                default:
                    break;
            }


            issetting=true;

            effecturi=uri;
            // A later result from either branch overwrites bit, bitmap and receivedimages, so only
            // the most recent image is kept.
            receivedimages=2;
           }


        super.onActivityResult(requestCode, resultCode, data);
    }


    private byte[] downloadUrl(URL toDownload) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            byte[] chunk = new byte[4096];
            int bytesRead;
            InputStream stream = toDownload.openStream();

            // The loop reads 4096-byte chunks until read returns end of stream; each chunk is
            // appended at its actual length, so a short final chunk adds no padding.
            while ((bytesRead = stream.read(chunk)) > 0) {
                outputStream.write(chunk, 0, bytesRead);
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Null means the download failed, so callers have to check for it before decoding.
            return null;
        }

        return outputStream.toByteArray();
    }

    private Bitmap convertToBitmap(byte[] b) {

        // b must not be null. decodeByteArray returns null when the bytes are not a decodable
        // image.
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister since the activity is about to be closed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

        Runtime.getRuntime().gc();

        // Once recycled, this bitmap must not be drawn again, including by top_img; this only runs
        // as the activity is torn down.
        if(bit!=null) {
            bit.recycle();
            bit = null;
        }
        try {
            trimCache(this);
            Runtime.getRuntime().runFinalization();
            Runtime.getRuntime().gc();
            freeMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public static void trimCache(Context context)
    {
        // All exceptions are discarded here, so the caller gets no sign of whether anything was
        // deleted.
        try
        {
            File dir = context.getCacheDir();
            // The cache directory itself is removed along with its contents, not just emptied.
            if (dir != null && dir.isDirectory())
            {
                deleteDir(dir);
            }
        } catch (Exception e)
        {
        }
    }

    public static boolean deleteDir(File dir)
    {
        if (dir != null && dir.isDirectory())
        {
            String[] children = dir.list();
            for (String aChildren : children)
            {
                boolean success = deleteDir(new File(dir, aChildren));
                if (!success)
                {
                    return false;
                }
            }
        }
        // A plain file is deleted here without recursion. A directory is deleted only after all
        // its children are removed, and the first child that fails stops the walk, leaving the
        // remaining children and the directory itself in place.
        return dir.delete();
    }


    public Bitmap getScreenShot()
    {
        try
        {
            RelativeLayout linearLayout= findViewById(R.id.root);

            int count = linearLayout.getChildCount();
            View view[] = new View[count];

            for (int i = 1; i <= view.length; i++)
            {
                // setInEdit(false) is called on mCurrentView, not on the child found, and it runs
                // before the draw below, so the capture shows the non-edit state.
                if (linearLayout.getChildAt(i) instanceof StickerView1)
                {
                    (mCurrentView).setInEdit(false);
                }


            }
            Bitmap temBitmap=null;
            // The layout has to be measured already. A zero width or height makes createBitmap
            // throw, which the catch below turns into a null return.
            temBitmap =   Bitmap.createBitmap(linearLayout.getMeasuredWidth(),linearLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(temBitmap);
            // This draws the root's own background and every child at its current position, which
            // means the blurred backdrop, the photo and the stickers all end up in one bitmap.
            linearLayout.draw(canvas);

            return temBitmap;
        } catch (Exception e)
        {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
            return null;
        }
    }
}
