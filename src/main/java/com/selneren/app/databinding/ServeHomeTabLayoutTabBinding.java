/*
 * Binds a tab item layout with a RelativeLayout root and one TextView. bind finds the text view by
 * id and returns the binding, or throws a NullPointerException naming the id when it is missing.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

public final class ServeHomeTabLayoutTabBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvTab;

  public ServeHomeTabLayoutTabBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTab) {
    this.rootView = rootView;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The root must be a RelativeLayout, since it is cast without a check once the text view is
   * found.
   */
  @NonNull
  public static ServeHomeTabLayoutTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvTab;
      TextView tvTab = (TextView) rootView.findViewById(id);
      if (tvTab == null) {
        break missingId;
      }

      return new ServeHomeTabLayoutTabBinding((RelativeLayout) rootView, tvTab);
    }
    // With a single lookup, the name resolved here is always that of the text view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
