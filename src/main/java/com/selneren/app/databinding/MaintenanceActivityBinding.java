/*
 * Binds a refreshable list screen: a SmartRefreshLayout and a RecyclerView. inflate builds the
 * layout and passes the root to bind, which finds both views and throws naming the first one
 * missing. The root must be a LinearLayout, while getRoot exposes it only as a View.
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
import com.peugeotmotor.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Views of the maintenance booking screen: the refreshable list of dealers.
 */
public final class MaintenanceActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Shows no rows until the caller sets a layout manager and an adapter.
   */
  @NonNull
  public final RecyclerView rv;

  public MaintenanceActivityBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returned as plain View. Callers needing LinearLayout methods use rootView.
    return rootView;
  }

  @NonNull
  public static MaintenanceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaintenanceActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params. Passing false returns the new root rather than the
    // parent.
    View root = inflater.inflate(R.layout.maintenance_activity, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Stops at the first missing view and names it. */
  @NonNull
  public static MaintenanceActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // This id comes from a library module's R class rather than the app's. The layout must use
      // that same rv id, or the lookup returns null and binding fails here.
      id = com.norronor.amap.R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new MaintenanceActivityBinding((LinearLayout) rootView, refreshLayout, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
