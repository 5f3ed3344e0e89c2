/*
 * Holds typed references to the views of the activity_preview layout. inflate builds the layout
 * and hands its root to bind. bind looks up the pager label and the HackyViewPager by ID. It
 * returns a binding holding them, or throws a NullPointerException that names the first ID it
 * could not find. rootView and rootView_ both refer to the same RelativeLayout root.
 */
package com.norronor.library.gridview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norronor.library.gridview.R;
import com.norronor.library.gridview.preview.HackyViewPager;

public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootView_;

  @NonNull
  public final TextView tvPager;

  @NonNull
  public final HackyViewPager viewPager;

  public ActivityPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootView_, @NonNull TextView tvPager,
      @NonNull HackyViewPager viewPager) {
    this.rootView = rootView;
    this.rootView_ = rootView_;
    this.tvPager = tvPager;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. A non-null parent only supplies layout params,
    // and the view is added to the parent below only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the ID that was missing. For
    // example, if tv_pager is found but viewPager is not, the exception message names the
    // viewPager resource.
    missingId: {
      RelativeLayout rootView_ = (RelativeLayout) rootView;
      id = R.id.tv_pager;
      TextView tvPager = (TextView) rootView.findViewById(id);
      if (tvPager == null) {
        break missingId;
      }

      id = R.id.viewPager;
      HackyViewPager viewPager = (HackyViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityPreviewBinding((RelativeLayout) rootView, rootView_, tvPager, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
