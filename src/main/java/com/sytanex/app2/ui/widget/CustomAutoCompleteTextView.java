package com.sytanex.app2.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

/**
 * AutoCompleteTextView that reports the back key pressed while the keyboard is up, which
 * onKeyPreIme sees before the IME closes.
 */
public class CustomAutoCompleteTextView extends AutoCompleteTextView {

    private EditTextImeBackListener onImeBack;

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEditTextImeBackListener(EditTextImeBackListener listener) {
        onImeBack = listener;
    }

    /**
     * The listener runs once per press, on the key release. The event is not consumed, so the
     * keyboard still closes.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onImeBack != null) {
            onImeBack.onImeBack(this, getText().toString());
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
