/*
 * Binds a dialog layout under a ConstraintLayout root, with an EditText, a close ImageView, a
 * LinearLayout container and four TextViews. bind collects the seven required views and builds the
 * binding from them. Only view references are kept: no listeners are set, and nothing reads or
 * checks the EditText here. Handling input and clicks is left to the code that holds the binding.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

public final class FenceRadiusEditDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EditText etRadius;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llEdit;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvFenceRadiusTip;

    @NonNull
    public final TextView tvTitle;

    /**
     * Stores the eight references in parameter order. No lookup or check happens here, so bind is
     * the route that guarantees every reference was found.
     */
    public FenceRadiusEditDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText etRadius, @NonNull ImageView ivClose,
            @NonNull LinearLayout llEdit, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
            @NonNull TextView tvFenceRadiusTip, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.etRadius = etRadius;
        this.ivClose = ivClose;
        this.llEdit = llEdit;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvFenceRadiusTip = tvFenceRadiusTip;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Seven children are required and are checked in field order, and the first one not found is
     * reported. tvCancel, tvConfirm and tvTitle come from com.norronor.amap.R; the rest come from the
     * imported R.
     */
    @NonNull
    public static FenceRadiusEditDialogBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so the shared error path after the block can name it.
        int id;
        missingId: {
            id = R.id.etRadius;
            EditText etRadius = (EditText) rootView.findViewById(id);
            if (etRadius == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.llEdit;
            LinearLayout llEdit = (LinearLayout) rootView.findViewById(id);
            if (llEdit == null) {
                break missingId;
            }

            id = com.norronor.amap.R.id.tvCancel;
            TextView tvCancel = (TextView) rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = com.norronor.amap.R.id.tvConfirm;
            TextView tvConfirm = (TextView) rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvFenceRadiusTip;
            TextView tvFenceRadiusTip = (TextView) rootView.findViewById(id);
            if (tvFenceRadiusTip == null) {
                break missingId;
            }

            // The field is tvTitle, but its id is tv_title, so a missing title appears as tv_title
            // in the error message.
            id = com.norronor.amap.R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout reaches this cast after all seven lookups and
            // throws ClassCastException.
            return new FenceRadiusEditDialogBinding((ConstraintLayout) rootView, etRadius, ivClose,
                    llEdit, tvCancel, tvConfirm, tvFenceRadiusTip, tvTitle);
        }
        // For example, if every view is present except tvConfirm, the walk breaks right after
        // tvCancel is found, id holds the tvConfirm constant, and the exception names tvConfirm.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
