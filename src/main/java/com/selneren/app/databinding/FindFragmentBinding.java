/*
 * Binds find_fragment's LinearLayout root and five views: the search icon, the search bar, the tab
 * strip, the title row and the pager. inflate creates the layout and hands it to bind. bind checks
 * five ids in a fixed order and throws, naming the first one it cannot find, before any binding
 * exists.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peugeotmotor.app.R;

/**
 * Views of find_fragment: the title bar with the page tabs and the search entry, and the pager.
 */
public final class FindFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivSearch;

  /**
   * searchBar and titleView are both LinearLayouts, like the root, so only their position in the
   * constructor keeps them apart.
   */
  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout titleView;

  /**
   * The pager is the androidx ViewPager and not ViewPager2, so the layout must declare that class
   * under this id.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * The two LinearLayout arguments and the root share one type, so a swap would compile. The order
   * matches the lookups in bind.
   */
  public FindFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSearch,
      @NonNull LinearLayout searchBar, @NonNull TabLayout tabLayout,
      @NonNull LinearLayout titleView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivSearch = ivSearch;
    this.searchBar = searchBar;
    this.tabLayout = tabLayout;
    this.titleView = titleView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the LinearLayout itself, and attaches by hand only
    // when asked. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.find_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.searchBar;
      // Like every lookup here, this searches the whole subtree, so the search bar may sit inside
      // the title row.
      LinearLayout searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      LinearLayout titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FindFragmentBinding((LinearLayout) rootView, ivSearch, searchBar, tabLayout,
          titleView, viewPager);
    }
    // id holds the first failed lookup's id. For example, if only the pager is absent, the message
    // names viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
