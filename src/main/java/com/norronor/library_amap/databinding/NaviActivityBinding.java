package com.norronor.library_amap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.amap.api.navi.AMapNaviView;
import com.norronor.library_amap.R;

/**
 * Views of navi_activity: the navigation view, the title row and the map/simple navigation switch.
 */
public final class NaviActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AMapNaviView naviView;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llExchangeNaviType;

  @NonNull
  public final ImageView ivExchangeNaviType;

  public NaviActivityBinding(@NonNull FrameLayout rootView, @NonNull AMapNaviView naviView, @NonNull LinearLayout llTitle, @NonNull LinearLayout llExchangeNaviType, @NonNull ImageView ivExchangeNaviType) {
    this.rootView = rootView;
    this.naviView = naviView;
    this.llTitle = llTitle;
    this.llExchangeNaviType = llExchangeNaviType;
    this.ivExchangeNaviType = ivExchangeNaviType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NaviActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NaviActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navi_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NaviActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.naviView;
      AMapNaviView naviView = rootView.findViewById(id);
      if (naviView == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.llExchangeNaviType;
      LinearLayout llExchangeNaviType = rootView.findViewById(id);
      if (llExchangeNaviType == null) {
        break missingId;
      }

      id = R.id.ivExchangeNaviType;
      ImageView ivExchangeNaviType = rootView.findViewById(id);
      if (ivExchangeNaviType == null) {
        break missingId;
      }

      return new NaviActivityBinding((FrameLayout) rootView, naviView, llTitle, llExchangeNaviType, ivExchangeNaviType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
