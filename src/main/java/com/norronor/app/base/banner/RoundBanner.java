/*
 * The two shorter constructors chain into the three-argument one, so every way of creating the
 * banner sets its corner radius.
 */
package com.norronor.app.base.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.norronor.app.base.R;

/**
 * A banner whose pages are clipped to rounded corners (dp_8).
 */
public class RoundBanner extends BaseBanner {
    public RoundBanner(Context context) {
        this(context, null);
    }

    public RoundBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getDimension returns pixels already scaled to the screen density.
        setBannerRound(getResources().getDimension(R.dimen.dp_8));
    }
}
