/*
 * Static helpers that ask the InputMethodManager to show or hide the soft keyboard for a given
 * view, or for whichever view of an activity is focused.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtils {

    public static void showKeyboard(View view) {
        // showSoftInput acts on a focused view, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes by the view's window token, so it closes the keyboard of the window that
        // holds the view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard from whichever view of the activity has the focus.
     */
    public static void hideKeyboard(Activity activity) {
        // With no focused view nothing is hidden, and the call returns quietly.
        View view = activity.getCurrentFocus();
        if (view != null) {
            hideKeyboard(view);
        }
    }
}
