/*
 * Wraps the alarm-message screen, whose root is a refresh layout that holds a RecyclerView. bind
 * finds the list by ID and sets both rootRefreshLayout and refreshLayout to the same root view, so
 * either field reaches one object; a missing list makes bind throw a NullPointerException naming
 * its ID.
 */
package com.selneren.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norronor.amap.R;

public final class VehicleAlarmMessageActivityBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootRefreshLayout;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public VehicleAlarmMessageActivityBinding(@NonNull SmartRefreshLayout rootRefreshLayout,
      @NonNull RecyclerView messageList, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootRefreshLayout = rootRefreshLayout;
    this.messageList = messageList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootRefreshLayout;
  }

  @NonNull
  public static VehicleAlarmMessageActivityBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id set to the first missing view.
    missingId: {
      id = R.id.rv;
      RecyclerView messageList = rootView.findViewById(id);
      if (messageList == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast, so a root of another type fails with
      // ClassCastException before the constructor runs.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new VehicleAlarmMessageActivityBinding((SmartRefreshLayout) rootView, messageList,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
