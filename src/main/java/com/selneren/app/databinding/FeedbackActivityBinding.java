/*
 * Binds a form screen whose LinearLayout root holds a Button, an EditText, two RecyclerViews and
 * three TextViews. bind resolves the seven children in field order and keeps the id of each
 * attempt, so the first absent child is named in a NullPointerException. Otherwise it builds the
 * binding. The fields are final and set once, so the binding keeps the views found at bind time.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norronor.amap.R;

public final class FeedbackActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final RecyclerView rvPhoto;

    @NonNull
    public final RecyclerView rvType;

    @NonNull
    public final TextView tvDescCount;

    @NonNull
    public final TextView tvFeedbackTitle;

    @NonNull
    public final TextView tvPhotoTitle;

    public FeedbackActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
            @NonNull EditText etContent, @NonNull RecyclerView rvPhoto,
            @NonNull RecyclerView rvType, @NonNull TextView tvDescCount,
            @NonNull TextView tvFeedbackTitle, @NonNull TextView tvPhotoTitle) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.etContent = etContent;
        this.rvPhoto = rvPhoto;
        this.rvType = rvType;
        this.tvDescCount = tvDescCount;
        this.tvFeedbackTitle = tvFeedbackTitle;
        this.tvPhotoTitle = tvPhotoTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackActivityBinding bind(@NonNull View rootView) {
        // id is declared outside the block so the error path after it can still read the last
        // attempted id.
        int id;
        missingId: {
            // Only btnConfirm uses the imported com.norronor.amap.R; every following id is taken from
            // com.peugeotmotor.app.R.
            id = R.id.btnConfirm;
            Button btnConfirm = (Button) rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = com.peugeotmotor.app.R.id.etContent;
            // A view under this id that is not an EditText, such as a plain TextView, fails the
            // cast with ClassCastException rather than the missing-view message.
            EditText etContent = (EditText) rootView.findViewById(id);
            if (etContent == null) {
                break missingId;
            }

            id = com.peugeotmotor.app.R.id.rvPhoto;
            // Two RecyclerViews are required, and rvPhoto is checked first, so a layout that lacks
            // both reports rvPhoto.
            RecyclerView rvPhoto = (RecyclerView) rootView.findViewById(id);
            if (rvPhoto == null) {
                break missingId;
            }

            id = com.peugeotmotor.app.R.id.rvType;
            RecyclerView rvType = (RecyclerView) rootView.findViewById(id);
            if (rvType == null) {
                break missingId;
            }

            // tvDescCount, tvFeedbackTitle and tvPhotoTitle are only located here. The binding
            // sets no text on them.
            id = com.peugeotmotor.app.R.id.tvDescCount;
            TextView tvDescCount = (TextView) rootView.findViewById(id);
            if (tvDescCount == null) {
                break missingId;
            }

            id = com.peugeotmotor.app.R.id.tvFeedbackTitle;
            TextView tvFeedbackTitle = (TextView) rootView.findViewById(id);
            if (tvFeedbackTitle == null) {
                break missingId;
            }

            id = com.peugeotmotor.app.R.id.tvPhotoTitle;
            TextView tvPhotoTitle = (TextView) rootView.findViewById(id);
            if (tvPhotoTitle == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, which matches the field order.
            // Swapping rvPhoto and rvType would still compile, because both are RecyclerView.
            return new FeedbackActivityBinding((LinearLayout) rootView, btnConfirm, etContent,
                    rvPhoto, rvType, tvDescCount, tvFeedbackTitle, tvPhotoTitle);
        }
        // For example, if every view is present except tvFeedbackTitle, id still holds that
        // constant and the message names tvFeedbackTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
