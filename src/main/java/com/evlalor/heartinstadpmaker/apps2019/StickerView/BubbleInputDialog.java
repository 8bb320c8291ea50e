/*
 * A dialog with one text field and a Done button for retyping a BubbleTextView's text.
 * setBubbleTextView stores the view and fills the field with its current text; Done passes that
 * view and the typed text to the callback, then closes. The dialog writes nothing back itself, so
 * the text changes only if the callback sets it.
 */
package com.evlalor.heartinstadpmaker.apps2019.StickerView;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evlalor.heartinstadpmaker.apps2019.R;

/**
 * Edits the text of a BubbleTextView. setBubbleTextView must bind one before show(); Done hands
 * the typed text to the CompleteCallBack together with that view.
 */
public class BubbleInputDialog extends Dialog {
    public interface CompleteCallBack {
        void onComplete(View bubbleTextView, String text);
    }

    private CompleteCallBack completeCallBack;
    private BubbleTextView bubbleTextView;
    private EditText inputText;

    public BubbleInputDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_bubble_input);
        inputText = findViewById(R.id.bubble_input_text);
        Button done = findViewById(R.id.bubble_input_done);
        done.setOnClickListener(new DoneClickListener());
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        this.completeCallBack = completeCallBack;
    }

    public void setBubbleTextView(BubbleTextView bubbleTextView) {
        this.bubbleTextView = bubbleTextView;
        // The view is read at once, so it must not be null.
        inputText.setText(bubbleTextView.getText());
    }

    class DoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Without a callback, Done only closes and the typed text is dropped.
            if (completeCallBack != null) {
                completeCallBack.onComplete(bubbleTextView, inputText.getText().toString());
            }
            dismiss();
        }
    }
}
