/*
 * Thin wrappers over Android's Log; the forms without a tag argument use the shared tag App.
 */
package library.common.util;

import android.util.Log;

/**
 * The app's log calls, on Android's log.
 */
public final class LogUtils {
    private static final String TAG = "App";

    private LogUtils() {
    }

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into the text null instead of passing null to Log.
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
