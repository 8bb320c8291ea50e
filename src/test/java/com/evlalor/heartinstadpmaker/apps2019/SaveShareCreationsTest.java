/*
 * Drives the editor, the share screen and the My creations gallery with Robolectric, and makes,
 * writes and compares bitmaps through Pictures. The screens pass pictures, text and lists through
 * static fields, so reset() sets them back before each test. openEditor writes a square picture
 * where the crop screen leaves its output and starts FacebookDp with that Uri. addText goes out to
 * AddTextActivity and comes back. Saves are expected in the ProfilePicMaker folder, and the
 * gallery tests also fill that folder directly before they open MyCreationActivity.
 */
package com.evlalor.heartinstadpmaker.apps2019;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import com.evlalor.heartinstadpmaker.apps2019.activity.AddTextActivity;
import com.evlalor.heartinstadpmaker.apps2019.activity.FacebookDp;
import com.evlalor.heartinstadpmaker.apps2019.activity.Home_activity;
import com.evlalor.heartinstadpmaker.apps2019.activity.MainActivity1;
import com.evlalor.heartinstadpmaker.apps2019.activity.ShareActivity;
import com.evlalor.heartinstadpmaker.apps2019.activity.Booleanclass;
import com.evlalor.heartinstadpmaker.apps2019.tkcreation.MyCreationActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Save and share of an edited picture, and My creations. */
@RunWith(RobolectricTestRunner.class)
public class SaveShareCreationsTest {
    /**
     * Saves must land here, and My creations reads from here. The save test expects exactly one
     * file in it afterwards, so it has to start empty.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "ProfilePicMaker");
    /**
     * Kept so that the save test can pause and resume the same editor after adding text.
     */
    private ActivityController<FacebookDp> editor;

    @Before
    public void reset() {
        // These statics outlive a single activity. Left set, they would carry one test's format,
        // picture, text bitmap or sticker count into the next test.
        MainActivity1.value = 1;
        MainActivity1.OriginalImages = null;
        FacebookDp.textBitmap = null;
        FacebookDp.ealpha = 0;
        Booleanclass.textstickercount = 0;
        // The gallery list is static, so rows left from an earlier test would raise the item
        // counts asserted below.
        MyCreationActivity.IMAGEALLARY.clear();
    }

    /** The editor, opened as the crop screen opens it: with a picture file's Uri in "image_Uri". */
    private FacebookDp openEditor() throws Exception {
        // A 320 x 320 picture at Temp_images/Blur_1.png, the file the crop screen writes before it
        // opens the editor.
        Uri uri = Pictures.save(Pictures.make(320, 320), new File(Environment.getExternalStorageDirectory(), "Temp_images/Blur_1.png"));
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist and are laid out.
        editor = Robolectric.buildActivity(FacebookDp.class, new Intent().putExtra("image_Uri", uri.toString())).setup();
        return editor.get();
    }

    /** Taps Add text on the editor and Done on the text screen it opens, then comes back to the editor. */
    private AddTextActivity addText(FacebookDp dp, String text) {
        dp.findViewById(R.id.button4).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees a later start.
        Intent next = shadowOf(dp).getNextStartedActivity();
        assertEquals(AddTextActivity.class.getName(), next.getComponent().getClassName());
        // Built from the editor's own intent, so any extras the editor sent are present.
        AddTextActivity screen = Robolectric.buildActivity(AddTextActivity.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.et_text)).setText(text);
        // Runs the work that the text change posted on the main looper before Done is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.done).performClick();
        assertTrue(screen.isFinishing());
        return screen;
    }

    @Test
    public void saveWritesWhatTheEditorShowsAndShareSendsIt() throws Exception {
        FacebookDp dp = openEditor();
        addText(dp, "Hello");
        // No activity result is delivered; the editor only gets a pause and a resume, as it would
        // when the text screen closes over it.
        editor.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The save task runs here, on the main thread; its own 5 s wait stays in it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        dp.findViewById(R.id.save_image1).performClick();
        // Lets the task's completion and anything it posts run.
        shadowOf(Looper.getMainLooper()).idle();
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The name must be the prefix, then digits, then .png; the digits themselves are not
        // fixed.
        assertTrue(saved[0].getName(), saved[0].getName().matches("ProfilePicMaker_\\d+\\.png"));
        Bitmap shown = Pictures.draw(dp.findViewById(R.id.root));
        Bitmap file = BitmapFactory.decodeFile(saved[0].getPath());
        // Zero differing pixels means the file holds exactly what the editor's root view draws
        // now, added text included.
        assertEquals(0, Pictures.diff(shown, file));
        assertTrue(dp.isFinishing());

        Intent next = shadowOf(dp).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // The editor hands the file on as a Uri string under "imageToShare-uri".
        assertEquals(Uri.fromFile(saved[0]).toString(), next.getStringExtra("imageToShare-uri"));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        ImageView picture = share.findViewById(R.id.iv_share);
        // The share screen shows the saved pixels unchanged.
        assertEquals(0, Pictures.diff(file, ((BitmapDrawable) picture.getDrawable()).getBitmap()));
        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The share button opens a chooser, and the send intent travels inside it as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // Here the file is a Uri extra, not a string as in the editor's intent.
        assertEquals(Uri.fromFile(saved[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aFailedSaveKeepsTheEditorAndASaveNeverOverwritesAnEarlierPicture() throws Exception {
        FacebookDp dp = openEditor();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A file where the folder goes, so the save cannot be written.
        assertTrue(folder.createNewFile());
        BlurScreensTest.clickWithoutWait(dp.findViewById(R.id.save_image1));
        // The failed write is reported by a toast, and the editor stays open and starts nothing.
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertFalse(dp.isFinishing());
        assertNull(shadowOf(dp).getNextStartedActivity());

        // Every name the save can pick is already taken by an earlier picture.
        assertTrue(folder.delete() && folder.mkdirs());
        // All 1000 files, ProfilePicMaker_0.png to ProfilePicMaker_999.png, are empty.
        for (int i = 0; i < 1000; i++) assertTrue(new File(folder, "ProfilePicMaker_" + i + ".png").createNewFile());
        BlurScreensTest.clickWithoutWait(dp.findViewById(R.id.save_image1));
        // 1000 earlier files plus one new file: the save took a name outside 0 to 999 rather than
        // overwriting one.
        assertEquals(1001, folder.listFiles().length);
        for (File earlier : folder.listFiles()) assertTrue(earlier.getName(), earlier.getName().matches("ProfilePicMaker_\\d+\\.png"));
        // Only the new file has content. An overwrite would also leave one non-empty file, but
        // then the count above would have stayed at 1000.
        assertEquals(1, folder.listFiles(file -> file.length() > 0).length);
        assertTrue(dp.isFinishing());
    }

    /**
     * Pictures.save makes the folder if it is missing.
     */
    private File save(String name, Bitmap picture) throws Exception {
        File file = new File(folder, name);
        Pictures.save(picture, file);
        return file;
    }

    private MyCreationActivity openMyCreations() {
        MyCreationActivity screen = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // Advances the paused main looper by 5 s, so work the screen posts with a delay up to that
        // long has run before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return screen;
    }

    private static ImageView row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that has no laid-out row;
        // only row 0 is read here.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_creation);
    }

    @Test
    public void myCreationsListsSavedPicturesByNameDescendingAndLeavesOutOthers() throws Exception {
        Bitmap seven = Pictures.make(200, 200);
        save("ProfilePicMaker_12.png", Pictures.make(240, 200));
        save("ProfilePicMaker_7.png", seven);
        save("ProfilePicMaker_300.png", Pictures.make(200, 240));
        // A 2 x 2 PNG and a 4000-byte text file sit beside the three saves, and neither may be
        // listed.
        save("tiny.png", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        try (FileOutputStream out = new FileOutputStream(new File(folder, "notes.txt"))) {
            out.write(new byte[4000]);
        }
        MyCreationActivity screen = openMyCreations();
        assertEquals(View.GONE, MyCreationActivity.noimage.getVisibility());
        RecyclerView list = screen.findViewById(R.id.rv_mycreation);
        // Three of the five files become rows.
        assertEquals(3, list.getAdapter().getItemCount());
        // Descending by path as text: "_7" > "_300" > "_12".
        List<String> names = new ArrayList<>();
        // IMAGEALLARY is the static list of paths, in row order.
        for (String path : MyCreationActivity.IMAGEALLARY) names.add(new File(path).getName());
        assertEquals(Arrays.asList("ProfilePicMaker_7.png", "ProfilePicMaker_300.png", "ProfilePicMaker_12.png"), names);
        // Row 0 shows ProfilePicMaker_7.png at its own pixels.
        assertEquals(0, Pictures.diff(seven, ((BitmapDrawable) row(list, 0).getDrawable()).getBitmap()));
    }

    @Test
    public void deleteRemovesFileAndRowAndTheLastShowsNoimage() throws Exception {
        // Descending by name puts ProfilePicMaker_2.png in row 0, so the first delete removes it.
        File first = save("ProfilePicMaker_2.png", Pictures.make(200, 200));
        File second = save("ProfilePicMaker_1.png", Pictures.make(200, 200));
        MyCreationActivity screen = openMyCreations();
        RecyclerView list = screen.findViewById(R.id.rv_mycreation);
        ((View) row(list, 0).getParent()).findViewById(R.id.delete).performClick();
        // Advances 1 s so that any delayed removal has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        // The noimage view stays hidden while one row is left.
        assertEquals(View.GONE, MyCreationActivity.noimage.getVisibility());
        ((View) row(list, 0).getParent()).findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(second.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        // Deleting the last row makes it visible.
        assertEquals(View.VISIBLE, MyCreationActivity.noimage.getVisibility());
    }

    @Test
    public void emptyFolderShowsNoimage() {
        // With nothing saved, noimage is visible straight after opening.
        openMyCreations();
        assertEquals(View.VISIBLE, MyCreationActivity.noimage.getVisibility());
    }

    @Test
    public void createNewPicksAPictureForTheCropScreen() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/pick.png");
        Pictures.save(Pictures.make(300, 200), picture);
        MyCreationActivity screen = openMyCreations();
        // Create new opens a gallery pick, and the pick's result leads to the crop screen.
        screen.findViewById(R.id.txtcreatenew).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(Home_activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The picked file is decoded into MainActivity1.OriginalImages at full size, pixel for
        // pixel.
        assertEquals(0, Pictures.diff(BitmapFactory.decodeFile(picture.getPath()), MainActivity1.OriginalImages));
    }
}
