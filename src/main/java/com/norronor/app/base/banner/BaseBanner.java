package com.norronor.app.base.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.norronor.app.base.api.responses.Banner;

/**
 * The app's banner view: a pager of Banner items shown through the app's BannerAdapter.
 */
public class BaseBanner extends com.youth.banner.Banner<Banner, BannerAdapter> {
    public BaseBanner(Context context) {
        super(context);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
