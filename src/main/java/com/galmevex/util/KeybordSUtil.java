/*
 * Shows or hides the soft keyboard for one EditText. The open and close pair call
 * InputMethodManager directly, while showSoftInputFromWindow sets the activity window's soft-input
 * mode instead.
 */
package com.galmevex.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeybordSUtil {

    public static void openKeybord(EditText editText, Context context) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput acts on the focused view, which is why requestFocus runs first;
        // SHOW_IMPLICIT is a request the input method may decline.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Focuses the field and asks the window to show the keyboard with it.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Making the field focusable in both modes lets requestFocus succeed even when the layout
        // had turned focus off.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
