/*
 * Binds a goods list layout made of a FrameLayout root, a RecyclerView and a SmartRefreshLayout.
 * Unlike the notes and action bindings, the refresh layout here is a looked-up child, not the
 * root. bind finds the list and then the refresh layout, and throws a NullPointerException naming
 * the first id missing.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class HomeSearchGoodsFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView goodsList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public HomeSearchGoodsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView goodsList, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.goodsList = goodsList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSearchGoodsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvGoodsList;
      RecyclerView goodsList = rootView.findViewById(id);
      if (goodsList == null) {
        break missingId;
      }

      // The refresh layout is searched for under the root, so a missing smartRefreshLayout id is
      // reported even when the list was found.
      id = R.id.smartRefreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast runs only after both lookups succeed.
      return new HomeSearchGoodsFragmentBinding((FrameLayout) rootView, goodsList, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
