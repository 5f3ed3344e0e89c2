/*
 * Binds find_action_fragment, whose root is a SmartRefreshLayout, and exposes the app bar and the
 * view with id smartRefreshLayout. bind needs both ids and throws at the first one it cannot find.
 * Both inflate overloads end in bind.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.peugeotmotor.app.R;

/**
 * Holds the views of find_action_fragment: the refresh layout (the root) around the app bar and the list container.
 */
public final class FindActionFragmentBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * findViewById also tests the root itself. If the root carries the smartRefreshLayout id, this
   * field is the same object as rootView; otherwise it is a refresh layout nested under the root.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FindActionFragmentBinding(@NonNull SmartRefreshLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindActionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the refresh layout itself. A true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.find_action_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindActionFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a SmartRefreshLayout.
      return new FindActionFragmentBinding((SmartRefreshLayout) rootView, appBarLayout, refreshLayout);
    }
    // id holds the first id that was not found: appBarLayout if both lookups fail,
    // smartRefreshLayout if only the second one does.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
