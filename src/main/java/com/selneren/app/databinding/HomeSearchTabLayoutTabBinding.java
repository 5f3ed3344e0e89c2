/*
 * Binds a tab layout whose RelativeLayout root must contain a TextView with id tvTab; bind looks
 * it up once and throws if it is absent.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

/**
 * 首页搜索tab布局
 */
public final class HomeSearchTabLayoutTabBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView tab;

    public HomeSearchTabLayoutTabBinding(@NonNull RelativeLayout rootView, @NonNull TextView tab) {
        this.rootView = rootView;
        this.tab = tab;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeSearchTabLayoutTabBinding bind(@NonNull View rootView) {
        TextView tab = (TextView) rootView.findViewById(R.id.tvTab);
        if (tab == null) {
            // With a single required child there is no labeled block; the message is built
            // directly from the resource name of R.id.tvTab.
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(R.id.tvTab)));
        }
        // The root is cast after the lookup succeeds, so a root of another type fails with
        // ClassCastException.
        return new HomeSearchTabLayoutTabBinding((RelativeLayout) rootView, tab);
    }
}
