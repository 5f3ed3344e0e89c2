/*
 * Binds splash_activity under a FrameLayout root. It holds the background ImageView, a
 * ProgressBar, an androidx Toolbar, and TextViews for tvCountDown and tvVersion. inflate creates
 * the layout and bind resolves the five ids in order. A returned binding holds all of them, and a
 * missing one stops construction with an exception naming it.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

/**
 * Views of splash_activity: the start banner, its loading indicator, and the top bar with the skip
 * countdown and the version label.
 */
public final class SplashActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivSplashBg;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * The androidx Toolbar type is required; a platform Toolbar under this id would fail the
   * assignment with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvVersion;

  public SplashActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSplashBg,
      @NonNull ProgressBar loadingView, @NonNull Toolbar toolbar, @NonNull TextView tvCountDown,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivSplashBg = ivSplashBg;
    this.loadingView = loadingView;
    this.toolbar = toolbar;
    this.tvCountDown = tvCountDown;
    this.tvVersion = tvVersion;
  }

  /**
   * Returns FrameLayout rather than View, so callers can reach the concrete root without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached below by hand when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.splash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityBinding bind(@NonNull View rootView) {
    int id;
    // If ivSplashBg is present but loadingView is not, the block exits with id left at
    // loadingView's id.
    missingId: {
      id = R.id.ivSplashBg;
      ImageView ivSplashBg = rootView.findViewById(id);
      if (ivSplashBg == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      TextView tvCountDown = rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The FrameLayout cast is the last step, after all five views are found.
      return new SplashActivityBinding((FrameLayout) rootView, ivSplashBg, loadingView, toolbar,
          tvCountDown, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
