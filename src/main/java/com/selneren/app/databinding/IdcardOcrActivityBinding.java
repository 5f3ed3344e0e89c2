/*
 * Binds a scrolling ID card capture screen with a save button and, for each of the back and face
 * sides, an add image, a rounded preview image, a tip text and an edit text. bind looks up the
 * nine children in a fixed order and throws on the first one absent. The root must be a
 * NestedScrollView, which the final cast enforces.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

import library.common.framework.ui.widget.RoundImageView;

/**
 * 身份证OCR
 */
public final class IdcardOcrActivityBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    /**
     * Found under R.id.btnSave.
     */
    @NonNull
    public final Button saveButton;

    /**
     * The back-side and face-side fields come in pairs that share a widget type, so swapping two
     * same-typed constructor arguments would compile but bind the wrong views.
     */
    @NonNull
    public final ImageView addIdCardBackImage;

    @NonNull
    public final ImageView addIdCardFaceImage;

    /**
     * Found under R.id.ivIdCardBack and cast to RoundImageView, unlike the add images under
     * ivAddIdCardBack and ivAddIdCardFace, which are plain ImageViews.
     */
    @NonNull
    public final RoundImageView idCardBackImage;

    @NonNull
    public final RoundImageView idCardFaceImage;

    @NonNull
    public final TextView addIdCardBackTip;

    @NonNull
    public final TextView addIdCardFaceTip;

    @NonNull
    public final TextView backEdit;

    @NonNull
    public final TextView faceEdit;

    /**
     * Parameters follow the lookup order in bind, so each argument there lines up with the
     * parameter in the same position.
     */
    public IdcardOcrActivityBinding(@NonNull NestedScrollView rootView, @NonNull Button saveButton,
            @NonNull ImageView addIdCardBackImage, @NonNull ImageView addIdCardFaceImage,
            @NonNull RoundImageView idCardBackImage, @NonNull RoundImageView idCardFaceImage,
            @NonNull TextView addIdCardBackTip, @NonNull TextView addIdCardFaceTip,
            @NonNull TextView backEdit, @NonNull TextView faceEdit) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.addIdCardBackImage = addIdCardBackImage;
        this.addIdCardFaceImage = addIdCardFaceImage;
        this.idCardBackImage = idCardBackImage;
        this.idCardFaceImage = idCardFaceImage;
        this.addIdCardBackTip = addIdCardBackTip;
        this.addIdCardFaceTip = addIdCardFaceTip;
        this.backEdit = backEdit;
        this.faceEdit = faceEdit;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IdcardOcrActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run button, add images, rounded images, tip texts, then edit texts, with the
            // back-side id first in each pair; if both sides of one kind are missing, the message
            // names the back one.
            id = R.id.btnSave;
            Button saveButton = (Button) rootView.findViewById(id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.ivAddIdCardBack;
            ImageView addIdCardBackImage = (ImageView) rootView.findViewById(id);
            if (addIdCardBackImage == null) {
                break missingId;
            }

            id = R.id.ivAddIdCardFace;
            ImageView addIdCardFaceImage = (ImageView) rootView.findViewById(id);
            if (addIdCardFaceImage == null) {
                break missingId;
            }

            id = R.id.ivIdCardBack;
            RoundImageView idCardBackImage = (RoundImageView) rootView.findViewById(id);
            if (idCardBackImage == null) {
                break missingId;
            }

            id = R.id.ivIdCardFace;
            RoundImageView idCardFaceImage = (RoundImageView) rootView.findViewById(id);
            if (idCardFaceImage == null) {
                break missingId;
            }

            id = R.id.tvAddIdCardBackTip;
            TextView addIdCardBackTip = (TextView) rootView.findViewById(id);
            if (addIdCardBackTip == null) {
                break missingId;
            }

            id = R.id.tvAddIdCardFaceTip;
            TextView addIdCardFaceTip = (TextView) rootView.findViewById(id);
            if (addIdCardFaceTip == null) {
                break missingId;
            }

            id = R.id.tvBackEdit;
            TextView backEdit = (TextView) rootView.findViewById(id);
            if (backEdit == null) {
                break missingId;
            }

            id = R.id.tvFaceEdit;
            TextView faceEdit = (TextView) rootView.findViewById(id);
            if (faceEdit == null) {
                break missingId;
            }

            return new IdcardOcrActivityBinding((NestedScrollView) rootView, saveButton,
                    addIdCardBackImage, addIdCardFaceImage, idCardBackImage, idCardFaceImage,
                    addIdCardBackTip, addIdCardFaceTip, backEdit, faceEdit);
        }
        // Example: if every id through ivIdCardFace is found but tvAddIdCardBackTip is missing,
        // the three text views after it are not searched and the message names tvAddIdCardBackTip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
