/*
 * Hosts an About Us screen whose views come from AboutUsDelegate, which getDelegateClass hands to
 * BaseActivity. Callers open it through the static start, which forwards to the Companion instance
 * and then to ActivityLauncher with the given context.
 */
package com.norronor.app.ui.user.setting.aboutus;

import android.content.Context;

import com.norronor.app.base.framework.BaseActivity;

import common.helper.activity.launch.ActivityLauncher;

/**
 * 描述: 关于我们
 */
public final class AboutUsActivity extends BaseActivity<AboutUsDelegate> {

    @Override
    public Class<AboutUsDelegate> getDelegateClass() {
        return AboutUsDelegate.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {

        public Companion() {

        }

        public final void start(Context context) {
            ActivityLauncher.startActivity(context, "context", context, AboutUsActivity.class);
        }
    }

    /**
     * Static entry point that mirrors Companion.start, so Java callers need no Companion
     * reference.
     */
    public static final void start(Context context)
    {
        Companion.start(context);
    }
}
