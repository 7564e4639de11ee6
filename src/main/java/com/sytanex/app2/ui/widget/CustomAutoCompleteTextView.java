package com.sytanex.app2.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

import java.util.Map;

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
     * A chosen suggestion row (a map, as PlacesTask and MainFragment fill the list) puts its "description" in the field.
     */
    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        return selectedItem instanceof Map ? (CharSequence) ((Map<?, ?>) selectedItem).get("description") : super.convertSelectionToString(selectedItem);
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
