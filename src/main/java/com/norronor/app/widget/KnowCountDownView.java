/*
 * A label that starts a six-second countdown as soon as it is built. It shows the remaining
 * seconds after the download text and stays disabled until the count reaches zero or the timer
 * finishes.
 */
package com.norronor.app.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.peugeotmotor.app.R;

public final class KnowCountDownView extends AppCompatTextView {
    public final static long COUNT_DOWN_TIME = 6000; // 计时时长，默认6s
    public final static long TIME_TASCK = 1000; // 计时间隔，每隔一秒更新UI
    public static final Companion Companion = new Companion();
    public CountDownTimer countDownTimer;

    public KnowCountDownView(@NonNull Context context) {
        this(context, null);
    }

    public KnowCountDownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KnowCountDownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setText(context.getString(R.string.serve_device_firmware_update_start_download));
        setGravity(Gravity.CENTER);
        start();
    }

    /**
     * 开启计时
     */
    public final void start() {
        // Each call creates a new timer that ticks every TIME_TASCK milliseconds over
        // COUNT_DOWN_TIME.
        countDownTimer = new CountDownTimer(COUNT_DOWN_TIME, TIME_TASCK) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives the whole seconds left. For example, 5400 ms gives 5 and
                // is shown as the text followed by (5s), while anything under 1000 ms gives 0 and
                // takes the else branch.
                long time = millisUntilFinished / TIME_TASCK;
                if (time > 0) {
                    String format = String.format("%s(%ds)", getContext().getString(R.string.serve_device_firmware_update_start_download), time);
                    setText(format);
                    setEnabled(false);
                } else {
                    setEnabled(true);
                    setText(getContext().getString(R.string.serve_device_firmware_update_start_download));
                }
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText(getContext().getString(R.string.serve_device_firmware_update_start_download));
            }
        };
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
