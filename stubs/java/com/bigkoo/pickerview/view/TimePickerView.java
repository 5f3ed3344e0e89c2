/*
 * Stand-in for Android-PickerView 4.x's TimePickerView (com.contrarywind, not served by any
 * registry here): a bottom sheet with a cancel and a confirm button over one wheel per shown part
 * of a date (year, month, day, hours, minutes, seconds), kept within the options' start and end
 * dates. Members carry the names the app calls them by.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final PickerOptions options;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar start;
    private final Calendar end;

    /** The dialog the picker shows in, when the options ask for one. */
    public Dialog l;
    /** The view holding the buttons and wheels. */
    public ViewGroup b_3;
    private FrameLayout overlay;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.Q;
        start = options.v != null ? (Calendar) options.v.clone() : yearsFromNow(-100);
        end = options.w != null ? (Calendar) options.w.clone() : yearsFromNow(100);
        Calendar selected = options.u != null ? (Calendar) options.u.clone() : Calendar.getInstance();
        if (selected.before(start)) selected = (Calendar) start.clone();
        if (selected.after(end)) selected = (Calendar) end.clone();

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(options.X);
        b_3 = container;

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.Y);
        TextView cancel = button(context, options.S != null ? options.S : "Cancel", options.V);
        TextView confirm = button(context, options.R != null ? options.R : "OK", options.U);
        View gap = new View(context);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        container.addView(bar);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.t == null || i >= options.t.length || !options.t[i]) {
                continue;
            }
            // Each wheel is a plain NumberPicker with the platform look, so this stub does not
            // apply the options' off-centre and centre text colours, divider colour, item spacing,
            // title colour or title size, unlike Android-PickerView, whose wheels are drawn with
            // them.
            NumberPicker wheel = new NumberPicker(context);
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> clampAll());
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        container.addView(row);
        setWheels(selected);

        cancel.setOnClickListener(v -> {
            if (options.c != null) options.c.onClick(v);
            dismiss();
        });
        confirm.setOnClickListener(v -> {
            if (options.b != null) options.b.onTimeSelect(picked().getTime(), v);
            dismiss();
        });

        if (options.i0) {
            l = new Dialog(context);
            l.setContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        } else {
            overlay = new FrameLayout(context);
            overlay.setBackgroundColor(0x60000000);
            overlay.setOnClickListener(v -> dismiss());
            overlay.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    private TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.Z);
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        return view;
    }

    private static Calendar yearsFromNow(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, years);
        return calendar;
    }

    /** The date the wheels show; hidden parts are the lowest they can be (month 1, day 1, 0:00:00). */
    private Calendar picked() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        for (int i = 0; i < FIELDS.length; i++) {
            int value = wheels[i] != null ? wheels[i].getValue()
                    : FIELDS[i] == Calendar.YEAR ? start.get(Calendar.YEAR) : calendar.getActualMinimum(FIELDS[i]);
            if (FIELDS[i] == Calendar.MONTH && wheels[i] != null) value -= 1;
            if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                value = Math.min(value, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            calendar.set(FIELDS[i], value);
        }
        return calendar;
    }

    /** Keeps the wheels within the dates allowed after a wheel moved. */
    private void clampAll() {
        Calendar calendar = picked();
        if (calendar.before(start)) calendar = (Calendar) start.clone();
        if (calendar.after(end)) calendar = (Calendar) end.clone();
        setWheels(calendar);
    }

    private void setWheels(Calendar date) {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) continue;
            int field = FIELDS[i];
            int min = date.getActualMinimum(field);
            int max = date.getActualMaximum(field);
            if (field == Calendar.YEAR) {
                min = start.get(Calendar.YEAR);
                max = end.get(Calendar.YEAR);
            }
            int offset = field == Calendar.MONTH ? 1 : 0;
            wheel.setMinValue(0);
            wheel.setMaxValue(Math.max(min, max) + offset);
            wheel.setMinValue(min + offset);
            wheel.setValue(date.get(field) + offset);
        }
    }

    /** Shows the picker. */
    public void show() {
        if (l != null) {
            l.show();
        } else if (options.O != null && overlay.getParent() == null) {
            options.O.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (l != null) {
            l.dismiss();
        } else if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    public Date getDate() {
        return picked().getTime();
    }
}
