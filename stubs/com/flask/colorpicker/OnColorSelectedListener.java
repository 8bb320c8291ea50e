/*
 * Stand-in for com.flask.colorpicker.OnColorSelectedListener (a colour picker library), which no
 * registry here serves: told each time the user picks a colour in the picker.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
