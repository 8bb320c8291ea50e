package com.evlalor.heartinstadpmaker.apps2019;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.evlalor.heartinstadpmaker.apps2019.tkcreation.startactivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of starting the app: builds the launcher screen and writes what it shows to
 * target/app.png. Not in the normal test run (its name doesn't end in Test):
 *   mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        startactivity activity = Robolectric.buildActivity(startactivity.class).setup().get();
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File png = new File("target/app.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("App started; screen written to " + png);
    }
}
