/*
 * Countdown that locks a TextView used as a resend button. The constructor disables it, each tick
 * shows the remaining seconds, and finishing re-enables it with the highlight color. The caller
 * must still call start() to begin counting.
 */
package com.norronor.app.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peugeotmotor.app.R;

/**
 * @description 倒计时 timer
 */
public class TimeCount extends CountDownTimer {

    public TextView button;
    public Context context;

    public TimeCount(Context context, long millisInFuture, TextView button, int color_text) {
        // Ticks every TIME_TASCK, which is 1000 ms. color_text is a color value, not a resource
        // id, because it goes straight to setTextColor.
        super(millisInFuture, TIME_TASCK);
        this.context = context;
        this.button = button;
        this.button.setTextColor(color_text);
        this.button.setEnabled(false);
    }

    public final static int TIME_TASCK = 1000;

    @Override
    public void onFinish() {//计时完毕时触发
        button.setText(context.getString(R.string.sign_in_send_code_again));
        button.setEnabled(true);
        button.setTextColor(
                ContextCompat.getColor(context, com.norronor.amap.R.color.text_color_high_light_theme)
        );
    }
    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        // Integer division floors the seconds: with 59400 ms left the text shows 59s. Below 1000
        // ms the result is 0, so the text stays unchanged until onFinish.
        Long totalSecond = millisUntilFinished / TIME_TASCK;
        if (totalSecond > 0) {
            button.setText(String.format(
                    "%s(%ds)",
                    context.getString(R.string.sign_in_send_code_again),
                    totalSecond
            ));
            button.setEnabled(false);
        }
    }
}
