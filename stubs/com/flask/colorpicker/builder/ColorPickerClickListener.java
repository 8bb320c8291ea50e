/*
 * Stand-in for com.flask.colorpicker.builder.ColorPickerClickListener (a colour picker library),
 * which no registry here serves: the positive button's callback, with the picked colour (and, as
 * allColors, the picked colours: here just that one).
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
