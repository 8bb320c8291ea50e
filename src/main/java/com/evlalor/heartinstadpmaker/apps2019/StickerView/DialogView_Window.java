/*
 * Lets the user edit the text of a StickerTextView in a dialog. A caller creates the dialog and
 * passes the sticker to setUpdateText, which copies the sticker's text into the edit field. Save
 * writes the trimmed text back to the sticker and to shared preferences, then closes the dialog.
 * Cancel also clears the field, but back and stop only hide the keyboard and close. The focus
 * listeners post a runnable that sets the window's soft input mode and toggles the keyboard once
 * the field gains focus.
 */
package com.evlalor.heartinstadpmaker.apps2019.StickerView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.evlalor.heartinstadpmaker.apps2019.R;

public class DialogView_Window extends Dialog {

    /**
     * The sticker being edited. setUpdateText sets it, and textud writes to it, so setUpdateText
     * has to run before a save.
     */
    public StickerTextView updatedTextview;
    EditText updateText;
    ImageButton cancel_dialog, setText;
    String preferenceName = "TextViewData";
    /**
     * Assigned in setUpdateText and again in InitKeyboardRunnable. KeyboardShowRunnable uses it
     * without fetching it, which works because setUpdateText assigns it before installing that
     * listener.
     */
    InputMethodManager inputMethodManager;

    public DialogView_Window(@NonNull Context context) {
        super(context);
        intiView();
    }

    public void intiView() {
        // The layout must be set before the findViewById calls below, which search it for the
        // buttons and the field.
        setContentView(R.layout.dialog);

        cancel_dialog = findViewById(R.id.cancel_dialog);
        setText = findViewById(R.id.setText_inStickerView);
        updateText = findViewById(R.id.textEdit_update);


        /*when the dialog is initialised, set the default text in the edit text*/
        if (updateText.getText().length() == 0) {
            updateText.setText("Double tap to edit");
        }

        // This is the first focus listener; setUpdateText later replaces it with
        // KeyboardShowFocusListener.
        updateText.setOnFocusChangeListener(new InitKeyboardFocusListener());
        updateText.requestFocus();

        SaveTextClickListener saveTextClickListener = new SaveTextClickListener();
        setText.setOnClickListener(saveTextClickListener);

        CancelClickListener cancelClickListener = new CancelClickListener();
        cancel_dialog.setOnClickListener(cancelClickListener);

    }

    /**
     * Fills the field from the sticker; an empty sticker text falls back to the placeholder. It
     * also installs the focus listener that reuses the input manager fetched here.
     */
    public void setUpdateText(StickerTextView textView) {
        updatedTextview = textView;
        System.out.println("############ stickerTextView .getText " + updatedTextview.getText());
        updateText.setText(updatedTextview.getText());
        if (updateText.getText().length() == 0) {
            updateText.setText("Double tap to edit");
        }
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isAcceptingText()) {
            System.out.println("Software Keyboard was shown");
        } else {
            System.out.println("Software Keyboard was not shown");
        }
        updateText.setOnFocusChangeListener(new KeyboardShowFocusListener());

    }

    /**
     * The trimmed text, for example "  Hi " becoming "Hi", goes to the sticker and to preferences.
     * The keyboard is hidden before dismiss, while the dialog still has a focused view to take the
     * window token from. The field is cleared last so a reused dialog starts empty.
     */
    public void textud() {
        String text_update = updateText.getText().toString().trim();
        updatedTextview.setText(text_update);
        ShredPreferenceName(text_update);


        InvisibleSoftKeyBoard();
        dismiss();
        updateText.setText(null);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isShowing()) {
            dismiss();
        }
        InvisibleSoftKeyBoard();
        dismiss();
    }

    /**
     * Does nothing when no view in the dialog has focus, because the window token comes from the
     * focused view.
     */
    public void InvisibleSoftKeyBoard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Stores the text in the private file named by preferenceName under one fixed key, so each
     * save replaces the previous one.
     */
    public void ShredPreferenceName(String textContent) {
        SharedPreferences file = getContext().getSharedPreferences(preferenceName, getContext().MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = file.edit();
        prefsEditor.putString("isCommingfromPreviousActivity", textContent);
        prefsEditor.apply();
        prefsEditor.commit();
    }

    /**
     * Returns the text stored by ShredPreferenceName, or null if nothing has been stored yet.
     */
    public String GetSharepreFerenceName() {
        SharedPreferences file = getContext().getSharedPreferences(preferenceName, getContext().MODE_PRIVATE);
        String checkFirst = file.getString("isCommingfromPreviousActivity", null);
        System.out.println("!!!!!!!!!!!!! checkFirst " + checkFirst);
        return checkFirst;
    }

    @Override
    protected void onStop() {
        super.onStop();
        InvisibleSoftKeyBoard();
        this.dismiss();
    }

    /**
     * Implements both click interfaces so one object can serve a view or a dialog button. Only the
     * view form is registered here, and both forms run textud.
     */
    class SaveTextClickListener implements

            DialogInterface.OnClickListener, View.OnClickListener {
        public void onClick(View v) {
            textud();

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            textud();
        }
    }


    /**
     * Both forms discard the edit: they clear the field, hide the keyboard and close, leaving the
     * sticker unchanged.
     */
    class CancelClickListener implements

            DialogInterface.OnClickListener, View.OnClickListener {


        @Override
        public void onClick(View v) {
            updateText.setText(null);
            InvisibleSoftKeyBoard();
            dismiss();
        }

        public void onClick(DialogInterface dialog, int which) {
            updateText.setText(null);
            InvisibleSoftKeyBoard();
            dismiss();
        }
    }


    class InitKeyboardFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Posting defers the keyboard request until the current focus event has finished.
            // Losing focus asks for no keyboard.
            if (hasFocus) {
                updateText.post(new InitKeyboardRunnable());
            }
        }

        /**
         * Sets the window's soft input mode to visible, toggles the keyboard with SHOW_FORCED,
         * then requests focus on the field again.
         */
        class InitKeyboardRunnable implements Runnable {
            @Override
            public void run() {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInputFromWindow(updateText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                updateText.requestFocus();
            }
        }
    }

    class KeyboardShowFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                updateText.post(new KeyboardShowRunnable());
            }
        }

        /**
         * Same steps as InitKeyboardRunnable, but it reuses the input manager fetched in
         * setUpdateText.
         */
        class KeyboardShowRunnable implements Runnable {
            @Override
            public void run() {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                inputMethodManager.toggleSoftInputFromWindow(updateText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                updateText.requestFocus();
            }
        }
    }
}
