/*
 * Binds a label layout whose LinearLayout root holds one required TextView, snippet. bind takes
 * the root itself as marker, finds snippet below it, and fails with a NullPointerException naming
 * snippet's id if it is absent.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

public final class DriverTrackLabelMarkBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout marker;

    @NonNull
    public final TextView snippet;

    public DriverTrackLabelMarkBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout marker,
            @NonNull TextView snippet) {
        this.rootView = rootView;
        this.marker = marker;
        this.snippet = snippet;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DriverTrackLabelMarkBinding bind(@NonNull View rootView) {
        // marker is the root view itself, so marker and rootView refer to the same object. A root
        // that is not a LinearLayout throws ClassCastException here, before any lookup.
        LinearLayout marker = (LinearLayout) rootView;

        int id;
        missingId: {
            id = R.id.snippet;
            TextView snippet = (TextView) rootView.findViewById(id);
            if (snippet == null) {
                break missingId;
            }

            return new DriverTrackLabelMarkBinding((LinearLayout) rootView, marker, snippet);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
