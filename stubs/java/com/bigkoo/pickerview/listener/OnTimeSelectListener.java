/*
 * Stand-in for Android-PickerView 4.x (com.contrarywind, not served by any registry here): the
 * listener told the date picked when the user confirms.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
