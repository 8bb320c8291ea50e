package com.evlalor.heartinstadpmaker.apps2019;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test pictures: made, written to files, and read back from what a view draws. */
public final class Pictures {
    private Pictures() {}

    /** A picture with sharp detail (coloured 8-pixel checks over a gradient), so blurs and filters show. */
    public static Bitmap make(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean check = ((x / 8) + (y / 8)) % 2 == 0;
                int r = 255 * x / width, g = 255 * y / height;
                bitmap.setPixel(x, y, check ? Color.rgb(r, g, 220) : Color.rgb(255 - r, 40, 255 - g));
            }
        }
        return bitmap;
    }

    /** Writes the bitmap as PNG and returns its file Uri. */
    public static Uri save(Bitmap bitmap, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** What the view draws, at its laid-out size. */
    public static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Number of pixels that differ between two bitmaps of the same size. */
    public static int diff(Bitmap a, Bitmap b) {
        int n = 0;
        for (int y = 0; y < a.getHeight(); y++)
            for (int x = 0; x < a.getWidth(); x++)
                if (a.getPixel(x, y) != b.getPixel(x, y)) n++;
        return n;
    }
}
