/*
 * Binds a search screen made of a LinearLayout root with seven children: a text input, a frame for
 * tab fragments, two linear layouts, a text view, a back view and a clear icon. bind looks the
 * children up in a fixed order, taking their ids from two R classes as the existing note records.
 * It stops at the first id that finds nothing and throws a NullPointerException with that id's
 * resource name. When all seven are found, it casts the root and passes everything to the
 * constructor, and getRoot returns that root.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norronor.amap.R;

/**
 * Fields are final and set once by the constructor, so the binding always refers to the views of
 * the single layout it was built from.
 */
public final class HomeSearchActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final FrameLayout tabFragmentContainer;

  @NonNull
  public final LinearLayout searchInputLayout;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final View backView;

  @NonNull
  public final ImageView clearSearchIcon;

  @NonNull
  public final LinearLayout searchGoodsLayout;

  public HomeSearchActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput,
      @NonNull FrameLayout tabFragmentContainer, @NonNull LinearLayout searchInputLayout,
      @NonNull TextView searchText, @NonNull View backView, @NonNull ImageView clearSearchIcon,
      @NonNull LinearLayout searchGoodsLayout) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.tabFragmentContainer = tabFragmentContainer;
    this.searchInputLayout = searchInputLayout;
    this.searchText = searchText;
    this.backView = backView;
    this.clearSearchIcon = clearSearchIcon;
    this.searchGoodsLayout = searchGoodsLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSearchActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etSearch;
      // Assigned to EditText, so the view carrying this id must be an EditText or a subclass, or
      // the implicit cast throws ClassCastException.
      EditText searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      // flTabFragment, llSearchInput, tvSearch and vSearchGoods use a fully qualified R. etSearch,
      // vBack and vClearSearch use the imported com.norronor.amap.R. Each reference must stay on the
      // R whose id value the layout carries.
      id = com.peugeotmotor.app.R.id.flTabFragment;
      FrameLayout tabFragmentContainer = rootView.findViewById(id);
      if (tabFragmentContainer == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.llSearchInput;
      LinearLayout searchInputLayout = rootView.findViewById(id);
      if (searchInputLayout == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.tvSearch;
      TextView searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.vBack;
      // Kept as plain View, so a view of any class carrying this id is accepted.
      View backView = rootView.findViewById(id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.vClearSearch;
      // Declared ImageView; a view of an unrelated class with this id throws ClassCastException
      // rather than breaking out of the block.
      ImageView clearSearchIcon = rootView.findViewById(id);
      if (clearSearchIcon == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.vSearchGoods;
      LinearLayout searchGoodsLayout = rootView.findViewById(id);
      if (searchGoodsLayout == null) {
        break missingId;
      }

      // The root cast is the last step, so a root that is not a LinearLayout fails here only after
      // all seven lookups succeed.
      return new HomeSearchActivityBinding((LinearLayout) rootView, searchInput,
          tabFragmentContainer, searchInputLayout, searchText, backView, clearSearchIcon,
          searchGoodsLayout);
    }
    // id holds only the int value, so getResourceName resolves the name from the Resources of the
    // root's context, whichever R class supplied the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
