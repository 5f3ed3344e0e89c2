/*
 * Binds a row layout with a RoundImageView cover and a TextView, both required, under a
 * LinearLayout root. bind looks up ivCover and then tvContent, and the first one missing is named
 * in a NullPointerException. Otherwise it casts the root and builds the binding.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

import library.common.framework.ui.widget.RoundImageView;

public final class DynamicItemLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RoundImageView ivCover;

    @NonNull
    public final TextView tvContent;

    public DynamicItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView ivCover,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DynamicItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivCover;
            // A view of another class that carries the ivCover id throws ClassCastException here,
            // not the missing-view error.
            RoundImageView ivCover = (RoundImageView) rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = (TextView) rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after both
            // children were found.
            return new DynamicItemLayoutBinding((LinearLayout) rootView, ivCover, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
