/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served by any registry here): the
 * player with its controls, which app players extend with their own layout. Everything it does
 * is in the GSYVideoPlayer stand-in; bare, it has only a thumbnail holder.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
