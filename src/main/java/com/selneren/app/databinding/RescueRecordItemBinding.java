/*
 * Gives typed access to the five views of one rescue record row under a LinearLayout root. The
 * inflate overloads inflate rescue_record_item and hand the root to bind. bind looks each view up
 * by id in a fixed order and either returns a fully populated binding or throws. Nothing here sets
 * text or images; callers fill the exposed fields themselves.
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
import com.peugeotmotor.app.R;

/**
 * Views of one rescue record: submit time, state, fault, first photo and photo count.
 */
public final class RescueRecordItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView submitTimeText;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView faultText;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final TextView countText;

  public RescueRecordItemBinding(@NonNull LinearLayout rootView, @NonNull TextView submitTimeText, @NonNull TextView stateText, @NonNull TextView faultText, @NonNull ImageView photoView, @NonNull TextView countText) {
    this.rootView = rootView;
    this.submitTimeText = submitTimeText;
    this.stateText = stateText;
    this.faultText = faultText;
    this.photoView = photoView;
    this.countText = countText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RescueRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RescueRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root itself, not the parent. The
    // addView below then attaches it, and throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.rescue_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Stops at the first missing view and names it. */
  @NonNull
  public static RescueRecordItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to that view's id.
    // Lookups run tvSubmitTime, tvState, tvFault, ivPhoto, tvCount, so if both tvState and tvCount
    // are absent, the error names tvState.
    missingId: {
      id = R.id.tvSubmitTime;
      TextView submitTimeText = rootView.findViewById(id);
      if (submitTimeText == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView stateText = rootView.findViewById(id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.tvFault;
      TextView faultText = rootView.findViewById(id);
      if (faultText == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      return new RescueRecordItemBinding((LinearLayout) rootView, submitTimeText, stateText, faultText, photoView, countText);
    }
    // getResourceName returns the package:type/entry form of the id, which is appended after the
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
