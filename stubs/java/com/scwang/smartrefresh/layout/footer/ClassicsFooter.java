/*
 * Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (not served by any registry here): the
 * load-more footer that shows the pull-up state, with the members the app calls under the names it
 * calls them by.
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
    public static String r;
    public static String s;
    public static String t;
    public static String u;
    public static String v;
    public static String w;
    public static String x;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        TextView titleText = new TextView(context);
        titleText.setText(r != null ? r : "Pull up to load more");
        addView(titleText);
    }
}
