/*
 * Binds the six child views of one action row under a LinearLayout root: cover image, label title,
 * location, date, sign-up and state texts. inflate builds the row from its layout and hands the
 * root to bind. bind looks each child up by id in a fixed order and keeps that id in a local; on
 * the first null it leaves the labelled block and throws with the resource name. A returned
 * binding therefore has all six views set.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.norronor.app.widget.LabelTextView;

import com.peugeotmotor.app.R;

/**
 * Holds the views of one row of the user's own actions.
 */
public final class MyActionItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final LabelTextView titleView;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView signUpText;

  @NonNull
  public final TextView stateText;

  public MyActionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverImage, @NonNull LabelTextView titleView, @NonNull TextView locationText, @NonNull TextView dateText, @NonNull TextView signUpText, @NonNull TextView stateText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.titleView = titleView;
    this.locationText = locationText;
    this.dateText = dateText;
    this.signUpText = signUpText;
    this.stateText = stateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes get no params built from them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyActionItemBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches the root and its descendants depth-first, so a duplicate id inside the
    // row yields the first match.
    missingId: {
      id = R.id.ivCover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.labelTitle;
      LabelTextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView locationText = rootView.findViewById(id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      TextView signUpText = rootView.findViewById(id);
      if (signUpText == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView stateText = rootView.findViewById(id);
      if (stateText == null) {
        break missingId;
      }

      // The root cast happens only here; a root that is not a LinearLayout throws
      // ClassCastException after all six lookups have passed.
      return new MyActionItemBinding((LinearLayout) rootView, coverImage, titleView, locationText, dateText, signUpText, stateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
