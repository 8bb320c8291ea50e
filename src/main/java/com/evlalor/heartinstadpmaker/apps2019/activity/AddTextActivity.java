package com.evlalor.heartinstadpmaker.apps2019.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.evlalor.heartinstadpmaker.apps2019.R;

/**
 * Text entry for a text sticker. Done hands the drawn text and its opacity back through
 * FacebookDp.textBitmap and FacebookDp.ealpha, which FacebookDp.onResume turns into a sticker. An
 * empty text hands nothing back.
 */
public class AddTextActivity extends AppCompatActivity {
    EditText et_text;
    SeekBar seek_opacity;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        this.et_text = (EditText) findViewById(R.id.et_text);
        this.seek_opacity = (SeekBar) findViewById(R.id.seek_opacity);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (et_text.length() > 0) {
                    // The cursor is hidden so that only the text is drawn; the result is cut to
                    // the text's visible pixels.
                    et_text.setCursorVisible(false);
                    FacebookDp.ealpha = seek_opacity.getProgress() / 100f;
                    FacebookDp.textBitmap = FacebookDp.CropBitmapTransparency(getBitmapFromView(et_text));
                }
                finish();
            }
        });
    }

    /**
     * Draws the view on a transparent ARGB_8888 bitmap of its size.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
