/*
 * Binds a tab item layout with a RelativeLayout root and one ImageView. bind finds the image by id
 * and returns the binding, or throws a NullPointerException naming the id when the image is
 * absent.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

public final class ServeTabLayoutTabBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTab;

  public ServeTabLayoutTabBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTab) {
    this.rootView = rootView;
    this.ivTab = ivTab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The root is cast to RelativeLayout only after the image is found, so a wrong root type fails
   * with ClassCastException.
   */
  @NonNull
  public static ServeTabLayoutTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivTab;
      ImageView ivTab = (ImageView) rootView.findViewById(id);
      if (ivTab == null) {
        break missingId;
      }

      return new ServeTabLayoutTabBinding((RelativeLayout) rootView, ivTab);
    }
    // Only one lookup can break here, so the message always names the image's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
