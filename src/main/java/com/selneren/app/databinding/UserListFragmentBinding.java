/*
 * Binds user_list_fragment by finding a RecyclerView, a SmartRefreshLayout and a LinearLayout
 * under the root and keeping them with the root, cast to LinearLayout. Either inflate method
 * builds the layout and hands its root to bind. A missing child stops bind with a
 * NullPointerException that names that child's id.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.peugeotmotor.app.R;

/**
 * Holds the views of user_list_fragment: the closable tips bar over the refreshable user list.
 */
public final class UserListFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout tipsLayout;

  /**
   * Stores the views as given; the argument order matches the lookup order in bind.
   */
  public UserListFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv, @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout tipsLayout) {
    this.rootView = rootView;
    this.rv = rv;
    this.refreshLayout = refreshLayout;
    this.tipsLayout = tipsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.user_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserListFragmentBinding bind(@NonNull View rootView) {
    // Keeps the id being searched for, so the error path can name the view that was not found.
    int id;
    missingId: {
      // The list's id is read from a different package's R class than the two lookups after it.
      id = com.norronor.amap.R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      // The id smartRefreshLayout fills the field refreshLayout; field and id names differ.
      id = R.id.smartRefreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The id llTips fills tipsLayout.
      id = R.id.llTips;
      LinearLayout tipsLayout = rootView.findViewById(id);
      if (tipsLayout == null) {
        break missingId;
      }

      return new UserListFragmentBinding((LinearLayout) rootView, rv, refreshLayout, tipsLayout);
    }
    // Reached only by a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
