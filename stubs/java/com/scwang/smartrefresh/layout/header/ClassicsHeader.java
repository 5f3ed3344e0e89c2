/*
 * Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (not served by any registry here): the
 * refresh header that shows the pull state and the time of the last refresh, with the members the
 * app calls.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout {
    /** Texts of the header's states: pulling, refreshing, loading, release, finish, failed,
     * last update (a date pattern) and secondary; null keeps the default. */
    public static String REFRESH_HEADER_PULLING;
    public static String REFRESH_HEADER_REFRESHING;
    public static String REFRESH_HEADER_LOADING;
    public static String REFRESH_HEADER_RELEASE;
    public static String REFRESH_HEADER_FINISH;
    public static String REFRESH_HEADER_FAILED;
    public static String REFRESH_HEADER_LASTTIME;
    public static String REFRESH_HEADER_SECONDARY;

    private final TextView titleText;
    private final TextView lastTimeText;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        titleText = new TextView(context);
        titleText.setText(REFRESH_HEADER_PULLING != null ? REFRESH_HEADER_PULLING : "Pull down to refresh");
        lastTimeText = new TextView(context);
        String pattern = REFRESH_HEADER_LASTTIME != null ? REFRESH_HEADER_LASTTIME : "'Last update' MM-dd HH:mm";
        lastTimeText.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date()));
        addView(titleText);
        addView(lastTimeText);
    }

    /** Shows or hides the time of the last refresh. */
    public ClassicsHeader setEnableLastTime(boolean enable) {
        lastTimeText.setVisibility(enable ? View.VISIBLE : View.GONE);
        return this;
    }
}
