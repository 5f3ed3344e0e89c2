/*
 * Wraps the subclass layout in a vertical LinearLayout, under a 48dp white title bar built in
 * code. The bar is a FrameLayout with three overlapping TextViews: left and right buttons pinned
 * to the edges, and the title centred across the full width no matter how wide the buttons are.
 * The setters reach these views through fields filled in createRootView, so they work only after
 * the root has been created.
 */
package com.norronor.app.base.framework;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.peugeotmotor.app.R;

import library.common.framework.ui.activity.view.AppDelegate;

/**
 * A delegate with a title bar above its layout: a back button on the left (it closes the screen
 * unless setLeftListener says otherwise), the title, and an optional right button.
 */
public abstract class CommonTitleBarDelegate extends AppDelegate {
    private TextView leftView;
    private TextView titleView;
    private TextView rightView;

    @Override
    protected ViewGroup createRootView(FrameLayout content) {
        // density converts dp to pixels: at density 3 the 48dp bar is 144 pixels tall.
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout bar = new FrameLayout(activity);
        bar.setId(R.id.titleBar);
        bar.setBackgroundColor(0xFFFFFFFF);
        int barHeight = (int) (48 * density);

        leftView = barButton(R.id.titleBarLeft, Gravity.START | Gravity.CENTER_VERTICAL);
        leftView.setText(R.string.common_back);
        // The default left action is the activity's back handling; setLeftListener replaces this
        // listener.
        leftView.setOnClickListener(v -> activity.onBackPressed());
        titleView = new TextView(activity);
        titleView.setId(R.id.titleBarTitle);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        rightView = barButton(R.id.titleBarRight, Gravity.END | Gravity.CENTER_VERTICAL);
        // The right button stays hidden until a setRightText or setRightDrawable call shows it.
        rightView.setVisibility(View.GONE);

        // The side buttons take the full bar height so all of it is tappable, and their gravity
        // centres the text vertically.
        bar.addView(leftView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight,
                Gravity.START | Gravity.CENTER_VERTICAL));
        bar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bar.addView(rightView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight,
                Gravity.END | Gravity.CENTER_VERTICAL));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        // Height 0 with weight 1 makes the content fill whatever height the bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    private TextView barButton(int id, int gravity) {
        TextView view = new TextView(activity);
        view.setId(id);
        view.setGravity(gravity);
        view.setTextColor(0xFF333333);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // 15dp of side padding, with a third of it between icon and text: at density 2 that is 30
        // and 10 pixels.
        int padding = (int) (15 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setCompoundDrawablePadding(padding / 3);
        return view;
    }

    public void setTitle(@StringRes int title) {
        titleView.setText(title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    /** Shows the drawable in place of the back button's word. */
    public void setLeftDrawable(@DrawableRes int drawable) {
        leftView.setText(null);
        leftView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
    }

    public void setRightText(@StringRes int text) {
        rightView.setText(text);
        rightView.setVisibility(View.VISIBLE);
    }

    public void setRightDrawable(@DrawableRes int drawable) {
        // The drawable goes to the right of the text, so it can sit beside right text that was
        // already set.
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
        rightView.setVisibility(View.VISIBLE);
    }

    public void setRightListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE, for example to hide a button shown by an earlier
     * setRight call.
     */
    public void setRightVisibility(int visibility) {
        rightView.setVisibility(visibility);
    }
}
