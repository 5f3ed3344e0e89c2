/*
 * Binds a layout with a LinearLayout root, a RecyclerView and a SmartRefreshLayout. bind resolves
 * rv first and smartRefreshLayout second, stopping at the first one that is absent. If both are
 * found, it casts the root and builds the binding, and getRoot returns the root it was given.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norronor.amap.R;

public final class DriverTrackListFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    public DriverTrackListFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
            @NonNull SmartRefreshLayout smartRefreshLayout) {
        this.rootView = rootView;
        this.rv = rv;
        this.smartRefreshLayout = smartRefreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DriverTrackListFragmentBinding bind(@NonNull View rootView) {
        // id is left at the failed lookup, so the error message names rv or smartRefreshLayout,
        // whichever is missing first.
        int id;
        missingId: {
            id = R.id.rv;
            RecyclerView rv = (RecyclerView) rootView.findViewById(id);
            if (rv == null) {
                break missingId;
            }

            // This id comes from com.peugeotmotor.app.R, while rv uses the imported
            // com.norronor.amap.R. A view found under this id but of another type throws
            // ClassCastException at the cast.
            id = com.peugeotmotor.app.R.id.smartRefreshLayout;
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            // The root cast happens last, so a root that is not a LinearLayout passes both lookups
            // and then throws ClassCastException.
            return new DriverTrackListFragmentBinding((LinearLayout) rootView, rv,
                    smartRefreshLayout);
        }
        // getResourceName resolves the id against the root's Resources, so the reported name
        // depends only on the numeric id, not on which R class supplied the constant.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
