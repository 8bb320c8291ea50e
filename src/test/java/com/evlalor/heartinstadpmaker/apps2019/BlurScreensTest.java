/*
 * Drives the blur mask, reverse blur and effects screens under Robolectric on a 200x150 picture
 * that setUp writes, then checks what each screen saves or hands back. Touches come from stroke
 * and tap. Buttons whose task sleeps are clicked through clickWithoutWait, and idle runs what the
 * main looper has queued after each step. Results travel as file URI strings in result intents;
 * the tests decode those files and, where the editor started the screen, feed the same intent back
 * to it. Sharpness is judged with detail, a sum of squared colour steps in a box, and locality
 * with changedRows, a count of differing pixels in a band of rows.
 */
package com.evlalor.heartinstadpmaker.apps2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.evlalor.heartinstadpmaker.apps2019.activity.BlurMask;
import com.evlalor.heartinstadpmaker.apps2019.activity.FacebookDp;
import com.evlalor.heartinstadpmaker.apps2019.activity.ImageEffect;
import com.evlalor.heartinstadpmaker.apps2019.activity.MainActivity1;
import com.evlalor.heartinstadpmaker.apps2019.activity.ReverseBlur;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The editor's blur mask and reverse blur screens, and the effects screen, on a made picture. */
@RunWith(RobolectricTestRunner.class)
public class BlurScreensTest {
    /**
     * URI of the picture setUp writes; every screen here gets it, as a string, in the "image_Uri"
     * extra.
     */
    Uri picture;

    @Before
    public void setUp() throws Exception {
        // A static that the screens read as the layout format (FacebookDpTest opens format 2 as an
        // 8:5 area); statics outlive a test, so it is set to 1 before each one.
        MainActivity1.value = 1;
        // Tasks run on the main thread as they are started, so what they post is queued at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // 200 wide by 150 high, so a result that keeps this size has rows 0 to 149.
        picture = Pictures.save(Pictures.make(200, 150), new File(RuntimeEnvironment.getApplication().getFilesDir(), "t7.png"));
    }

    /**
     * Runs every task queued on the main looper; since tasks run inline (see setUp), this is what
     * delivers their posted results before an assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a button whose task first sleeps for seconds; an interrupted thread skips the sleep. */
    static void clickWithoutWait(View button) {
        // Setting the flag before the click makes a Thread.sleep in the task throw
        // InterruptedException at once instead of waiting.
        Thread.currentThread().interrupt();
        button.performClick();
        // Clears the flag again; left set, the next blocking call in the test or on the looper
        // would throw as well.
        Thread.interrupted();
        idle();
    }

    static Bitmap read(String uri) {
        // Results are file URI strings, and getPath turns one into a file path; decodeFile returns
        // null for a missing or unreadable file, so a caller would then fail on getWidth.
        return BitmapFactory.decodeFile(Uri.parse(uri).getPath());
    }

    static Intent editorIntent(Uri uri) {
        return new Intent(RuntimeEnvironment.getApplication(), FacebookDp.class).putExtra("image_Uri", uri.toString());
    }

    /** Local detail: summed squares of the RGB steps between neighbours in a 21x21 box; high on sharp checks, low where blurred. */
    static long detail(Bitmap b, int cx, int cy) {
        // The box runs from cx-10 to cx+10 and also reads x+1, so it touches columns cx-10 to
        // cx+11 and rows cy-10 to cy+10; callers must keep these inside the bitmap, as (12,12) and
        // (w-12,h-12) do.
        long s = 0;
        for (int y = cy - 10; y <= cy + 10; y++)
            for (int x = cx - 10; x <= cx + 10; x++)
                for (int shift = 0; shift <= 16; shift += 8) {
                    int step = ((b.getPixel(x, y) >> shift) & 255) - ((b.getPixel(x + 1, y) >> shift) & 255);
                    s += step * step;
                }
        return s;
    }

    /** A finger drawn from (x0,y) to (x1,y) on the view, which has been drawn once, as a user sees it first. */
    static void stroke(View v, float x0, float x1, float y) {
        // All events share the down time t, so the view sees them as one gesture.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        // Ten equal moves; for x0 40 and x1 280 they land at 64, 88, ... 280, covering the path in
        // 24 px steps.
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x1, y, 0));
        idle();
    }

    /** A tap at the middle of the view, sent to the window as a finger would, so whatever lies on top gets it. */
    static void tap(Activity activity, View view) {
        int[] at = new int[2];
        // Window coordinates plus half the view's size give its centre in the decor view's frame.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Sent to the decor view, the touch is hit-tested through the whole hierarchy, so a view
        // lying over the target receives it instead.
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well inside the long-press timeout, so it is taken as
        // a click.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Pixels of the rows in [from, to) that differ between a and b. */
    static int changedRows(Bitmap a, Bitmap b, int from, int to) {
        // Counts pixels, not rows; both bitmaps must be at least `to` rows high, and b at least as
        // wide as a.
        int n = 0;
        for (int y = from; y < to; y++)
            for (int x = 0; x < a.getWidth(); x++)
                if (a.getPixel(x, y) != b.getPixel(x, y)) n++;
        return n;
    }

    static void assertShows(ImageView view, Bitmap expected) {
        // The view's drawable must be a BitmapDrawable or the cast throws; a diff of 0 means the
        // view holds the expected picture.
        assertEquals(0, Pictures.diff(expected, ((BitmapDrawable) view.getDrawable()).getBitmap()));
    }

    @Test
    public void blurMaskDoneHandsBackThePictureSharpInTheShapeAndBlurredAround() throws Exception {
        // setup runs create, start and resume, so the editor has loaded the picture before its
        // button is clicked.
        FacebookDp editor = Robolectric.buildActivity(FacebookDp.class, editorIntent(picture)).setup().get();
        editor.findViewById(R.id.blur_mask).performClick();
        // BlurMask is built from the intent the editor sent, so it gets the editor's extras.
        Intent start = shadowOf(editor).getNextStartedActivityForResult().intent;
        BlurMask mask = Robolectric.buildActivity(BlurMask.class, start).setup().get();
        clickWithoutWait(mask.findViewById(R.id.donebutton));

        // BlurMask ends with result code 8; the same code is handed back to the editor below.
        assertEquals(8, shadowOf(mask).getResultCode());
        Intent result = shadowOf(mask).getResultIntent();
        // The "Bitmap" extra holds a URI string of the saved file, not a bitmap.
        Bitmap out = read(result.getStringExtra("Bitmap"));
        int w = out.getWidth(), h = out.getHeight();
        // The first shape sits in the middle of the picture; the corners are outside it.
        assertTrue(detail(out, w / 2, h / 2) > 20 * Math.max(detail(out, 12, 12), detail(out, w - 12, h - 12)));

        // Passing the original request intent back lets the editor match the result to its
        // request; idle then lets it load and show the file.
        shadowOf(editor).receiveResult(start, 8, result);
        idle();
        assertShows(editor.findViewById(R.id.top_image), out);
    }

    @Test
    public void blurMaskAnotherShapeOrTheSwapGivesAnotherPicture() throws Exception {
        // Built without the editor, so each of the three runs starts from the same default state.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BlurMask.class).putExtra("image_Uri", picture.toString());
        Bitmap[] outs = new Bitmap[3];
        for (int k = 0; k < 3; k++) {
            BlurMask mask = Robolectric.buildActivity(BlurMask.class, start).setup().get();
            // Run 0 keeps the default shape, run 1 picks shape5, and run 2 presses blurimage,
            // which swaps which side is blurred.
            if (k == 1) mask.findViewById(R.id.shape5).performClick();
            if (k == 2) mask.findViewById(R.id.blurimage).performClick();
            idle();
            clickWithoutWait(mask.findViewById(R.id.donebutton));
            outs[k] = read(shadowOf(mask).getResultIntent().getStringExtra("Bitmap"));
        }
        int w = outs[0].getWidth(), h = outs[0].getHeight();
        // More than one pixel in twenty must differ between the default shape and shape5.
        assertTrue(Pictures.diff(outs[0], outs[1]) > w * h / 20);
        // Swapped: the shape is blurred and the picture around it sharp.
        assertTrue(detail(outs[2], 12, 12) > 20 * detail(outs[2], w / 2, h / 2));
    }

    @Test
    public void reverseBlurUnblurStrokeChangesOnlyThePixelsUnderItAndDoneHandsThemBack() throws Exception {
        FacebookDp editor = Robolectric.buildActivity(FacebookDp.class, editorIntent(picture)).setup().get();
        editor.findViewById(R.id.blur).performClick();
        Intent start = shadowOf(editor).getNextStartedActivityForResult().intent;
        ReverseBlur reverse = Robolectric.buildActivity(ReverseBlur.class, start).setup().get();
        ViewGroup area = reverse.findViewById(R.id.parenrlayout1);
        // The last child of the area is the one on top, which receives the strokes.
        View drawing = area.getChildAt(area.getChildCount() - 1);
        // Snapshot before any stroke, compared below with the saved file pixel by pixel.
        Bitmap before = Pictures.draw(drawing);
        // The brush works 100 px above the finger: this stroke unblurs row 180.
        stroke(drawing, 40, 280, 280);
        clickWithoutWait(reverse.findViewById(R.id.save1));

        // ReverseBlur ends with result code 2 and puts the file URI in "image-uriB".
        assertEquals(2, shadowOf(reverse).getResultCode());
        Intent result = shadowOf(reverse).getResultIntent();
        Bitmap out = read(result.getStringExtra("image-uriB"));
        // The saved picture has the drawing view's width, so pixel positions in both bitmaps
        // match.
        assertEquals(before.getWidth(), out.getWidth());
        // Rows 178 to 181 are four rows; more than 800 changed pixels means over 200 per row on
        // average.
        assertTrue(changedRows(before, out, 178, 182) > 4 * 200);
        // Around (160,180) the result must have over ten times the detail that the blurred view
        // had before.
        assertTrue(detail(out, 160, 180) > 10 * detail(before, 160, 180));
        // Nothing changes above row 130 or from row 230 on, so the brush reaches no further than
        // about 50 rows from row 180.
        assertEquals(0, changedRows(before, out, 0, 130) + changedRows(before, out, 230, out.getHeight()));

        shadowOf(editor).receiveResult(start, 2, result);
        idle();
        assertShows(editor.findViewById(R.id.top_image), out);
    }

    @Test
    public void reverseBlurColourBrushesOpenThroughColoursAndPaintTinted() throws Exception {
        ReverseBlur reverse = Robolectric.buildActivity(ReverseBlur.class,
                new Intent(RuntimeEnvironment.getApplication(), ReverseBlur.class).putExtra("image_Uri", picture.toString())).setup().get();
        View colours = reverse.findViewById(R.id.displaybtn);
        // The colour brushes tint the screenshot that Colours takes, so a finger on the first brush
        // before that lands on Colours.
        tap(reverse, reverse.findViewById(R.id.b1));
        // The first tap landed on Colours, which is now invisible, so the next tap reaches the
        // brush under it.
        assertEquals(View.INVISIBLE, colours.getVisibility());
        tap(reverse, reverse.findViewById(R.id.b4));
        ViewGroup area = reverse.findViewById(R.id.parenrlayout1);
        View drawing = area.getChildAt(area.getChildCount() - 1);
        Bitmap before = Pictures.draw(drawing);
        stroke(drawing, 40, 280, 280);
        Bitmap after = Pictures.draw(drawing);
        // Sky (#87CEFA) takes red down by half.
        int red = 0;
        // Columns 60 to 259 are 200 pixels of row 180, inside the stroke's span; the red drops are
        // summed.
        for (int x = 60; x < 260; x++)
            red += ((before.getPixel(x, 180) >> 16) & 255) - ((after.getPixel(x, 180) >> 16) & 255);
        // An average red drop of more than 20 per pixel: 200 x 20 = 4000 in all.
        assertTrue(red > 200 * 20);
    }

    @Test
    public void imageEffectEachEffectPaintsUnderTheStrokeAndDoneSavesToFocusBlur() throws Exception {
        MainActivity1 main = Robolectric.buildActivity(MainActivity1.class).setup().get();
        // The effect button asks for a picture; the test answers that request with RESULT_OK and
        // the saved picture as data.
        main.findViewById(R.id.effect).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // MainActivity1 then starts ImageEffect with a plain start, not for a result.
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageEffect.class.getName(), start.getComponent().getClassName());
        ImageEffect effects = Robolectric.buildActivity(ImageEffect.class, start).setup().get();
        View drawing = effects.findViewById(R.id.drawing);
        int[] ids = {R.id.grunge1, R.id.grunge2, R.id.grunge3, R.id.grunge4, R.id.grunge5, R.id.grunge6, R.id.grunge7, R.id.grunge8};
        // Each effect is chosen, then one row band is stroked between two snapshots; earlier
        // strokes are already in the before snapshot, so only the new band shows as changed.
        for (int k = 0; k < ids.length; k++) {
            if (k > 0) effects.findViewById(R.id.Overlay).performClick();
            // The effect button starts a task that sleeps, hence clickWithoutWait.
            clickWithoutWait(effects.findViewById(ids[k]));
            Bitmap before = Pictures.draw(drawing);
            // Rows 24, 62, 100, ... 290 for k 0 to 7: bands 38 rows apart, so the checked windows
            // of two strokes never overlap.
            int y = 24 + 38 * k;
            stroke(drawing, 20, 300, y);
            Bitmap after = Pictures.draw(drawing);
            assertTrue("effect " + (k + 1), changedRows(before, after, y - 8, y + 9) > 1000);
            // Rows before y-14 and from y+15 on must be untouched; the rows between them are
            // margin and go unchecked.
            assertEquals("effect " + (k + 1), 0, changedRows(before, after, 0, y - 14) + changedRows(before, after, y + 15, after.getHeight()));
        }
        Bitmap shown = Pictures.draw(drawing);
        // Saves go into a "Focus Blur" folder on external storage; listFiles gives null if it was
        // never made, and the length check would then throw.
        File folder = new File(Environment.getExternalStorageDirectory(), "Focus Blur");
        clickWithoutWait(effects.findViewById(R.id.done));
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        Bitmap out = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved file matches, row by row, what the drawing view showed before Done.
        assertEquals(0, changedRows(shown, out, 0, out.getHeight()));
    }

    @Test
    public void savesThatCannotBeWrittenHandNothingBackAndRegisterNothing() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // Files where the save folders go, so nothing can be written in them.
        assertTrue(new File(storage, "pictureditor").createNewFile() && new File(storage, "Focus Blur").createNewFile());
        // One intent carrying only the picture extra serves all three screens.
        Intent start = new Intent().putExtra("image_Uri", picture.toString());
        BlurMask mask = Robolectric.buildActivity(BlurMask.class, start).setup().get();
        clickWithoutWait(mask.findViewById(R.id.donebutton));
        // A failed save leaves BlurMask open instead of handing a result back.
        assertFalse(mask.isFinishing());
        ReverseBlur reverse = Robolectric.buildActivity(ReverseBlur.class, start).setup().get();
        clickWithoutWait(reverse.findViewById(R.id.save1));
        assertFalse(reverse.isFinishing());
        ImageEffect effects = Robolectric.buildActivity(ImageEffect.class, start).setup().get();
        clickWithoutWait(effects.findViewById(R.id.done));
        // ImageEffect reports the failed save with this toast.
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        for (Activity screen : new Activity[] {mask, reverse, effects})
            assertEquals(0, shadowOf(screen.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void aPictureThatCannotBeOpenedClosesTheScreen() {
        // The file is never written, so opening it fails.
        Intent gone = new Intent().putExtra("image_Uri", Uri.fromFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.png")).toString());
        // Only create is run: each screen is already finishing after onCreate when its picture
        // can't be read.
        assertTrue(Robolectric.buildActivity(BlurMask.class, gone).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(ReverseBlur.class, gone).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(ImageEffect.class, gone).create().get().isFinishing());
    }

    @Test
    public void imageEffectExitDialogYesLeaves() {
        ImageEffect effects = Robolectric.buildActivity(ImageEffect.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageEffect.class).putExtra("image_Uri", picture.toString())).setup().get();
        // Back opens a confirmation dialog, and its positive button must end the screen.
        effects.findViewById(R.id.back).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(effects.isFinishing());
    }
}
