/*
 * Soft-keyboard helpers that fetch the InputMethodManager from the given context and do nothing
 * when the context is null, or, for hide and show, when the view is null.
 */
package com.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Soft keyboard helpers. */
public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = manager(context);
        if (manager != null && view != null) {
            // Hiding needs the view's window token; flag 0 hides regardless of how the keyboard
            // was shown.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager manager = manager(context);
        if (manager != null && view != null) {
            // Focus is requested first because showSoftInput acts on the view that is receiving
            // input.
            view.requestFocus();
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void toggleSoftInput(Context context, View view) {
        InputMethodManager manager = manager(context);
        if (manager != null) {
            // Flips the keyboard's visibility, forcing it shown when hidden; the view argument is
            // not used.
            manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    private static InputMethodManager manager(Context context) {
        return context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
