/*
 * Shows text as a sticker by supplying an AutoResizeTextView as the main view of StickerView.
 * getMainView creates the text view lazily and caches it in tv_main, and every setter and getter
 * here works on that one view. Some methods check tv_main for null and then do nothing or return a
 * default. Others use it directly and need getMainView to have run first. Shadow colour and width
 * are kept in fields so they can be read back, and a tiled bitmap can be set as the text fill on a
 * software layer.
 */
package com.evlalor.heartinstadpmaker.apps2019.StickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class StickerTextView extends StickerView{


    private AutoResizeTextView tv_main;
    int alphaValue = 150;
    /**
     * The last values passed to setShadowColor, which the getters return; Shadow does not update
     * them.
     */
    int shadowColor;
    int shadowWidth;

    public StickerTextView(Context context) {
        super(context);
    }

    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }




    /**
     * Builds the view on the first call and returns the same one afterwards, so these defaults are
     * applied once. The text starts white, centred horizontally, at size 100 sp, with a black
     * shadow of radius 10, at most 10 lines, and fills and centres in its parent.
     */
    @Override
    public View getMainView() {
        if (tv_main != null)
            return tv_main;
        tv_main = new AutoResizeTextView(getContext());
        tv_main.setTextColor(Color.WHITE);
        tv_main.setGravity( Gravity.CENTER_HORIZONTAL );
        tv_main.setTextSize(100);

        tv_main.setShadowLayer(10,0,0,Color.BLACK);
        tv_main.setMaxLines(10);
        FrameLayout.LayoutParams params =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        tv_main.setLayoutParams(params);
        return tv_main;
    }

    /**
     * The size is in sp, as TextView.setTextSize reads it; the call is ignored before the view
     * exists.
     */
    public void setTextSize(float textsize){
        if(tv_main!=null){
            tv_main.setTextSize(textsize);
        }
    }

    /**
     * Returns pixels, as TextView.getTextSize does, or 0 before the view exists; pixelsToSp
     * converts the result back to sp.
     */
    public float getTextSixe(){
        float textSize = 0;
        if(tv_main!=null){
            textSize = tv_main.getTextSize();
        }
        return textSize;
    }
    /**
     * Only takes effect on API 21 or later, and the value is in ems.
     */
    public void setletterspacing(float letterSpacing){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            tv_main.setLetterSpacing(letterSpacing);
        }
    }

    /**
     * Animates alpha toward the value instead of setting it at once; 0 is transparent and 1 is
     * opaque.
     */
    public void setOpacity(float opac){
        tv_main.animate().alpha(opac);
    }

    /**
     * lineSpace serves as the multiplier and, plus one, as extra pixels: 2 gives double spacing
     * plus 3 pixels.
     */
    public void setLinespacing(int lineSpace)
    {
        tv_main.setLineSpacing(lineSpace+1,lineSpace);
    }

    public void setTextColor(int color) {
        if(tv_main!=null){
            tv_main.setTextColor(color);
        }
    }

    public void setText(String txt) {
        if(tv_main!=null){
            tv_main.setText(txt);
        }
    }

    /**
     * Returns null before the view exists.
     */
    public String getText() {
        String txt = null;
        if(tv_main!=null){
            txt = tv_main.getText().toString();
        }
        return txt;
    }

    public void setFontFace(Typeface font, int bold) {
        tv_main.setTypeface(font, bold);
    }


    public void curveit(Canvas canvas){
        tv_main.draw(canvas);
    }


    public void setFont(Typeface typeface) {
        tv_main.setTypeface(typeface);
    }

    @Override
    public StickerTextView getCurrentTextView() {
        return this;
    }

    public Typeface getFontType() {
        Typeface typeface=null;
        if(tv_main!=null){
            typeface = tv_main.getTypeface();
        }
        return typeface;

    }

    /**
     * True only when a typeface is set and it is bold.
     */
    public boolean getFonttype(){
        boolean checkbold=false;
        if(tv_main!=null){
            checkbold=  tv_main.getTypeface() != null && tv_main.getTypeface().isBold();
        }
        return checkbold;
    }

    public void setText_Allignment(int gravity) {

        if(tv_main!=null){
            tv_main.setGravity(gravity);
        }
    }

    /**
     * If a shader from Shade is set, the view is moved to a software layer before the shadow is
     * applied. The colour and width are stored in either case.
     */
    public void setShadowColor(int shadowcolor,int shadowWidth) {
        if(tv_main!=null){
            if(tv_main.getPaint().getShader()!=null){
                tv_main.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                tv_main.setShadowLayer(shadowWidth, 0, 0, shadowcolor);
            }
            this.shadowColor = shadowcolor;
            this.shadowWidth = shadowWidth;
            tv_main.setShadowLayer(shadowWidth, 0, 0, shadowcolor);
        }

    }

    /**
     * Returns 0 until the view exists; otherwise returns the last colour passed to setShadowColor.
     */
    public int getShadowColor(){
        int shadowColor = 0;
        if(tv_main!=null){
            shadowColor = this.shadowColor;
        }
        return shadowColor;
    }
    public int getShadowWidth(){
        int shadowWidth= 0;
        if(tv_main!=null){
            shadowWidth = this.shadowWidth;
        }
        return shadowWidth;
    }
    public void setUnderline() {
        if(tv_main!=null){

            // Only the underline flag is switched; the others, such as anti-aliasing, stay.
            if ((tv_main.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0) {
                tv_main.setPaintFlags(tv_main.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            } else {
                tv_main.setPaintFlags(tv_main.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        }

    }

    /**
     * Allows an offset shadow, and leaves the stored colour and width as they were.
     */
    public void Shadow(float radius,float dx, float dy, int shadowColor ){
        tv_main.setShadowLayer(radius, dx, dy, shadowColor);

    }


    public Paint getUnderline() {
        Paint result = null;
        if(tv_main!=null){
            tv_main.getPaintFlags();
        }
        return result;

    }

    /**
     * XOR flips the underline bit, so on text without an underline this call adds one.
     */
    public void removeUnderline()
    {
        tv_main.setPaintFlags(tv_main.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Divides by the display's scaled density: 300 px at a density of 3 gives 100 sp.
     */
    public static float pixelsToSp(Context context, float px)
    {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px/scaledDensity;
    }

    /**
     * Tiles the bitmap with REPEAT in both directions as the text fill, drawn on a software layer.
     */
    public void Shade(Bitmap bitmap) {
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
        tv_main.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        tv_main.getPaint().setShader(shader);

    }


    public void highlight() {

    }


    /**
     * Clears the layer type and the shader that Shade set, so the text draws with its plain colour
     * again.
     */
    public void RemoveShade() {
        if(tv_main!=null){
            tv_main.setLayerType(View.LAYER_TYPE_NONE, null);
            tv_main.getPaint().setShader(null);
        }
    }

    @Override
    protected void onScaling(boolean scaling) {
        super.onScaling(scaling);

    }

}
