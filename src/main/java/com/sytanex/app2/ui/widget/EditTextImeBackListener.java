/*
 * Single-method callback that receives a CustomAutoCompleteTextView control and a text string.
 */
package com.sytanex.app2.ui.widget;

public interface EditTextImeBackListener {

    public void onImeBack(CustomAutoCompleteTextView ctrl, String text);

}
