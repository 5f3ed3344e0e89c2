/*
 * Binds a row with an image and two TextViews under a LinearLayout root. bind requires ivState,
 * tvName and tvState in that order and throws a NullPointerException naming the first one absent.
 * For example, a row missing both tvName and tvState reports tvName.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

public final class FaultSearchItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivState;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvState;

    public FaultSearchItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivState,
            @NonNull TextView tvName, @NonNull TextView tvState) {
        this.rootView = rootView;
        this.ivState = ivState;
        this.tvName = tvName;
        this.tvState = tvState;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FaultSearchItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivState;
            // Any ImageView subclass also passes this cast, so any image view with the ivState id
            // is accepted.
            ImageView ivState = (ImageView) rootView.findViewById(id);
            if (ivState == null) {
                break missingId;
            }

            // Only tvName is resolved through com.norronor.amap.R here; the other two use the
            // imported R.
            id = com.norronor.amap.R.id.tvName;
            TextView tvName = (TextView) rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvState;
            TextView tvState = (TextView) rootView.findViewById(id);
            if (tvState == null) {
                break missingId;
            }

            // All three children are required. This row has no optional view, so any one of them
            // missing prevents the binding from being built.
            return new FaultSearchItemBinding((LinearLayout) rootView, ivState, tvName, tvState);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
