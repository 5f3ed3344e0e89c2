/*
 * Binds a tabbed screen with a ConstraintLayout root containing a toolbar area, a TabLayout, a
 * ViewPager, four ImageViews and two text views. bind performs eleven lookups in field order,
 * breaking to a NullPointerException that names the first id returning null. On success it casts
 * the root and hands all twelve references to the constructor. Callers then reach the toolbar,
 * tabs and pager through the public final fields, and getRoot returns the root that was passed in.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peugeotmotor.app.R;
import com.norronor.app.widget.GradientTextView;

public final class ServeTabFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ConstraintLayout clViewPager;

  @NonNull
  public final TabLayout indicatorTabLayout;

  @NonNull
  public final ImageView ivAddVehicle;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivHeaderBg;

  @NonNull
  public final ImageView ivMessage;

  /**
   * A Toolbar from androidx.appcompat, so a view of the framework's own Toolbar class under this
   * id fails the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMessageNum;

  @NonNull
  public final GradientTextView tvVehicleBrand;

  @NonNull
  public final ViewPager vp;

  public ServeTabFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull ConstraintLayout clViewPager,
      @NonNull TabLayout indicatorTabLayout, @NonNull ImageView ivAddVehicle,
      @NonNull ImageView ivGuide, @NonNull ImageView ivHeaderBg, @NonNull ImageView ivMessage,
      @NonNull Toolbar toolbar, @NonNull TextView tvMessageNum,
      @NonNull GradientTextView tvVehicleBrand, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.clViewPager = clViewPager;
    this.indicatorTabLayout = indicatorTabLayout;
    this.ivAddVehicle = ivAddVehicle;
    this.ivGuide = ivGuide;
    this.ivHeaderBg = ivHeaderBg;
    this.ivMessage = ivMessage;
    this.toolbar = toolbar;
    this.tvMessageNum = tvMessageNum;
    this.tvVehicleBrand = tvVehicleBrand;
    this.vp = vp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * If several ids are missing, only the first in field order is reported. A child whose view
   * exists but has another type throws ClassCastException at its own cast.
   */
  @NonNull
  public static ServeTabFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clToolbar;
      ConstraintLayout clToolbar = (ConstraintLayout) rootView.findViewById(id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.clViewPager;
      ConstraintLayout clViewPager = (ConstraintLayout) rootView.findViewById(id);
      if (clViewPager == null) {
        break missingId;
      }

      id = R.id.indicatorTabLayout;
      TabLayout indicatorTabLayout = (TabLayout) rootView.findViewById(id);
      if (indicatorTabLayout == null) {
        break missingId;
      }

      id = R.id.ivAddVehicle;
      ImageView ivAddVehicle = (ImageView) rootView.findViewById(id);
      if (ivAddVehicle == null) {
        break missingId;
      }

      id = R.id.ivGuide;
      ImageView ivGuide = (ImageView) rootView.findViewById(id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.ivHeaderBg;
      ImageView ivHeaderBg = (ImageView) rootView.findViewById(id);
      if (ivHeaderBg == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      ImageView ivMessage = (ImageView) rootView.findViewById(id);
      if (ivMessage == null) {
        break missingId;
      }

      // This id is read from the fully qualified R class, while every other id here uses the
      // imported R.
      id = com.norronor.amap.R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMessageNum;
      TextView tvMessageNum = (TextView) rootView.findViewById(id);
      if (tvMessageNum == null) {
        break missingId;
      }

      id = R.id.tvVehicleBrand;
      GradientTextView tvVehicleBrand = (GradientTextView) rootView.findViewById(id);
      if (tvVehicleBrand == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = (ViewPager) rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      // Runs only when all eleven lookups succeeded. The root is cast to ConstraintLayout with no
      // id check.
      return new ServeTabFragmentBinding((ConstraintLayout) rootView, clToolbar, clViewPager,
          indicatorTabLayout, ivAddVehicle, ivGuide, ivHeaderBg, ivMessage, toolbar, tvMessageNum,
          tvVehicleBrand, vp);
    }
    // id holds the failing lookup's id. For example, if vp is absent, the ten earlier lookups
    // succeeded and the message names vp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
