/*
 * Moves focus to an input field and asks the input method to show or hide the keyboard for it.
 */
package com.altavik.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Shows and hides the soft keyboard for an input field. */
public class InputBoxUtils {

    public static void showInputBox(EditText editText) {
        if (editText == null) {
            return;
        }
        // The field must be focusable and focused before showSoftInput, which acts on the focused
        // view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager im = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideInputBox(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager im = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            // Hiding goes through the field's window token, and focus is cleared afterwards so the
            // field no longer holds it.
            im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.clearFocus();
    }
}
