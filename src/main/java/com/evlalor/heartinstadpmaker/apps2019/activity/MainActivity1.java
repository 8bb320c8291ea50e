package com.evlalor.heartinstadpmaker.apps2019.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evlalor.heartinstadpmaker.apps2019.R;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Format and picture choice. Each format button picks a picture and opens the crop screen; the
 * effect button picks one and opens ImageEffect. The request code tells which button started the
 * pick: 0 is the effect, 1 to 4 are the formats.
 */
public class MainActivity1 extends AppCompatActivity {
    // The picked picture, which Home_activity crops.
    public static Bitmap OriginalImages;
    // The format: 2 is the landscape 8:5 cover, 1, 3 and 4 are squares.
    public static int value = 1;
    // Home_activity's Temp_images folder, deleted by FacebookDp on exit.
    public static File storagePath1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        int[] ids = {R.id.effect, R.id.format1, R.id.format2, R.id.format3, R.id.format4};
        for (int i = 0; i < ids.length; i++) {
            final int requestCode = i;
            findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent Gallery = new Intent(Intent.ACTION_PICK);
                    Gallery.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()), "image/*");
                    startActivityForResult(Gallery, requestCode);
                }
            });
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that does not decode, starts nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        if (bitmap == null) {
            return;
        }
        if (requestCode == 0) {
            Intent intent = new Intent(this, ImageEffect.class);
            intent.putExtra("image_Uri", data.getData().toString());
            startActivity(intent);
        } else {
            OriginalImages = bitmap;
            value = requestCode;
            startActivity(new Intent(this, Home_activity.class));
        }
    }
}
