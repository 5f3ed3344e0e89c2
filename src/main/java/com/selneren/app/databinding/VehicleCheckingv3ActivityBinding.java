/*
 * Binds the third vehicle-checking screen: a FrameLayout root with checking, result and
 * bind-success layouts, an animation view, a progress bar, an error list, an image and several
 * text views. bind finds the eleven children in a fixed order, and the first that is absent stops
 * the search and produces a NullPointerException naming its resource. Once all are found, the root
 * is cast to FrameLayout and the views go to the constructor, whose parameter order must match the
 * field assignments. getRoot returns that root.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.peugeotmotor.app.R;

public final class VehicleCheckingv3ActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final TextView subscribeText;

  @NonNull
  public final ImageView faultClearImage;

  @NonNull
  public final LinearLayout bindSuccessLayout;

  @NonNull
  public final LinearLayout checkingLayout;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView errorList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView serviceCycleText;

  @NonNull
  public final TextView warnCountText;

  /**
   * Stores the references as given; nothing here checks for null, so direct callers must supply
   * every view.
   */
  public VehicleCheckingv3ActivityBinding(@NonNull FrameLayout rootFrame,
      @NonNull TextView subscribeText, @NonNull ImageView faultClearImage,
      @NonNull LinearLayout bindSuccessLayout, @NonNull LinearLayout checkingLayout,
      @NonNull LinearLayout resultLayout, @NonNull LottieAnimationView lottieAnimation,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView errorList,
      @NonNull TextView emptyText, @NonNull TextView serviceCycleText,
      @NonNull TextView warnCountText) {
    this.rootFrame = rootFrame;
    this.subscribeText = subscribeText;
    this.faultClearImage = faultClearImage;
    this.bindSuccessLayout = bindSuccessLayout;
    this.checkingLayout = checkingLayout;
    this.resultLayout = resultLayout;
    this.lottieAnimation = lottieAnimation;
    this.progressBar = progressBar;
    this.errorList = errorList;
    this.emptyText = emptyText;
    this.serviceCycleText = serviceCycleText;
    this.warnCountText = warnCountText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootFrame;
  }

  @NonNull
  public static VehicleCheckingv3ActivityBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id set to the first missing view.
    missingId: {
      // Read as a TextView, so either a TextView or a Button (a TextView subclass) under this ID
      // satisfies the lookup.
      id = R.id.btnSubscribe;
      TextView subscribeText = rootView.findViewById(id);
      if (subscribeText == null) {
        break missingId;
      }

      id = R.id.ivFaultClear;
      ImageView faultClearImage = rootView.findViewById(id);
      if (faultClearImage == null) {
        break missingId;
      }

      id = R.id.layoutBindSuccess;
      LinearLayout bindSuccessLayout = rootView.findViewById(id);
      if (bindSuccessLayout == null) {
        break missingId;
      }

      // layoutChecking is a LinearLayout in this screen; a FrameLayout under this ID fails with
      // ClassCastException at the assignment.
      id = R.id.layoutChecking;
      LinearLayout checkingLayout = rootView.findViewById(id);
      if (checkingLayout == null) {
        break missingId;
      }

      id = R.id.layoutResult;
      LinearLayout resultLayout = rootView.findViewById(id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimation = rootView.findViewById(id);
      if (lottieAnimation == null) {
        break missingId;
      }

      // Taken from com.norronor.amap.R, unlike the neighbouring IDs, so the view must carry that
      // exact integer.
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

      id = R.id.tvEmpty;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tvServiceCycle;
      TextView serviceCycleText = rootView.findViewById(id);
      if (serviceCycleText == null) {
        break missingId;
      }

      // Last child looked up, so its absence is reported only when the ten views before it were
      // all found.
      id = R.id.tvWarnCount;
      TextView warnCountText = rootView.findViewById(id);
      if (warnCountText == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed, so a root of another type fails
      // with ClassCastException rather than the missing-view error.
      return new VehicleCheckingv3ActivityBinding((FrameLayout) rootView, subscribeText,
          faultClearImage, bindSuccessLayout, checkingLayout, resultLayout, lottieAnimation,
          progressBar, errorList, emptyText, serviceCycleText, warnCountText);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName renders it
    // as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
