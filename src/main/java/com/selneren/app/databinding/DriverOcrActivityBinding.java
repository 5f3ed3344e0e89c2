/*
 * Gives typed access to the driving-licence screen. It holds two photo slots, each with an image,
 * an add icon, an add caption and an edit label, plus a save button. Both inflate overloads create
 * driver_ocr_activity and delegate to bind. bind checks nine ids in a fixed order and either
 * returns a binding around the ScrollView root or throws, naming the first id it could not find.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of driver_ocr_activity: the driving licence's two photos.
 */
public final class DriverOcrActivityBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * The four fields from ivDriverFace to tvFaceEdit form the face-side group. The four from
   * ivDriverBack on repeat the same types in the same order.
   */
  @NonNull
  public final ImageView ivDriverFace;

  @NonNull
  public final ImageView ivAddDriverFace;

  @NonNull
  public final TextView tvAddDriverFace;

  @NonNull
  public final TextView tvFaceEdit;

  @NonNull
  public final ImageView ivDriverBack;

  @NonNull
  public final ImageView ivAddDriverBack;

  @NonNull
  public final TextView tvAddDriverBack;

  @NonNull
  public final TextView tvBackEdit;

  /**
   * btnSave is the only Button. Every other child field is an ImageView or a TextView.
   */
  @NonNull
  public final Button btnSave;

  /**
   * Several arguments share a type, so the compiler cannot catch a swap between them. The order
   * here must match the lookup order in bind.
   */
  public DriverOcrActivityBinding(@NonNull ScrollView rootView, @NonNull ImageView ivDriverFace, @NonNull ImageView ivAddDriverFace, @NonNull TextView tvAddDriverFace, @NonNull TextView tvFaceEdit, @NonNull ImageView ivDriverBack, @NonNull ImageView ivAddDriverBack, @NonNull TextView tvAddDriverBack, @NonNull TextView tvBackEdit, @NonNull Button btnSave) {
    this.rootView = rootView;
    this.ivDriverFace = ivDriverFace;
    this.ivAddDriverFace = ivAddDriverFace;
    this.tvAddDriverFace = tvAddDriverFace;
    this.tvFaceEdit = tvFaceEdit;
    this.ivDriverBack = ivDriverBack;
    this.ivAddDriverBack = ivAddDriverBack;
    this.tvAddDriverBack = tvAddDriverBack;
    this.tvBackEdit = tvBackEdit;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverOcrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverOcrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the ScrollView itself, and then attaches by hand
    // only when asked. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.driver_ocr_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverOcrActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The generic findViewById casts to the variable's type, so a view with this id but of
      // another class throws ClassCastException here instead of returning null.
      id = R.id.ivDriverFace;
      ImageView ivDriverFace = rootView.findViewById(id);
      if (ivDriverFace == null) {
        break missingId;
      }

      id = R.id.ivAddDriverFace;
      ImageView ivAddDriverFace = rootView.findViewById(id);
      if (ivAddDriverFace == null) {
        break missingId;
      }

      id = R.id.tvAddDriverFace;
      TextView tvAddDriverFace = rootView.findViewById(id);
      if (tvAddDriverFace == null) {
        break missingId;
      }

      id = R.id.tvFaceEdit;
      TextView tvFaceEdit = rootView.findViewById(id);
      if (tvFaceEdit == null) {
        break missingId;
      }

      id = R.id.ivDriverBack;
      ImageView ivDriverBack = rootView.findViewById(id);
      if (ivDriverBack == null) {
        break missingId;
      }

      id = R.id.ivAddDriverBack;
      ImageView ivAddDriverBack = rootView.findViewById(id);
      if (ivAddDriverBack == null) {
        break missingId;
      }

      id = R.id.tvAddDriverBack;
      TextView tvAddDriverBack = rootView.findViewById(id);
      if (tvAddDriverBack == null) {
        break missingId;
      }

      id = R.id.tvBackEdit;
      TextView tvBackEdit = rootView.findViewById(id);
      if (tvBackEdit == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ScrollView.
      return new DriverOcrActivityBinding((ScrollView) rootView, ivDriverFace, ivAddDriverFace, tvAddDriverFace, tvFaceEdit, ivDriverBack, ivAddDriverBack, tvAddDriverBack, tvBackEdit, btnSave);
    }
    // id holds the first failed lookup's id, so the message names that view, for example the back
    // edit label when only it is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
