/*
 * A text view used as a code-request button: a click only runs the optional checkListener, and the
 * caller decides when to call start(). start() builds a TimeCount over COUNT_DOWN_TIME
 * milliseconds and passes it this view and the shallow theme color. stop() cancels whatever
 * TimeCount exists and restores the text, highlight color and enabled state that the constructor
 * set.
 */
package com.norronor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.peugeotmotor.app.R;
import com.norronor.app.util.TimeCount;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CountDownView extends AppCompatTextView {
    /**
     * Holds an accessor for the countdown length; getCOUNT_DOWN_TIME() returns the same 60000
     * value as the static field.
     */
    public static final Companion Companion = new Companion();
    public final static long COUNT_DOWN_TIME = 60000; // 计时时长，默认60s
    /**
     * Null until the first start(), and each start() assigns a new instance.
     */
    public TimeCount timeCount; // 计时
    public Function0<Unit> checkListener; // 点击检查事件

    public CountDownView(@NonNull Context context) {
        this(context, null);
    }

    public CountDownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setText(context.getString(R.string.common_phone_code));
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(context, com.norronor.amap.R.color.text_color_high_light_theme));
        // Clicking never starts the countdown by itself, and with no listener set a click does
        // nothing.
        setOnClickListener(view -> {
            if (checkListener != null) {
                checkListener.invoke();
            }
        });
    }

    public final Function0<Unit> getCheckListener() {
        return checkListener;
    }

    public final void setCheckListener(Function0<Unit> checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * 开启计时
     */
    public final void start() {
        this.timeCount = new TimeCount(getContext(),
                // 计时时长（毫秒）
                COUNT_DOWN_TIME,
                this,
                ContextCompat.getColor(getContext(), com.norronor.amap.R.color.text_color_shallow_two_theme));
        timeCount.start();
    }

    /**
     * 结束计时
     */
    public final void stop() {
        // stop() can reset the view even if start() was never called, because the text, color and
        // enabled state are restored whether or not a timer exists.
        if (timeCount != null) {
            timeCount.cancel();
        }
        setText(getContext().getString(R.string.common_phone_code));
        setTextColor(ContextCompat.getColor(getContext(), com.norronor.amap.R.color.text_color_high_light_theme));
        setEnabled(true);
    }

    public static final class Companion {
        public Companion() {
        }

        public final long getCOUNT_DOWN_TIME() {
            return CountDownView.COUNT_DOWN_TIME;
        }
    }
}
