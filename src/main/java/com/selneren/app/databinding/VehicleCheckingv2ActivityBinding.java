/*
 * Binds the second vehicle-checking screen, a FrameLayout root whose children include separate
 * layouts for the checking, normal, warning and bind-success states plus an animation frame,
 * progress bar, error list and text views. bind looks up the eleven children by ID in a fixed
 * order; the first missing one leaves its ID in id and leads to a NullPointerException carrying
 * that resource name. Only after every lookup succeeds is the root cast to FrameLayout and passed
 * with the children to the constructor, and getRoot returns that root frame.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

public final class VehicleCheckingv2ActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final FrameLayout animFrame;

  @NonNull
  public final LinearLayout bindSuccessLayout;

  @NonNull
  public final FrameLayout checkingFrame;

  @NonNull
  public final LinearLayout normalLayout;

  @NonNull
  public final LinearLayout warnLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView errorList;

  @NonNull
  public final TextView againText;

  @NonNull
  public final TextView warnCountText;

  @NonNull
  public final ImageView vehicleAnimImage;

  /**
   * Assigns each argument to the field of the same name with no checks; bind is the path that
   * makes sure none is null.
   */
  public VehicleCheckingv2ActivityBinding(@NonNull FrameLayout rootFrame,
      @NonNull Button subscribeButton, @NonNull FrameLayout animFrame,
      @NonNull LinearLayout bindSuccessLayout, @NonNull FrameLayout checkingFrame,
      @NonNull LinearLayout normalLayout, @NonNull LinearLayout warnLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView errorList,
      @NonNull TextView againText, @NonNull TextView warnCountText,
      @NonNull ImageView vehicleAnimImage) {
    this.rootFrame = rootFrame;
    this.subscribeButton = subscribeButton;
    this.animFrame = animFrame;
    this.bindSuccessLayout = bindSuccessLayout;
    this.checkingFrame = checkingFrame;
    this.normalLayout = normalLayout;
    this.warnLayout = warnLayout;
    this.progressBar = progressBar;
    this.errorList = errorList;
    this.againText = againText;
    this.warnCountText = warnCountText;
    this.vehicleAnimImage = vehicleAnimImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootFrame;
  }

  @NonNull
  public static VehicleCheckingv2ActivityBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the ID of the failed lookup survives the break.
    int id;
    // Breaking out of this block leaves id set to the first missing view.
    missingId: {
      // Declared as Button, so a view with this ID that is only a TextView fails with
      // ClassCastException here; the third checking screen reads the same ID as a TextView.
      id = R.id.btnSubscribe;
      Button subscribeButton = rootView.findViewById(id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.flAnim;
      FrameLayout animFrame = rootView.findViewById(id);
      if (animFrame == null) {
        break missingId;
      }

      id = R.id.layoutBindSuccess;
      LinearLayout bindSuccessLayout = rootView.findViewById(id);
      if (bindSuccessLayout == null) {
        break missingId;
      }

      // layoutChecking must be a FrameLayout here while layoutNormal and layoutWarn are
      // LinearLayouts; a mismatched type raises ClassCastException at the assignment, not the
      // missing-view error.
      id = R.id.layoutChecking;
      FrameLayout checkingFrame = rootView.findViewById(id);
      if (checkingFrame == null) {
        break missingId;
      }

      id = R.id.layoutNormal;
      LinearLayout normalLayout = rootView.findViewById(id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.layoutWarn;
      LinearLayout warnLayout = rootView.findViewById(id);
      if (warnLayout == null) {
        break missingId;
      }

      // progressBar's ID comes from com.norronor.amap.R rather than the imported R, so the layout
      // must carry that exact integer.
      id = com.norronor.amap.R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvError;
      RecyclerView errorList = rootView.findViewById(id);
      if (errorList == null) {
        break missingId;
      }

      id = R.id.tvAgain;
      TextView againText = rootView.findViewById(id);
      if (againText == null) {
        break missingId;
      }

      id = R.id.tvWarnCount;
      TextView warnCountText = rootView.findViewById(id);
      if (warnCountText == null) {
        break missingId;
      }

      // Last child checked, so it is reported only when all ten earlier views exist.
      id = R.id.vehicleAnim;
      ImageView vehicleAnimImage = rootView.findViewById(id);
      if (vehicleAnimImage == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; several neighbours share a
      // type, so a swap would still compile but store views in the wrong fields.
      return new VehicleCheckingv2ActivityBinding((FrameLayout) rootView, subscribeButton, animFrame,
          bindSuccessLayout, checkingFrame, normalLayout, warnLayout, progressBar, errorList,
          againText, warnCountText, vehicleAnimImage);
    }
    // getResourceName converts the stored ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
