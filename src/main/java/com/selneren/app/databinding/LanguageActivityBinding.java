/*
 * Binds a screen with a LinearLayout root and one RecyclerView found by the rv id; bind throws a
 * NullPointerException naming rv if it is absent.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norronor.amap.R;

/**
 * 语言
 */
public final class LanguageActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView list;

    public LanguageActivityBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LanguageActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // R is com.norronor.amap.R here, and the same rv id is used by HotelListFragmentBinding.
            id = R.id.rv;
            RecyclerView list = (RecyclerView) rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast with ClassCastException after the
            // list is found.
            return new LanguageActivityBinding((LinearLayout) rootView, list);
        }
        // With a single lookup, the message here can only ever name rv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
