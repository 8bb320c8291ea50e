package com.evlalor.heartinstadpmaker.apps2019.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.commit451.nativestackblur.NativeStackBlur;
import com.evlalor.heartinstadpmaker.apps2019.R;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.BubbleTextView;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.StickerTextView;
import com.evlalor.heartinstadpmaker.apps2019.StickerView.StickerView1;
import com.evlalor.heartinstadpmaker.apps2019.utils.MySticker;
import com.evlalor.heartinstadpmaker.apps2019.widget.TouchImageView;
import java.util.ArrayList;

public class FacebookDp extends AppCompatActivity {
    private ArrayList<View> mViewsss = new ArrayList();
    private MySticker mCurrentViewsss;
    int width;
    RelativeLayout Root;
    Bitmap res;
    ImageView bottom_img;
    TouchImageView top_img;
    SeekBar Blur_seekbar;
    private ArrayList<View> mViews = new ArrayList();
    private StickerView1 mCurrentView;
    /**
     * Static, so every instance of this activity shares one value.
     */
    public static BubbleTextView mCurrentEditTextView;
    boolean stickertVisiblity;
    public static StickerTextView textView;
    public static RelativeLayout rel_seekbar_line;

    public void letterspcingclck(View v) {

        top_img.setZoom((float) 2);
        rel_seekbar_line.setVisibility(View.INVISIBLE);

    }

    public void init() {

        ((Button) findViewById(R.id.btn1)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ALGER.TTF"));


        ((Button) findViewById(R.id.btn2)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arialbd.ttf"));
        ((Button) findViewById(R.id.btn3)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arizonia_regular_0.ttf"));
        ((Button) findViewById(R.id.btn4)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF"));
        ((Button) findViewById(R.id.btn5)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BELL.TTF"));
        ((Button) findViewById(R.id.btn6)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BELLB.TTF"));
        ((Button) findViewById(R.id.btn7)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BELLI.TTF"));
        ((Button) findViewById(R.id.btn8)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bernhc.TTF"));
        ((Button) findViewById(R.id.btn9)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/broadw.TTF"));
        ((Button) findViewById(R.id.btn10)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/brushsci.TTF"));
        ((Button) findViewById(R.id.btn11)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/CalendaryHands_PERSONAL_USE_ONLY.ttf"));
        ((Button) findViewById(R.id.btn12)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/castelar.TTF"));
        ((Button) findViewById(R.id.btn13)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/dancingScript-Regular.otf"));
        ((Button) findViewById(R.id.btn14)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/forte.TTF"));
        ((Button) findViewById(R.id.btn15)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Hugs & Kisses xoxo Demo.ttf"));
        ((Button) findViewById(R.id.btn16)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/kitten.swash.ttf"));
        ((Button) findViewById(R.id.btn17)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/magnet.TTF"));
        ((Button) findViewById(R.id.btn18)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/misteral.TTF"));
        ((Button) findViewById(R.id.btn19)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/rage.TTF"));
        ((Button) findViewById(R.id.btn20)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/remachinescript_personal_use.ttf"));
        ((Button) findViewById(R.id.btn21)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SCRIPTBL.TTF"));
        ((Button) findViewById(R.id.btn22)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/showg.TTF"));
        ((Button) findViewById(R.id.btn23)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.otf"));
        ((Button) findViewById(R.id.btn24)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ufonts.com_matura-mt-script-capitals.ttf"));
        ((Button) findViewById(R.id.btn25)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/VINERITC.TTF"));
        ((Button) findViewById(R.id.btn26)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/VIVALDII.TTF"));
        ((Button) findViewById(R.id.btn27)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/VLADIMIR.TTF"));
        ((Button) findViewById(R.id.btn28)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/harangton.TTF"));
        ((Button) findViewById(R.id.btn29)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GIGI.TTF"));
        ((Button) findViewById(R.id.btn30)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Mathlete-Bulky.otf"));
        ((Button) findViewById(R.id.btn31)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MTCORSVA.TTF"));
        ((Button) findViewById(R.id.btn32)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NIAGENG.TTF"));
        ((Button) findViewById(R.id.btn33)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BOD_BLAR.TTF"));
        ((Button) findViewById(R.id.btn34)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/mtscriptcapitals.ttf"));
    }

    /**
     * The previous text view's controls are hidden first, so only one text shows its controls.
     * currentEditTextView must not be null.
     */
    private void setCurrentEdit1(StickerTextView currentEditTextView) {
        if (textView != null) {
            textView.setControlItemsHidden(true);
        }
        if (this.mCurrentView != null) {
            this.mCurrentView.setInEdit(false);
        }
        textView = currentEditTextView;
        textView.setControlItemsHidden(false);
    }

    public void freeMemory() {
        // These calls only ask for collection; the runtime may ignore them.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    public void imagerotate() {
        // res is null until a picture is loaded. The seek bar progress is used as the blur radius.
        if (res != null) {
            bottom_img.setImageBitmap(NativeStackBlur.process(res, Blur_seekbar.getProgress()));
        }
    }


    public Bitmap ShrinkBitmap(String str, int i, int i2) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        // The first decode ran with inJustDecodeBounds set, so it returned no pixels and only
        // filled outWidth and outHeight. Height is divided by i2 before i2 is reused to hold the
        // width ratio, so these two lines must stay in this order.
        int ceil = (int) Math.ceil((double) (((float) options.outHeight) / ((float) i2)));
        i2 = (int) Math.ceil((double) (((float) options.outWidth) / ((float) i)));
        // The larger ratio wins so that both sides fit inside i by i2. For example, a 4000x3000
        // file with i=1000 and i2=1000 gives ratios 4 and 3, so inSampleSize is 4 and the result
        // is about 1000x750. If neither ratio is above 1, inSampleSize stays at 1 and the file is
        // decoded at full size. BitmapFactory rounds a sample size that is not a power of two down
        // to one, so a ratio of 3 samples by 2.
        if (ceil > 1 || i2 > 1) {
            if (ceil > i2) {
                options.inSampleSize = ceil;
            } else {
                options.inSampleSize = i2;
            }
        }

        // This flag must be cleared, or the second decode would also return null.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(str, options);
    }

    private void addStickerView1(Bitmap bits) {
        final StickerView1 stickerView = new StickerView1(getApplicationContext());
        stickerView.setBitmap(bits, width, width);
        System.out.println("bitssssssssssssssssss" + bits);
        stickertVisiblity = true;
        stickerView.setOperationListener(new StickerView1.OperationListener() {
            public void onDeleteClick() {
                mViews.remove(stickerView);
                Root.removeView(stickerView);
            }

            public void onEdit(StickerView1 stickerView) {
                // mCurrentView is not null here, because setCurrentEdit sets it when this sticker
                // is added.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onRotate(StickerView1 stickerView) {

            }

            public void onTop(StickerView1 stickerView) {
                int position = mViews.indexOf(stickerView);
                if (position != mViews.size() - 1) {
                    // Only the order of mViews changes here; the sticker is moved to the end of
                    // the list.
                    mViews.add(mViews.size(), (StickerView1) mViews.remove(position));
                }
            }
        });
        // The value -1 is MATCH_PARENT, so the sticker layer covers all of Root. It is added to
        // the list and then made current, which takes edit mode away from the sticker edited
        // before.
        Root.addView(stickerView, new RelativeLayout.LayoutParams(-1, -1));
        this.mViews.add(stickerView);
        setCurrentEdit(stickerView);

    }


    /**
     * Clears edit mode on the current text bubble and sticker before marking the new one.
     * stickerView must not be null.
     */
    private void setCurrentEdit(StickerView1 stickerView) {
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);
    }

    public static Bitmap RotateBitmap(Bitmap bitmap, float f) {
        Matrix matrix = new Matrix();
        matrix.postRotate(f);
        // With filter set to true, the rotated pixels are smoothed. For angles other than
        // multiples of 90, the output grows to hold the rotated corners.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public Bitmap resizeImageToNewSize(Bitmap bitmap, int i, int i2) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float f = i;
        float f2 = i2;
        // A bitmap that already has the target size is not rescaled, but it still goes through
        // createScaledBitmap at its own size. For example, 800x600 into 400x400 gives factors 0.5
        // and 0.667. The smaller one wins, so the result is 400x300, which fits inside the box and
        // may be short on one side.
        if (!(height == i2 && width == i)) {
            // keep the aspect ratio: use the smaller of the two scale factors
            float f3 = f / ((float) width);
            float f4 = f2 / ((float) height);
            if (f3 < f4) {
                f4 = f3;
            }
            f = ((float) width) * f4;
            f2 = ((float) height) * f4;
        }
        // The int casts truncate, so a side can come out one pixel under the exact product.
        return Bitmap.createScaledBitmap(bitmap, (int) f, (int) f2, true);
    }

    private void addStickerView(int resId) {
        removeBorder();
        final MySticker stickerView = new MySticker(this);
        stickerView.setImageResource(resId);
        stickerView.setOperationListener(new MySticker.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViewsss.remove(stickerView);
                Root.removeView(stickerView);

            }

            @Override
            public void onEdit(MySticker stickerGallryView) {
                mCurrentViewsss.setInEdit(false);
                mCurrentViewsss = stickerGallryView;
                mCurrentViewsss.setInEdit(true);


            }

            @Override
            public void onTop(MySticker stickerView) {
                int position = mViewsss.indexOf(stickerView);
                if (position == mViewsss.size() - 1) {
                    return;
                }
                MySticker stickerTextView = (MySticker) mViewsss.remove(position);
                mViewsss.add(mViewsss.size(), stickerTextView);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        Root.addView(stickerView, params);
        mViewsss.add(stickerView);
        setCurrentEdit(stickerView);
    }
}
