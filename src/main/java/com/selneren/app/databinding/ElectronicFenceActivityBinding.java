/*
 * Binds a screen with a confirm control and a MapView under a ConstraintLayout root. bind finds
 * btnConfirm and then the map view, and builds the binding from them. Both ids come from the same
 * R class, written once fully qualified and once through the import.
 */
package com.selneren.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.norronor.amap.R;
import com.norronor.app.widget.DrawableCenterTextView;

public final class ElectronicFenceActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final DrawableCenterTextView btnConfirm;

    @NonNull
    public final MapView map;

    public ElectronicFenceActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull DrawableCenterTextView btnConfirm, @NonNull MapView map) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.map = map;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ElectronicFenceActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.norronor.amap.R.id.btnConfirm;
            DrawableCenterTextView btnConfirm = (DrawableCenterTextView) rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            // The field is named map, but the lookup uses the mapView id, so a missing map is
            // reported under the name mapView.
            id = R.id.mapView;
            MapView map = (MapView) rootView.findViewById(id);
            if (map == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after both
            // lookups succeed.
            return new ElectronicFenceActivityBinding((ConstraintLayout) rootView, btnConfirm, map);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
