package com.norronor.library_amap.utils;

import android.os.Build;

/**
 * Facts about the phone the app runs on.
 */
public class DeviceUtils {

    /**
     * Whether the phone is a vivo one (its call screen posts no notification, so call states are
     * tracked through the telephony service instead).
     */
    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.BRAND) || "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * A density for a virtual display of the given pixel size, taking its shorter side as 360 dp
     * wide (800x480 gives 213, 1920x720 gives 320).
     */
    public static int calculateDisplayDpi(int width, int height) {
        return Math.max(1, Math.min(width, height) * 160 / 360);
    }
}
