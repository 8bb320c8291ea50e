package com.evlalor.heartinstadpmaker.apps2019;

import com.evlalor.heartinstadpmaker.apps2019.tkcreation.startactivity;
import java.io.File;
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
        File png = new File("target/app.png").getAbsoluteFile();
        Pictures.save(Pictures.draw(activity.getWindow().getDecorView().getRootView()), png);
        System.out.println("App started; screen written to " + png);
    }
}
