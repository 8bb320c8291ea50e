/*
 * Follows a picture from the start screen, through MainActivity1's format buttons and gallery
 * pick, to the crop screen Home_activity, and from there into the FacebookDp editor. The chosen
 * format and the decoded picture pass between screens through the statics MainActivity1.value and
 * MainActivity1.OriginalImages. reset() clears these before each test and writes a fresh 640 x 480
 * picture to the pick location. crop() taps a format, answers the pick with that file and builds
 * the crop screen from the intent it receives; cropped() reads the frame's region. Checks compare
 * sizes, ratios and pixel differences against bitmaps built with Pictures.
 */
package com.evlalor.heartinstadpmaker.apps2019;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import com.evlalor.heartinstadpmaker.apps2019.activity.FacebookDp;
import com.evlalor.heartinstadpmaker.apps2019.activity.Home_activity;
import com.evlalor.heartinstadpmaker.apps2019.activity.MainActivity1;
import com.evlalor.heartinstadpmaker.apps2019.tkcreation.MyCreationActivity;
import com.evlalor.heartinstadpmaker.apps2019.tkcreation.startactivity;
import com.theartofdev.edmodo.cropper.CropImageView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start screen, format and picture choice (MainActivity1) and the crop screen. */
@RunWith(RobolectricTestRunner.class)
public class StartAndCropTest {
    /**
     * The file that each simulated gallery pick returns.
     */
    private final File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/pick.png");
    private Bitmap original;

    @Before
    public void reset() throws Exception {
        MainActivity1.value = 1;
        MainActivity1.OriginalImages = null;
        MainActivity1.storagePath1 = null;
        original = Pictures.make(640, 480); // 4:3, neither a square nor 8:5
        Pictures.save(original, picture);
    }

    /**
     * Returns the class of the next started activity, or null if nothing has started since the
     * last look; each call uses up one start.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Taps a format button on MainActivity1, picks the picture, and opens the crop screen it starts. */
    private Home_activity crop(int formatButton) {
        MainActivity1 main = Robolectric.buildActivity(MainActivity1.class).setup().get();
        main.findViewById(formatButton).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // receiveResult hands the pick's result back as the gallery would.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Home_activity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Home_activity.class, next).setup().get();
    }

    private static Bitmap cropped(Home_activity home) {
        // getCroppedImage returns the frame's region in picture pixels, which is why its sizes are
        // compared with the picked bitmap's.
        return ((CropImageView) home.findViewById(R.id.CropImageView)).getCroppedImage();
    }

    @Test
    public void startOpensFormatsAndMyCreationsOpensTheGallery() {
        startactivity start = Robolectric.buildActivity(startactivity.class).setup().get();
        start.findViewById(R.id.start).performClick();
        // Each tap starts one activity and started() uses one up, so the second check sees only
        // the second tap.
        assertEquals(MainActivity1.class.getName(), started(start));
        start.findViewById(R.id.creation).performClick();
        assertEquals(MyCreationActivity.class.getName(), started(start));
    }

    @Test
    public void formatAndPickedPictureReachTheCropScreen() {
        MainActivity1 main = Robolectric.buildActivity(MainActivity1.class).setup().get();
        main.findViewById(R.id.format3).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(Home_activity.class.getName(), started(main));
        // The format button's number is kept in MainActivity1.value.
        assertEquals(3, MainActivity1.value);
        Bitmap picked = MainActivity1.OriginalImages;
        // Decoded at its own size, larger than the screen.
        assertEquals(640, picked.getWidth());
        assertEquals(0, Pictures.diff(original, picked));
        // Built without an intent, so the crop screen can only get the picture from static state
        // such as MainActivity1.OriginalImages.
        Home_activity home = Robolectric.buildActivity(Home_activity.class).setup().get();
        // The frame for format 3 takes the picture's full 480-pixel height.
        assertEquals(picked.getHeight(), cropped(home).getHeight());
    }

    @Test
    public void cancelledOrUnreadablePickStartsNothing() throws Exception {
        MainActivity1 main = Robolectric.buildActivity(MainActivity1.class).setup().get();
        main.findViewById(R.id.format1).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // The same pick intent is answered twice: once cancelled, once with a file that cannot be
        // decoded.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(started(main));
        File text = new File(Environment.getExternalStorageDirectory(), "Pictures/note.png");
        try (FileOutputStream out = new FileOutputStream(text)) {
            // Text bytes under a .png name, so decoding fails.
            out.write("not a picture".getBytes());
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        assertNull(started(main));
        // A failed decode leaves no picture behind.
        assertNull(MainActivity1.OriginalImages);
        assertFalse(main.isFinishing());
    }

    @Test
    public void formatTwoCropsEightToFiveAndTheOthersSquare() {
        Bitmap cover = cropped(crop(R.id.format2));
        // On a 640 x 480 picture, the 8:5 frame takes the full 640 width and is 400 high; the
        // ratio may be off by up to 0.02 from rounding.
        assertEquals(8.0 / 5, (double) cover.getWidth() / cover.getHeight(), 0.02);
        assertEquals(MainActivity1.OriginalImages.getWidth(), cover.getWidth());
        Bitmap square = cropped(crop(R.id.format4));
        assertEquals(square.getWidth(), square.getHeight());
        // The square frame is limited by the height, giving 480 x 480.
        assertEquals(MainActivity1.OriginalImages.getHeight(), square.getHeight());
    }

    @Test
    public void freeSizeUnlocksTheFrameAndRotateTurnsThePicture() {
        Home_activity home = crop(R.id.format1);
        CropImageView view = home.findViewById(R.id.CropImageView);
        Bitmap picked = MainActivity1.OriginalImages;
        home.findViewById(R.id.free_size).performClick();
        Bitmap free = cropped(home);
        // Right after Free size, the frame is expected at 6:5.
        assertEquals(6.0 / 5, (double) free.getWidth() / free.getHeight(), 0.02);
        // Unlocked: dragging the frame's bottom right corner up leaves the width as it was.
        float scale = Math.min((float) view.getWidth() / picked.getWidth(), (float) view.getHeight() / picked.getHeight());
        float right = (view.getWidth() + free.getWidth() * scale) / 2;
        float bottom = (view.getHeight() + free.getHeight() * scale) / 2;
        // Drags that corner 60 view pixels straight up.
        drag(view, right, bottom, right, bottom - 60);
        Bitmap dragged = cropped(home);
        // The width stays within 2 pixels of before, while the height must drop by more than 40
        // picture pixels.
        assertEquals(free.getWidth(), dragged.getWidth(), 2);
        assertTrue(dragged.getHeight() < free.getHeight() - 40);

        // Square locks the frame again before the turn.
        home.findViewById(R.id.square).performClick();
        home.findViewById(R.id.rotate).performClick();
        Matrix turn = new Matrix();
        turn.postRotate(90);
        Bitmap turned = Bitmap.createBitmap(picked, 0, 0, picked.getWidth(), picked.getHeight(), turn, true);
        int side = turned.getWidth();
        // Turning 640 x 480 by 90 degrees gives 480 x 640. The expected crop is the centred 480 x
        // 480 square, starting (640 - 480) / 2 = 80 rows down.
        Bitmap expected = Bitmap.createBitmap(turned, 0, (turned.getHeight() - side) / 2, side, side);
        assertEquals(0, Pictures.diff(expected, cropped(home)));
    }

    private static void drag(android.view.View view, float x0, float y0, float x1, float y1) {
        // Down, one move and up, 10 ms apart, with no modifier keys.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void aCropThatCannotBeWrittenStaysOnTheCropScreen() throws Exception {
        Home_activity home = crop(R.id.format1);
        // A file where the Temp_images folder goes, so nothing can be written in it.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Temp_images").createNewFile());
        home.findViewById(R.id.done).performClick();
        // A failed write leaves the crop screen open, starts nothing and shows the toast.
        assertNull(started(home));
        assertFalse(home.isFinishing());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneWritesTheCropAndOpensTheEditorWhoseExitDeletesIt() {
        Home_activity home = crop(R.id.format2);
        // Read before Done, so it is the region the frame held.
        Bitmap expected = cropped(home);
        home.findViewById(R.id.done).performClick();
        File temp = new File(Environment.getExternalStorageDirectory(), "Temp_images");
        File saved = new File(temp, "Blur_1.png");
        // Done writes that region to Temp_images/Blur_1.png unchanged.
        assertEquals(0, Pictures.diff(expected, BitmapFactory.decodeFile(saved.getPath())));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FacebookDp.class.getName(), next.getComponent().getClassName());
        // The editor gets the file as a Uri string under "image_Uri".
        assertEquals(Uri.fromFile(saved).toString(), next.getStringExtra("image_Uri"));
        // Lets the crop screen's posted work run before the check that it has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(home.isFinishing());

        FacebookDp editor = Robolectric.buildActivity(FacebookDp.class, next).setup().get();
        // Back does not close the editor; it shows a dialog first.
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog closes the editor and removes the whole Temp_images folder, not
        // only Blur_1.png.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        assertFalse(temp.exists());
    }
}
