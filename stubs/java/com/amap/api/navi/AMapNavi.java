/*
 * Stand-in for the AMap navigation SDK's entry point (the AMap SDK is not served here): keeps the
 * API key the app registers.
 */
package com.amap.api.navi;

import android.content.Context;

public class AMapNavi {
    private static String apiKey;

    public static void setApiKey(Context context, String key) {
        apiKey = key;
    }

    public static String getApiKey() {
        return apiKey;
    }
}
