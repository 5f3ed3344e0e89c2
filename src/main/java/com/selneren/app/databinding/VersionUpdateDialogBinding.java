/*
 * Binds version_update_dialog: bind looks up a ProgressBar and four TextViews in the order e, g,
 * i, j, tvConfirm. It wraps them with the root cast to LinearLayout. The first absent view ends
 * bind with a NullPointerException naming its id.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

/**
 * Views of version_update_dialog: e is the download progress bar and g its percent label, i the
 * version label, j the later button (hidden for a forced update) and tvConfirm the update button.
 */
public final class VersionUpdateDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each single-letter field takes the view whose id has the same name, so e comes from R.id.e.
   */
  @NonNull
  public final ProgressBar e;

  @NonNull
  public final TextView g;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Stores the views unchecked, in the same order bind finds them.
   */
  public VersionUpdateDialogBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar e,
      @NonNull TextView g, @NonNull TextView i, @NonNull TextView j, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.e = e;
    this.g = g;
    this.i = i;
    this.j = j;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attaching is done by hand below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.version_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionUpdateDialogBinding bind(@NonNull View rootView) {
    // Holds the id being searched for, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.e;
      ProgressBar e = rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      id = R.id.g;
      TextView g = rootView.findViewById(id);
      if (g == null) {
        break missingId;
      }

      id = R.id.i;
      TextView i = rootView.findViewById(id);
      if (i == null) {
        break missingId;
      }

      id = R.id.j;
      TextView j = rootView.findViewById(id);
      if (j == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed.
      return new VersionUpdateDialogBinding((LinearLayout) rootView, e, g, i, j, tvConfirm);
    }
    // Reports the failing id by resource name rather than number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
