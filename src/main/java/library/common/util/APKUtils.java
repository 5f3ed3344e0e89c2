/*
 * Static helpers for the debug-build flag and for hiding or showing the soft keyboard.
 */
package library.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The app's build flag and the soft keyboard.
 */
public final class APKUtils {
    /** Whether the app is a debuggable build; set by init. */
    public static boolean isDebug = false;

    private APKUtils() {
    }

    public static void init(Context context) {
        // Reads FLAG_DEBUGGABLE from the application info; until this runs, isDebug stays false.
        isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void hideSoftInputFromWindow(Activity activity) {
        View focus = activity.getCurrentFocus();
        // There is nothing to hide when no view in the activity has focus; the keyboard is closed
        // through that view's window token.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, View view) {
        // Focusing the view first makes it the target the keyboard types into.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
