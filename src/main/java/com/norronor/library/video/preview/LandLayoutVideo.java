package com.norronor.library.video.preview;

import android.content.Context;
import android.util.AttributeSet;

import com.norronor.library.gridview.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The video preview's player, with the controls of pre_sample_video_land; its full-screen copy
 * uses the same layout.
 */
public class LandLayoutVideo extends StandardGSYVideoPlayer {
    public LandLayoutVideo(Context context) {
        super(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pre_sample_video_land;
    }
}
