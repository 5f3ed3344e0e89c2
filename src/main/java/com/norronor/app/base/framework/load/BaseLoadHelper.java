/*
 * Swaps views in the target's slot in its parent. Each show method builds a fresh state view, and
 * showLayout puts it where the current view sits, reusing that view's index and layout params.
 * current records which view holds the slot. restore puts the target back the same way. If the
 * target has no parent at the first swap, every swap is skipped.
 */
package com.norronor.app.base.framework.load;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.peugeotmotor.app.R;

/**
 * Shows the loading, empty or error state in place of a target view (it takes the target's place
 * in its parent), and restores the target.
 */
public class BaseLoadHelper {
    private final View target;
    private final Activity activity;
    private View current;
    private boolean navBack;

    public BaseLoadHelper(View target, Activity activity) {
        this.target = target;
        this.activity = activity;
        this.current = target;
    }

    public int getStatusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such resource, and the height is then
        // 0.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The state views shown afterwards carry a back button, for a page with no title bar. */
    public void showNavBack() {
        // navBack is read by box(), so it affects only state views built after this call, and it
        // is never cleared.
        navBack = true;
    }

    public void showLoading() {
        LinearLayout box = box();
        box.addView(new ProgressBar(activity));
        showLayout(box);
    }

    public void showEmpty(String message) {
        // A null message falls back to the common_empty string, which is shown as the title with
        // no icon or button.
        showLayout(emptyView(message == null ? activity.getString(R.string.common_empty) : message,
                0, null, 0, null));
    }

    public void showError(String message, View.OnClickListener retry) {
        // The retry button appears only when retry is non-null, since emptyView needs both a
        // listener and a label.
        showLayout(emptyView(message, 0, null, R.string.common_retry, retry));
    }

    /**
     * The view for the empty and error states: an icon, a title and a message, and a button when a
     * listener is given.
     */
    public View emptyView(String title, @DrawableRes int iconRes, String message, @StringRes int buttonRes,
                          View.OnClickListener listener) {
        LinearLayout box = box();
        // 0 means no icon; in the same way a null message, or a missing listener or label, leaves
        // that part out.
        if (iconRes != 0) {
            android.widget.ImageView icon = new android.widget.ImageView(activity);
            icon.setImageResource(iconRes);
            box.addView(icon);
        }
        box.addView(text(title, 0xFF333333));
        if (message != null) {
            box.addView(text(message, 0xFF999999));
        }
        if (listener != null && buttonRes != 0) {
            TextView button = text(activity.getString(buttonRes), 0xFFED502D);
            button.setId(R.id.loadStateButton);
            button.setOnClickListener(listener);
            box.addView(button);
        }
        return box;
    }

    private LinearLayout box() {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        if (navBack) {
            TextView back = text(activity.getString(R.string.common_back), 0xFF333333);
            back.setOnClickListener(v -> activity.onBackPressed());
            box.addView(back);
        }
        return box;
    }

    private TextView text(String value, int color) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (10 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public void restore() {
        showLayout(target);
    }

    private void showLayout(View view) {
        // Showing the view that already holds the slot, such as calling restore() twice, does
        // nothing.
        if (view == current) {
            return;
        }
        ViewGroup parent = (ViewGroup) current.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(current);
        ViewGroup.LayoutParams params = current.getLayoutParams();
        parent.removeViewAt(index);
        // A view that still has a parent is detached first, because addView rejects a child that
        // already has one.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Inserting at the old index with the old params gives the new view the same position and
        // size in the parent.
        parent.addView(view, index, params);
        current = view;
    }
}
