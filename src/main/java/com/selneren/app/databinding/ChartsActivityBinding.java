/*
 * Holds a LinearLayout root, three TextViews (tvIntegral, tvMileage, tvMyRank) and a LinearLayout
 * named llRank. inflate builds the layout, attaches it only when asked, and passes it to bind.
 * bind resolves the four children in field order and throws a NullPointerException naming the
 * first missing ID.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of charts_activity: the rankings by points or by mileage.
 */
public final class ChartsActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvMyRank;

  /**
   * bind finds only this container; it neither adds nor reads any views inside it.
   */
  @NonNull
  public final LinearLayout llRank;

  public ChartsActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIntegral, @NonNull TextView tvMileage, @NonNull TextView tvMyRank, @NonNull LinearLayout llRank) {
    this.rootView = rootView;
    this.tvIntegral = tvIntegral;
    this.tvMileage = tvMileage;
    this.tvMyRank = tvMyRank;
    this.llRank = llRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.charts_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A single failure ends the lookups: if tvMileage and llRank are both missing, only tvMileage's
   * ID appears in the message, and llRank's absence shows only after the layout is changed and
   * bind runs again.
   */
  @NonNull
  public static ChartsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvIntegral;
      TextView tvIntegral = rootView.findViewById(id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tvMileage;
      TextView tvMileage = rootView.findViewById(id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tvMyRank;
      TextView tvMyRank = rootView.findViewById(id);
      if (tvMyRank == null) {
        break missingId;
      }

      id = R.id.llRank;
      LinearLayout llRank = rootView.findViewById(id);
      if (llRank == null) {
        break missingId;
      }

      return new ChartsActivityBinding((LinearLayout) rootView, tvIntegral, tvMileage, tvMyRank, llRank);
    }
    // Reached only when the labeled block is left by break, with id then holding the ID of the
    // lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
