/*
 * Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (not served by any registry here): the
 * load-more footer that shows the pull-up state, with the members the app calls.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ClassicsFooter extends LinearLayout {
    /** Texts of the footer's states: pull up, release, loading, refreshing, finish, failed and
     * nothing more; null keeps the default. */
    public static String REFRESH_FOOTER_PULLING;
    public static String REFRESH_FOOTER_RELEASE;
    public static String REFRESH_FOOTER_LOADING;
    public static String REFRESH_FOOTER_REFRESHING;
    public static String REFRESH_FOOTER_FINISH;
    public static String REFRESH_FOOTER_FAILED;
    public static String REFRESH_FOOTER_NOTHING;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        TextView titleText = new TextView(context);
        titleText.setText(REFRESH_FOOTER_PULLING != null ? REFRESH_FOOTER_PULLING : "Pull up to load more");
        addView(titleText);
    }
}
