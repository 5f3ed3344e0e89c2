package com.norronor.app.base.framework.common;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * A player with no controls (the bare player, only a cover holder), for video banners: its cover
 * shows until it plays, and a tap on it goes to the click listener set on it.
 */
public class EmptyControlVideo extends StandardGSYVideoPlayer {
    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the video to play, with no title. */
    public void setUrl(String url, boolean cacheWithPlay) {
        setUp(url, cacheWithPlay, "");
    }
}
