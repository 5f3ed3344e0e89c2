/*
 * Stand-in for GSYVideoPlayer's GSYVideoType (not served): the app-wide way videos are scaled
 * on screen.
 */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    /** Keeps the video's own aspect ratio. */
    public static final int SCREEN_TYPE_DEFAULT = 0;

    private static int showType = SCREEN_TYPE_DEFAULT;

    public static void setShowType(int type) {
        showType = type;
    }
}
