/*
 * Binds a dialog layout made of a LinearLayout root and four text views. bind looks them up in the
 * order tvApplyBlack, tvCancel, tvRecommend, tvReport. It breaks at the first one missing and
 * throws a NullPointerException naming that id; otherwise it returns a binding holding all four.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

public final class HomePageMoreDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView applyBlackText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView recommendText;

  @NonNull
  public final TextView reportText;

  public HomePageMoreDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView applyBlackText, @NonNull TextView cancelText,
      @NonNull TextView recommendText, @NonNull TextView reportText) {
    this.rootView = rootView;
    this.applyBlackText = applyBlackText;
    this.cancelText = cancelText;
    this.recommendText = recommendText;
    this.reportText = reportText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePageMoreDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvApplyBlack;
      TextView applyBlackText = rootView.findViewById(id);
      if (applyBlackText == null) {
        break missingId;
      }

      // tvCancel is read from com.norronor.amap.R, while the other three use the imported R. The
      // layout must carry this id value for the lookup to succeed.
      id = com.norronor.amap.R.id.tvCancel;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvRecommend;
      // Each lookup depends on id being overwritten just before it, so the id left in place at a
      // break always matches the view that was not found.
      TextView recommendText = rootView.findViewById(id);
      if (recommendText == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView reportText = rootView.findViewById(id);
      if (reportText == null) {
        break missingId;
      }

      // Reached only when all four lookups return non-null; the root cast to LinearLayout is the
      // last check.
      return new HomePageMoreDialogBinding((LinearLayout) rootView, applyBlackText, cancelText,
          recommendText, reportText);
    }
    // Example: with tvApplyBlack and tvCancel present but tvRecommend absent, id holds
    // tvRecommend's value, tvReport is never looked up, and the message names tvRecommend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
