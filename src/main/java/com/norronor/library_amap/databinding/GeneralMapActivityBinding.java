package com.norronor.library_amap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.norronor.library_amap.R;

/**
 * Views of general_map_activity: the device state icon, the start and end points, the planned routes and the plan and start buttons.
 */
public final class GeneralMapActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeviceState;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rvPoint;

  @NonNull
  public final RecyclerView rvRoute;

  @NonNull
  public final TextView tvPlanRoute;

  @NonNull
  public final TextView tvSimulateNavi;

  @NonNull
  public final TextView tvStartNavi;

  public GeneralMapActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDeviceState, @NonNull LinearLayout llSearch, @NonNull RecyclerView rvPoint, @NonNull RecyclerView rvRoute, @NonNull TextView tvPlanRoute, @NonNull TextView tvSimulateNavi, @NonNull TextView tvStartNavi) {
    this.rootView = rootView;
    this.ivDeviceState = ivDeviceState;
    this.llSearch = llSearch;
    this.rvPoint = rvPoint;
    this.rvRoute = rvRoute;
    this.tvPlanRoute = tvPlanRoute;
    this.tvSimulateNavi = tvSimulateNavi;
    this.tvStartNavi = tvStartNavi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralMapActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeneralMapActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.general_map_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralMapActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivDeviceState;
      ImageView ivDeviceState = rootView.findViewById(id);
      if (ivDeviceState == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rvPoint;
      RecyclerView rvPoint = rootView.findViewById(id);
      if (rvPoint == null) {
        break missingId;
      }

      id = R.id.rvRoute;
      RecyclerView rvRoute = rootView.findViewById(id);
      if (rvRoute == null) {
        break missingId;
      }

      id = R.id.tvPlanRoute;
      TextView tvPlanRoute = rootView.findViewById(id);
      if (tvPlanRoute == null) {
        break missingId;
      }

      id = R.id.tvSimulateNavi;
      TextView tvSimulateNavi = rootView.findViewById(id);
      if (tvSimulateNavi == null) {
        break missingId;
      }

      id = R.id.tvStartNavi;
      TextView tvStartNavi = rootView.findViewById(id);
      if (tvStartNavi == null) {
        break missingId;
      }

      return new GeneralMapActivityBinding((LinearLayout) rootView, ivDeviceState, llSearch, rvPoint, rvRoute, tvPlanRoute, tvSimulateNavi, tvStartNavi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
