/*
 * Stand-in for Android-PickerView 4.x's PickerOptions (com.contrarywind, not served by any
 * registry here): the settings of a picker, under the field names the app sets.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    /** TYPE_PICKER_OPTIONS or TYPE_PICKER_TIME. */
    public final int a;
    /** Told the picked date on confirm. */
    public OnTimeSelectListener b;
    /** Told of a cancel. */
    public View.OnClickListener c;
    /** Which of year, month, day, hours, minutes, seconds are shown. */
    public boolean[] t = new boolean[]{true, true, true, false, false, false};
    /** The date shown first, and the first and last dates that can be picked. */
    public Calendar u;
    public Calendar v;
    public Calendar w;
    /** The view an in-page picker is added to. */
    public ViewGroup O;
    public Context Q;
    /** Texts of the confirm and cancel buttons. */
    public String R;
    public String S;
    /** Colours: confirm, cancel, title, wheel background, title bar background. */
    public int U = 0xFF057DFF;
    public int V = 0xFF057DFF;
    public int W = 0xFF000000;
    public int X = 0xFFFFFFFF;
    public int Y = 0xFFF5F5F5;
    /** Text sizes in sp: the buttons, the title. */
    public int Z = 17;
    public int a0 = 18;
    /** Colours: items off centre, the centre item, the divider. */
    public int c0 = 0xFFA8A8A8;
    public int d0 = 0xFF2A2A2A;
    public int e0 = 0xFFD5D5D5;
    /** Spacing between wheel items, as a multiple of the text height. */
    public float g0 = 1.6f;
    /** Shown in a dialog rather than in O. */
    public boolean i0;

    public PickerOptions(int type) {
        this.a = type;
    }
}
