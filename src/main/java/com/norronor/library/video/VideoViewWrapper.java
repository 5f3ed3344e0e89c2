package com.norronor.library.video;

import android.content.Context;
import android.util.AttributeSet;

import com.norronor.library.gridview.NineGridViewWrapper;

/**
 * A video's cover image, clipped to rounded corners like a grid cell.
 */
public class VideoViewWrapper extends NineGridViewWrapper {
    public VideoViewWrapper(Context context) {
        super(context);
    }

    public VideoViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
