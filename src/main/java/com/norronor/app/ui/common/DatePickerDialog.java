/*
 * Builds a date picker dialog on a bigkoo TimePickerView, styled with the activity's strings and
 * colors. The constructor fills a PickerOptions, creates the picker view and then reshapes its
 * dialog's layout and window. Callers then call show, and the outcome comes back through
 * OnDateSelectedListener.
 */
package com.norronor.app.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.norronor.amap.R;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

@SuppressWarnings({"SameParameterValue"})
public class DatePickerDialog {

    public TimePickerView timePickerView;


    public DatePickerDialog(Activity activity, Calendar startDate, Calendar endDate, Calendar selectedDate,
                            OnDateSelectedListener onDateSelectedListener) {
        PickerOptions options = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
        options.Q = activity;
        //选中与取消的回调转给外部监听
        options.b = (date, view) -> onDateSelectedListener.onDateSelected(date);
        options.c = view -> onDateSelectedListener.onDateCancel();
        options.t = new boolean[]{true, true, false, false, false, false};
        options.S = activity.getString(R.string.common_cancel);
        options.R = activity.getString(com.peugeotmotor.app.R.string.common_confirm);
        options.U = ContextCompat.getColor(activity, R.color.c_1366ff);
        options.V = ContextCompat.getColor(activity, R.color.c_999999);
        options.Y = ContextCompat.getColor(activity, R.color.c_ffffff);
        options.W = ContextCompat.getColor(activity, R.color.c_333333);
        options.X = ContextCompat.getColor(activity, R.color.c_ffffff);
        options.d0 = ContextCompat.getColor(activity, R.color.c_333333);
        options.a0 = 16;
        options.Z = 14;
        options.g0 = 2.0f;
        options.c0 = ContextCompat.getColor(activity, R.color.c_999999);
        options.e0 = ContextCompat.getColor(activity, R.color.c_ffffff);
        options.v = startDate;
        options.w = endDate;
        options.u = selectedDate;
        options.i0 = true;
        // The activity's content view is found under the decor view and cast to ViewGroup before
        // being handed to the picker options.
        options.O = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        this.timePickerView = new TimePickerView(options);
        Dialog dialog = this.timePickerView.l;
        // Layout and window changes apply only when the picker has a dialog; otherwise its default
        // layout is left as it is.
        if (dialog != null) {
            //重写Layout的样式
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            this.timePickerView.b_3.setLayoutParams(params);
            //重写dialog动画
            Window window = dialog.getWindow();
            // Animation, gravity and dim are skipped when getWindow returns null.
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
                // A dim of 0.1 on the 0 to 1 scale darkens the screen behind the dialog only
                // slightly.
                window.setDimAmount(0.1f);
            }
        }
    }


    public void show() {
        this.timePickerView.show();
    }


    // onDateSelected receives the picked Date on confirm, and onDateCancel is called on cancel
    // with no value.
    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateCancel();
    }
}
