/*
 * Exercises the editor screen, FacebookDp, under Robolectric through its own buttons. Each test
 * calls open with a layout format, which saves a fresh 200x200 picture to the cache folder, starts
 * the editor with its URI and keeps the controller, the editor and its Root layout. Checks go
 * through three helpers: shot lays out Root again and draws it so newly added stickers and texts
 * appear, shown reads an ImageView's bitmap, and count counts Root's direct children of a type.
 * Text from AddTextActivity reaches the editor through statics on FacebookDp that it picks up on
 * resume, which the tests trigger with pause then resume; resetStatics clears those statics before
 * each test.
 */
package com.evlalor.heartinstadpmaker.apps2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.BubbleTextView;
import com.evlalor.heartinstadpmaker.apps2019.activity.AddTextActivity;
import com.evlalor.heartinstadpmaker.apps2019.activity.BlurMask;
import com.evlalor.heartinstadpmaker.apps2019.activity.Booleanclass;
import com.evlalor.heartinstadpmaker.apps2019.activity.FacebookDp;
import com.evlalor.heartinstadpmaker.apps2019.activity.MainActivity1;
import com.evlalor.heartinstadpmaker.apps2019.activity.ReverseBlur;
import com.evlalor.heartinstadpmaker.apps2019.utils.MySticker;
import com.flask.colorpicker.ColorPickerView;
import java.io.File;
import java.io.IOException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The editor screen, through its own buttons, on a picture the test makes. */
@RunWith(RobolectricTestRunner.class)
public class FacebookDpTest {
    /**
     * Set by open, so every test must call open before using these.
     */
    private ActivityController<FacebookDp> controller;
    private FacebookDp editor;
    private RelativeLayout root;
    private Bitmap picture;

    @Before
    public void resetStatics() {
        // Statics live as long as the class, across tests in the same run; left over, a previous
        // test's text or sticker count would carry into the next.
        FacebookDp.textBitmap = null;
        FacebookDp.mCurrentEditTextView = null;
        Booleanclass.textstickercount = 0;
        MainActivity1.storagePath1 = null;
    }

    private void open(int format) throws IOException {
        // The format static that the editor reads: 1 gives a square area, 2 an 8:5 one, and 3 is
        // used for the blur results.
        MainActivity1.value = format;
        picture = Pictures.make(200, 200);
        Intent intent = new Intent().putExtra("image_Uri", save(picture, "picture.png").toString());
        // setup takes the editor through create, start and resume in one call.
        controller = Robolectric.buildActivity(FacebookDp.class, intent).setup();
        editor = controller.get();
        root = editor.findViewById(R.id.root);
        // Runs what the editor posted while starting, so the picture is in place before the test
        // looks.
        idle();
    }

    private static Uri save(Bitmap bitmap, String name) throws IOException {
        // Returns the file URI, which the editor gets as a string extra.
        return Pictures.save(bitmap, new File(RuntimeEnvironment.getApplication().getCacheDir(), name));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    /** What Root draws now, after laying out the views added since the last frame. */
    private Bitmap shot() {
        // Measures Root exactly at its present size and lays it out at its present bounds, so
        // children added since the last layout get a size; without this they would draw at zero
        // size and shot would miss them.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        return Pictures.draw(root);
    }

    private Bitmap shown(int id) {
        // The ImageView's drawable must be a BitmapDrawable, or the cast throws.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(id)).getDrawable()).getBitmap();
    }

    private int count(Class<?> type) {
        int n = 0;
        // Only Root's direct children are counted; stickers and bubbles are added there.
        for (int i = 0; i < root.getChildCount(); i++) if (type.isInstance(root.getChildAt(i))) n++;
        return n;
    }

    private static void tap(View view, float x, float y) {
        // Coordinates are in the view's own frame; the 10 ms gap keeps the pair a tap rather than
        // a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void pressOk() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The editor's dialogs come from either the platform or the support AlertDialog, so both
        // kinds are handled.
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
    }

    /** Screen x, y of a corner (0 top left, 1 top right) of a w x h sticker placed in the middle of Root. */
    private float[] corner(int w, int h, int which) {
        // The handle size, 32 dp in pixels; the sticker is scaled to fit Root less this margin and
        // never enlarged, since the scale is at most 1.
        float button = 32 * editor.getResources().getDisplayMetrics().density;
        // At density 1 on a 320 px Root, a 400 x 200 sticker gets min(1, 288/400, 288/200) = 0.72
        // and is drawn 288 x 144.
        float scale = Math.min(1f, Math.min((root.getWidth() - button) / w, (root.getHeight() - button) / h));
        // Centred: with those numbers, left = (320 - 288) / 2 = 16 and top = (320 - 144) / 2 = 88.
        float left = (root.getWidth() - w * scale) / 2, top = (root.getHeight() - h * scale) / 2;
        // Both corners share the top edge; which 0 gives the left x, any other value the right.
        return new float[] {which == 0 ? left : left + w * scale, top};
    }

    @Test
    public void pictureSitsOnASquareBlurredCopyWhoseBlurTheSliderSets() throws Exception {
        open(1);
        // In format 1 Root is a square as wide as the screen.
        int width = editor.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, root.getWidth());
        assertEquals(width, root.getHeight());
        // The top image keeps the picture's own size, 200 px wide.
        assertEquals(picture.getWidth(), shown(R.id.top_image).getWidth());
        // A sharp copy scaled to Root; the background differs from it in over half the pixels, so
        // it is not just the picture stretched.
        Bitmap sharp = Bitmap.createScaledBitmap(picture, width, width, false);
        assertTrue(Pictures.diff(sharp, shown(R.id.bottom_image)) > width * width / 2);

        // button3 shows the slider layout; the background from before any slider change is kept to
        // compare.
        click(R.id.button3);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rotate_layout).getVisibility());
        Bitmap blur20 = shown(R.id.bottom_image);
        ((SeekBar) editor.findViewById(R.id.rotate_value)).setProgress(3);
        // Slider value 3 gives a background closer to the sharp copy than the starting one, yet
        // still different from it in over half the pixels.
        Bitmap blur3 = shown(R.id.bottom_image);
        assertTrue(Pictures.diff(blur20, blur3) > width * width / 2);
        assertTrue(Pictures.diff(sharp, blur3) < Pictures.diff(sharp, blur20));
    }

    @Test
    public void formatTwoGivesAnEightByFivePictureArea() throws Exception {
        open(2);
        // Height is 5/8 of width, within 1 px for integer rounding.
        assertEquals(root.getWidth() * 5 / 8, root.getHeight(), 1);
        // The background fills Root's whole height.
        assertEquals(root.getHeight(), shown(R.id.bottom_image).getHeight());
    }

    @Test
    public void aPatternReplacesTheBackground() throws Exception {
        open(1);
        Bitmap before = shot();
        click(R.id.button9);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.patterns).getVisibility());
        click(R.id.img_pattren1);
        Bitmap after = shot();
        // Pixel (3,3) lies in the background and the middle in the picture, which the pattern
        // leaves alone.
        assertNotEquals(before.getPixel(3, 3), after.getPixel(3, 3));
        assertEquals(before.getPixel(root.getWidth() / 2, root.getHeight() / 2),
                after.getPixel(root.getWidth() / 2, root.getHeight() / 2));
    }

    @Test
    public void aFrameBordersThePictureAndLetsItShowInTheMiddle() throws Exception {
        open(1);
        Bitmap before = shot();
        click(R.id.buttonframe);
        click(R.id.f1);
        Bitmap after = shot();
        // Pixel (1,1) is on the frame's border, while the middle still shows the picture.
        assertNotEquals(before.getPixel(1, 1), after.getPixel(1, 1));
        assertEquals(before.getPixel(root.getWidth() / 2, root.getHeight() / 2),
                after.getPixel(root.getWidth() / 2, root.getHeight() / 2));
    }

    @Test
    public void aStickerShowsAndItsDeleteHandleRemovesIt() throws Exception {
        open(1);
        Bitmap before = shot();
        click(R.id.button1);
        click(R.id.st1);
        // The sticker is added to Root as a MySticker child and changes what Root draws.
        assertEquals(1, count(MySticker.class));
        assertTrue(Pictures.diff(before, shot()) > 0);

        // The handles' places depend on the sticker art's size, so it is decoded here to find
        // them.
        Bitmap art = BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker1);
        // Corner 0, the top left, carries the delete handle.
        float[] delete = corner(art.getWidth(), art.getHeight(), 0);
        // The sticker is Root's last child, and the tap goes to it directly.
        tap(root.getChildAt(root.getChildCount() - 1), delete[0], delete[1]);
        assertEquals(0, count(MySticker.class));
        // After the delete, Root draws exactly as it did before the sticker.
        assertEquals(0, Pictures.diff(before, shot()));
    }

    @Test
    public void typedTextComesBackAsAStickerThatItsTopHandleDuplicates() throws Exception {
        open(1);
        click(R.id.button4);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(AddTextActivity.class.getName(), next.getComponent().getClassName());
        AddTextActivity addText = Robolectric.buildActivity(AddTextActivity.class, next).setup().get();
        ((EditText) addText.findViewById(R.id.et_text)).setText("Hi");
        ((SeekBar) addText.findViewById(R.id.seek_opacity)).setProgress(60);
        idle();
        // Done finishes AddTextActivity and leaves the rendered text in the static
        // FacebookDp.textBitmap.
        addText.findViewById(R.id.done).performClick();
        assertTrue(addText.isFinishing());
        Bitmap text = FacebookDp.textBitmap;
        assertNotNull(text);

        Bitmap before = shot();
        // The editor picks up textBitmap when it resumes, so pause then resume plays the return
        // from AddTextActivity.
        controller.pause().resume();
        idle();
        assertEquals(1, count(MySticker.class));
        assertEquals(0.6f, root.getChildAt(root.getChildCount() - 1).getAlpha(), 0.001f);
        assertEquals(0, count(BubbleTextView.class));
        // No bubble came, so the text bar (whose random-colour tool needs one) stays hidden.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.linear_modifytextButton).getVisibility());
        assertTrue(Pictures.diff(before, shot()) > 0);

        // Corner 1, the top right, carries the handle that duplicates the sticker.
        float[] top = corner(text.getWidth(), text.getHeight(), 1);
        tap(root.getChildAt(root.getChildCount() - 1), top[0], top[1]);
        assertEquals(2, count(MySticker.class));
    }

    @Test
    public void aFilterChangesTheTopPictureAndTwoFiltersDiffer() throws Exception {
        open(1);
        // Kept to check both filters against the unfiltered picture.
        Bitmap original = shown(R.id.top_image);
        click(R.id.effects);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.effectsscroll).getVisibility());
        // Each filter must change the top picture, and the two must differ from each other.
        click(R.id.effect1);
        Bitmap saturated = shown(R.id.top_image);
        assertTrue(Pictures.diff(original, saturated) > 0);
        click(R.id.effect12);
        Bitmap blue = shown(R.id.top_image);
        assertTrue(Pictures.diff(original, blue) > 0);
        assertTrue(Pictures.diff(saturated, blue) > 0);
    }

    @Test
    public void theChosenColourFillsTheBackground() throws Exception {
        open(1);
        click(R.id.color_select);
        // The colour picker sits inside the dialog's window, so it is found by walking that
        // window's decor view.
        ColorPickerView picker = findPicker((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The picker is treated as 12 columns of square cells, so side is one cell.
        float side = (float) picker.getWidth() / 12;
        // Column 4 of the first row: hue 120, full green.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, side * 4.5f, side / 2, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, side * 4.5f, side / 2, 0));
        // OK applies the chosen colour to the background.
        pressOk();
        // Pixel (3,3) is background, outside the picture.
        assertEquals(Color.GREEN, shot().getPixel(3, 3));
    }

    /**
     * Depth-first through the view tree; returns the first ColorPickerView found, or null when
     * there is none.
     */
    private static ColorPickerView findPicker(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ColorPickerView) return (ColorPickerView) child;
            if (child instanceof ViewGroup) {
                ColorPickerView found = findPicker((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void comingBackFromAddTextWithNothingAddsOneBubbleAndShowsTheTextBar() throws Exception {
        open(1);
        click(R.id.button4);
        AddTextActivity addText = Robolectric.buildActivity(AddTextActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // Done with nothing typed; after the return, Root gets one bubble rather than a sticker.
        addText.findViewById(R.id.done).performClick();
        assertTrue(addText.isFinishing());
        controller.pause().resume();
        idle();
        assertEquals(1, count(BubbleTextView.class));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.linear_modifytextButton).getVisibility());
        // A second resume adds no second bubble, so the return is handled once.
        controller.pause().resume();
        idle();
        assertEquals(1, count(BubbleTextView.class));
    }

    @Test
    public void aBubbleTextTakesBoldAFontAndTypedText() throws Exception {
        open(1);
        // Resuming without finishing AddTextActivity also yields one bubble, which becomes the
        // current edit view.
        click(R.id.button4);
        controller.pause().resume();
        idle();
        BubbleTextView bubble = FacebookDp.mCurrentEditTextView;
        Bitmap plain = shot();

        click(R.id.font_alligment);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.format_allignment).getVisibility());
        click(R.id.bold);
        // The bold state is held on the bubble itself.
        assertTrue(bubble.getboldstatus());
        Bitmap bold = shot();
        assertTrue(Pictures.diff(plain, bold) > 0);

        click(R.id.font_changing);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.font_test).getVisibility());
        // Choosing a font changes the drawing again.
        click(R.id.btn1);
        assertTrue(Pictures.diff(bold, shot()) > 0);

        // A tap on the bubble opens its input dialog.
        tap(bubble, root.getWidth() / 2f, root.getHeight() / 2f);
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.bubble_input_text)).setText("Hello");
        input.findViewById(R.id.bubble_input_done).performClick();
        assertEquals("Hello", bubble.getText());

        // A second bubble, then a tap back on the first: the bold button shows the tapped one's state.
        float x = root.getWidth() / 2f, y = root.getHeight() / 2f, low = root.getHeight() - 20;
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, x, low, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, low, 0));
        click(R.id.button4);
        controller.pause().resume();
        idle();
        // The new bubble becomes the current edit view.
        assertNotEquals(bubble, FacebookDp.mCurrentEditTextView);
        tap(root, x, low);
        // A tap where the first bubble now sits makes it current again.
        assertEquals(bubble, FacebookDp.mCurrentEditTextView);
        // The bold button shows the first bubble's bold state with this tint in SRC_ATOP mode.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#05fceb"), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) editor.findViewById(R.id.bold)).getColorFilter());
    }

    @Test
    public void resetRemovesStickersAndTextsAndRestoresThePicture() throws Exception {
        open(1);
        Bitmap start = shot();
        // A sticker, a bubble and a filter are added so reset has something to undo.
        click(R.id.button1);
        click(R.id.st1);
        click(R.id.button4);
        controller.pause().resume();
        idle();
        click(R.id.effects);
        click(R.id.effect1);
        assertTrue(Pictures.diff(start, shot()) > 0);

        click(R.id.resetbutton);
        // Reset asks first; after OK, all added views and the filter are gone.
        pressOk();
        assertEquals(0, count(MySticker.class));
        assertEquals(0, count(BubbleTextView.class));
        // The top image is back to the original picture in size and pixels.
        assertEquals(picture.getWidth(), shown(R.id.top_image).getWidth());
        assertEquals(0, Pictures.diff(picture, shown(R.id.top_image)));
    }

    @Test
    public void blurMaskAndReverseBlurResultsReplacePictureAndSquareBackground() throws Exception {
        // Format 3, whose background is checked as a Root-width square.
        open(3);
        ShadowActivity shadow = shadowOf(editor);
        Bitmap oldBackground = shown(R.id.bottom_image);

        click(R.id.blur_mask);
        Intent mask = shadow.getNextStartedActivityForResult().intent;
        assertEquals(BlurMask.class.getName(), mask.getComponent().getClassName());
        // A 120 x 90 picture made here is returned as BlurMask's result under code 8, in the
        // "Bitmap" extra.
        Bitmap masked = Pictures.make(120, 90);
        shadow.receiveResult(mask, 8, new Intent().putExtra("Bitmap", save(masked, "mask.png").toString()));
        idle();
        // The top image becomes exactly the returned picture.
        assertEquals(0, Pictures.diff(masked, shown(R.id.top_image)));
        Bitmap maskBackground = shown(R.id.bottom_image);
        // The background is rebuilt from it and differs in over half the pixels of a Root-width
        // square.
        assertTrue(Pictures.diff(oldBackground, maskBackground) > root.getWidth() * root.getWidth() / 2);

        click(R.id.blur);
        Intent reverse = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ReverseBlur.class.getName(), reverse.getComponent().getClassName());
        // A 90 x 120 picture is returned as ReverseBlur's result under code 2, in the "image-uriB"
        // extra.
        Bitmap reversed = Pictures.make(90, 120);
        shadow.receiveResult(reverse, 2, new Intent().putExtra("image-uriB", save(reversed, "reverse.png").toString()));
        idle();
        assertEquals(0, Pictures.diff(reversed, shown(R.id.top_image)));
        assertTrue(Pictures.diff(maskBackground, shown(R.id.bottom_image)) > root.getWidth() * root.getWidth() / 2);

        // Results whose file is gone leave the picture as it is.
        String gone = Uri.fromFile(new File(editor.getCacheDir(), "gone.png")).toString();
        // The same request intents are reused with a URI whose file was never written.
        shadow.receiveResult(mask, 8, new Intent().putExtra("Bitmap", gone));
        shadow.receiveResult(reverse, 2, new Intent().putExtra("image-uriB", gone));
        idle();
        assertEquals(0, Pictures.diff(reversed, shown(R.id.top_image)));
    }
}
