/*
 * Binds a scrolling screen whose root is a SpringScrollView containing a vehicle card, a parameter
 * area, two RecyclerViews, connection icons and several text views. bind performs fifteen child
 * lookups in field order and breaks to a NullPointerException naming the first id that returns
 * null. The scrollView field is not looked up: it is the root itself, cast once and passed to the
 * constructor twice. The finished binding exposes every view as a public final field, and getRoot
 * returns the same SpringScrollView.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;
import com.norronor.app.widget.GradientTextView;

import library.common.framework.ui.widget.RoundImageView;
import library.common.framework.ui.widget.SpringScrollView;

public final class ServeFragmentBinding implements ViewBinding {
  /**
   * Always the same object as scrollView, because bind passes one cast reference for both
   * constructor arguments.
   */
  @NonNull
  public final SpringScrollView rootView;

  @NonNull
  public final ConstraintLayout clVehicle;

  @NonNull
  public final LinearLayout flCarParam;

  @NonNull
  public final ImageView ivBluetoothState;

  @NonNull
  public final ImageView ivParamOpen;

  @NonNull
  public final RoundImageView ivVehicleCover;

  @NonNull
  public final ImageView ivWifiState;

  @NonNull
  public final FrameLayout llParamMore;

  @NonNull
  public final RecyclerView rvParam;

  @NonNull
  public final RecyclerView rvVehicleModule;

  /**
   * Never looked up by id; bind fills it with the root view, so code may use either this field or
   * rootView for the scroll container.
   */
  @NonNull
  public final SpringScrollView scrollView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBannerIndex;

  @NonNull
  public final TextView tvConnectState;

  @NonNull
  public final GradientTextView tvVehicleBrand;

  @NonNull
  public final TextView tvVehicleState;

  @NonNull
  public final View viewTop;

  public ServeFragmentBinding(@NonNull SpringScrollView rootView,
      @NonNull ConstraintLayout clVehicle, @NonNull LinearLayout flCarParam,
      @NonNull ImageView ivBluetoothState, @NonNull ImageView ivParamOpen,
      @NonNull RoundImageView ivVehicleCover, @NonNull ImageView ivWifiState,
      @NonNull FrameLayout llParamMore, @NonNull RecyclerView rvParam,
      @NonNull RecyclerView rvVehicleModule, @NonNull SpringScrollView scrollView,
      @NonNull TextView tvAddress, @NonNull TextView tvBannerIndex,
      @NonNull TextView tvConnectState, @NonNull GradientTextView tvVehicleBrand,
      @NonNull TextView tvVehicleState, @NonNull View viewTop) {
    this.rootView = rootView;
    this.clVehicle = clVehicle;
    this.flCarParam = flCarParam;
    this.ivBluetoothState = ivBluetoothState;
    this.ivParamOpen = ivParamOpen;
    this.ivVehicleCover = ivVehicleCover;
    this.ivWifiState = ivWifiState;
    this.llParamMore = llParamMore;
    this.rvParam = rvParam;
    this.rvVehicleModule = rvVehicleModule;
    this.scrollView = scrollView;
    this.tvAddress = tvAddress;
    this.tvBannerIndex = tvBannerIndex;
    this.tvConnectState = tvConnectState;
    this.tvVehicleBrand = tvVehicleBrand;
    this.tvVehicleState = tvVehicleState;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Lookups stop at the first null. The root is cast to SpringScrollView only after the first nine
   * lookups succeed, so a root of the wrong type throws ClassCastException at that point rather
   * than the missing-view exception.
   */
  @NonNull
  public static ServeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clVehicle;
      ConstraintLayout clVehicle = (ConstraintLayout) rootView.findViewById(id);
      if (clVehicle == null) {
        break missingId;
      }

      id = R.id.flCarParam;
      LinearLayout flCarParam = (LinearLayout) rootView.findViewById(id);
      if (flCarParam == null) {
        break missingId;
      }

      id = R.id.ivBluetoothState;
      ImageView ivBluetoothState = (ImageView) rootView.findViewById(id);
      if (ivBluetoothState == null) {
        break missingId;
      }

      id = R.id.ivParamOpen;
      ImageView ivParamOpen = (ImageView) rootView.findViewById(id);
      if (ivParamOpen == null) {
        break missingId;
      }

      id = R.id.ivVehicleCover;
      RoundImageView ivVehicleCover = (RoundImageView) rootView.findViewById(id);
      if (ivVehicleCover == null) {
        break missingId;
      }

      id = R.id.ivWifiState;
      ImageView ivWifiState = (ImageView) rootView.findViewById(id);
      if (ivWifiState == null) {
        break missingId;
      }

      id = R.id.llParamMore;
      FrameLayout llParamMore = (FrameLayout) rootView.findViewById(id);
      if (llParamMore == null) {
        break missingId;
      }

      id = R.id.rvParam;
      RecyclerView rvParam = (RecyclerView) rootView.findViewById(id);
      if (rvParam == null) {
        break missingId;
      }

      id = R.id.rvVehicleModule;
      RecyclerView rvVehicleModule = (RecyclerView) rootView.findViewById(id);
      if (rvVehicleModule == null) {
        break missingId;
      }

      // This cast does not set id. A failure here therefore surfaces only as ClassCastException
      // and never reaches the message built below.
      SpringScrollView scrollView = (SpringScrollView) rootView;

      // This id comes from the fully qualified R class, while its neighbours use the imported R.
      id = com.norronor.amap.R.id.tvAddress;
      TextView tvAddress = (TextView) rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvBannerIndex;
      TextView tvBannerIndex = (TextView) rootView.findViewById(id);
      if (tvBannerIndex == null) {
        break missingId;
      }

      id = R.id.tvConnectState;
      TextView tvConnectState = (TextView) rootView.findViewById(id);
      if (tvConnectState == null) {
        break missingId;
      }

      id = R.id.tvVehicleBrand;
      GradientTextView tvVehicleBrand = (GradientTextView) rootView.findViewById(id);
      if (tvVehicleBrand == null) {
        break missingId;
      }

      id = R.id.tvVehicleState;
      TextView tvVehicleState = (TextView) rootView.findViewById(id);
      if (tvVehicleState == null) {
        break missingId;
      }

      // Kept as a plain View with no cast, so a view of any type carrying this id is accepted.
      id = R.id.viewTop;
      View viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      // scrollView appears twice, as both the root argument and the scrollView argument, which is
      // what makes those two fields identical.
      return new ServeFragmentBinding(scrollView, clVehicle, flCarParam,
          ivBluetoothState, ivParamOpen, ivVehicleCover, ivWifiState, llParamMore, rvParam,
          rvVehicleModule, scrollView, tvAddress, tvBannerIndex, tvConnectState, tvVehicleBrand,
          tvVehicleState, viewTop);
    }
    // id holds the last id assigned before the break. For example, if tvBannerIndex is absent, the
    // ten lookups before it succeeded and the message names tvBannerIndex's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
