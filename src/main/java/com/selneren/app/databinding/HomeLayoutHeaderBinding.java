/*
 * Binds a category header row made of a LinearLayout root, two text views and a HeaderTextView.
 * bind checks the three ids in the order tvCategoryDesc, tvCategoryMore, tvCategoryName and stops
 * at the first one missing. It then throws a NullPointerException carrying that id's resource
 * name; otherwise it passes all three views and the cast root to the constructor.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;
import com.norronor.app.ui.home.widget.HeaderTextView;

public final class HomeLayoutHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView categoryDescText;

  @NonNull
  public final TextView categoryMoreText;

  @NonNull
  public final HeaderTextView categoryNameText;

  public HomeLayoutHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryDescText, @NonNull TextView categoryMoreText,
      @NonNull HeaderTextView categoryNameText) {
    this.rootView = rootView;
    this.categoryDescText = categoryDescText;
    this.categoryMoreText = categoryMoreText;
    this.categoryNameText = categoryNameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLayoutHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvCategoryDesc;
      TextView categoryDescText = rootView.findViewById(id);
      if (categoryDescText == null) {
        break missingId;
      }

      id = R.id.tvCategoryMore;
      TextView categoryMoreText = rootView.findViewById(id);
      if (categoryMoreText == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      // Assigned to HeaderTextView, so the view carrying this id must be that class or a subclass;
      // a plain TextView here throws ClassCastException rather than breaking out.
      HeaderTextView categoryNameText = rootView.findViewById(id);
      if (categoryNameText == null) {
        break missingId;
      }

      return new HomeLayoutHeaderBinding((LinearLayout) rootView, categoryDescText, categoryMoreText,
          categoryNameText);
    }
    // getResourceName returns the package:type/entry form, so a missing tvCategoryMore yields a
    // message ending in id/tvCategoryMore, and tvCategoryName is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
