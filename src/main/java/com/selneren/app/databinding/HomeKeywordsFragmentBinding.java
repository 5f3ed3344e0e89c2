/*
 * Binds a keywords layout made of a LinearLayout root, a FlowLayout and a delete icon. bind looks
 * up the FlowLayout first and then the icon. If either id is missing, the block ends and a
 * NullPointerException reports that id by name.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.nex3z.flowlayout.FlowLayout;
import com.peugeotmotor.app.R;

public final class HomeKeywordsFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final ImageView deleteIcon;

  public HomeKeywordsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FlowLayout flowLayout, @NonNull ImageView deleteIcon) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.deleteIcon = deleteIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeKeywordsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flowLayout;
      FlowLayout flowLayout = rootView.findViewById(id);
      if (flowLayout == null) {
        break missingId;
      }

      // This id comes from com.norronor.amap.R, while flowLayout's comes from the imported R. The
      // layout must carry this id value for the lookup to succeed.
      id = com.norronor.amap.R.id.ivDelete;
      ImageView deleteIcon = rootView.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      // Reached only when both lookups return non-null; the root must also be a LinearLayout for
      // the cast to pass.
      return new HomeKeywordsFragmentBinding((LinearLayout) rootView, flowLayout, deleteIcon);
    }
    // If the flowLayout lookup fails, id still holds that id, so the message names flowLayout and
    // the icon lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
