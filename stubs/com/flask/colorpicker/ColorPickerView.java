/*
 * Stand-in for com.flask.colorpicker.ColorPickerView (a colour picker library), which no registry
 * here serves. Instead of a wheel it shows a grid of swatches: `density` hues across, in rows of
 * full, light and dark shades, and a row of greys from white to black. A touch picks the swatch
 * under the finger, which gets a frame, and tells the listener.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    /** Wheel styles of the library; this stand-in draws the same swatch grid for each. */
    public enum WHEEL_TYPE {
        FLOWER
    }

    private static final int ROWS = 4;

    private final Paint paint = new Paint();
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public void setInitialColor(int color) {
        selectedColor = color;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    // Colour of the swatch in the given column and row.
    private int swatch(int col, int row) {
        if (row == ROWS - 1) {
            int grey = 255 - 255 * col / (density - 1);
            return Color.rgb(grey, grey, grey);
        }
        float hue = 360f * col / density;
        float[][] shades = {{1f, 1f}, {0.45f, 1f}, {1f, 0.55f}};
        return Color.HSVToColor(new float[]{hue, shades[row][0], shades[row][1]});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width * ROWS / density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float side = (float) getWidth() / density;
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < density; col++) {
                int color = swatch(col, row);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                canvas.drawRect(col * side, row * side, (col + 1) * side, (row + 1) * side, paint);
                if (color == selectedColor) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(side / 8);
                    paint.setColor(Color.BLACK);
                    canvas.drawRect(col * side + side / 16, row * side + side / 16,
                            (col + 1) * side - side / 16, (row + 1) * side - side / 16, paint);
                    paint.setColor(Color.WHITE);
                    canvas.drawRect(col * side + side / 5, row * side + side / 5,
                            (col + 1) * side - side / 5, (row + 1) * side - side / 5, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float side = (float) getWidth() / density;
        int col = (int) (event.getX() / side);
        int row = (int) (event.getY() / side);
        if (col < 0 || col >= density || row < 0 || row >= ROWS) {
            return true;
        }
        int color = swatch(col, row);
        if (color != selectedColor) {
            selectedColor = color;
            invalidate();
            if (listener != null) {
                listener.onColorSelected(color);
            }
        }
        return true;
    }
}
