package com.norronor.library_amap.utils;

import android.content.Context;

/**
 * Screen sizes for the cast stream.
 */
public class ScreenUtils {

    /** The screen's width and height in pixels. */
    public static int[] getScreenSize(Context context) {
        return com.norronor.library.util.ScreenUtils.getScreenSize(context);
    }

    /** The size rounded up to a multiple of 16, as video encoders want (700 gives 704). */
    public static int align16(int size) {
        return (size + 15) & ~15;
    }
}
