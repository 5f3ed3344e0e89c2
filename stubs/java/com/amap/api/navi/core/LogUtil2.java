/* Stand-in for the AMap navigation SDK's internal log (the AMap SDK is not served here): writes to the system log. */
package com.amap.api.navi.core;

import android.util.Log;

public final class LogUtil2 {
    private LogUtil2() {
    }

    public static void writeLog(String message) {
        Log.i("AMapNavi", message);
    }

    public static void writeTaggedLog(String tag, String message) {
        Log.i(tag, message);
    }
}
