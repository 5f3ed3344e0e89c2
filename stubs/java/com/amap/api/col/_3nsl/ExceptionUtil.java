/* Stand-in for a helper of the AMap navigation SDK's internal package (the AMap SDK is not served here): an exception as log text. */
package com.amap.api.col._3nsl;

import android.util.Log;

public final class ExceptionUtil {
    private ExceptionUtil() {
    }

    public static String getErrorString(Throwable error) {
        return Log.getStackTraceString(error);
    }
}
