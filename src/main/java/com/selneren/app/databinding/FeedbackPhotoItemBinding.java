/*
 * Binds a tile with a RoundImageView cover and two ImageViews, ivDelete and ivVideoPlay, under a
 * ConstraintLayout root. bind needs all three children and checks ivCover, ivDelete and
 * ivVideoPlay in that order, stopping at the first one absent. If all are found, it casts the root
 * and builds the binding.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

import library.common.framework.ui.widget.RoundImageView;

public final class FeedbackPhotoItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RoundImageView ivCover;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivVideoPlay;

    public FeedbackPhotoItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundImageView ivCover, @NonNull ImageView ivDelete,
            @NonNull ImageView ivVideoPlay) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivDelete = ivDelete;
        this.ivVideoPlay = ivVideoPlay;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackPhotoItemBinding bind(@NonNull View rootView) {
        int id;
        // Each null result breaks to the single error path after the block, so a partly built
        // binding is never returned.
        missingId: {
            id = R.id.ivCover;
            RoundImageView ivCover = (RoundImageView) rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            // ivDelete is resolved through com.norronor.amap.R, while the other two use the imported
            // R.
            id = com.norronor.amap.R.id.ivDelete;
            ImageView ivDelete = (ImageView) rootView.findViewById(id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.ivVideoPlay;
            ImageView ivVideoPlay = (ImageView) rootView.findViewById(id);
            if (ivVideoPlay == null) {
                break missingId;
            }

            // Both ImageViews are stored as found. Their visibility is not changed here, so
            // showing or hiding them is left to the code that uses the binding.
            return new FeedbackPhotoItemBinding((ConstraintLayout) rootView, ivCover, ivDelete,
                    ivVideoPlay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
