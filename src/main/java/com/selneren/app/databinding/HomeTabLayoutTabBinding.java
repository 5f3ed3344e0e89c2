/*
 * Binds a tab layout with an icon and a label under a RelativeLayout root. bind looks up ivTab,
 * then tvTab, and names the first one missing in a NullPointerException; otherwise it stores both
 * with the root.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

/**
 * 首页tabLayout item布局
 */
public final class HomeTabLayoutTabBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Found under R.id.ivTab.
     */
    @NonNull
    public final ImageView icon;

    /**
     * Found under R.id.tvTab, the same id from which HomeSearchTabLayoutTabBinding reads its tab
     * text.
     */
    @NonNull
    public final TextView label;

    public HomeTabLayoutTabBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
                                            @NonNull TextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeTabLayoutTabBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivTab;
            ImageView icon = (ImageView) rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tvTab;
            TextView label = (TextView) rootView.findViewById(id);
            if (label == null) {
                break missingId;
            }

            return new HomeTabLayoutTabBinding((RelativeLayout) rootView, icon, label);
        }
        // Example: when ivTab is found but tvTab is not, id holds R.id.tvTab and the message ends
        // with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
