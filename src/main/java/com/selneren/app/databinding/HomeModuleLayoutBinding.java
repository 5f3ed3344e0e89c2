/*
 * Binds a tab item made of a LinearLayout root holding an icon and a text view. bind looks up the
 * icon, reuses the root as tabLayout, and then looks up the text. It throws a NullPointerException
 * naming the first id that is not found.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

public final class HomeModuleLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TextView tabText;

  public HomeModuleLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView tabIcon,
      @NonNull LinearLayout tabLayout, @NonNull TextView tabText) {
    this.rootView = rootView;
    this.tabIcon = tabIcon;
    this.tabLayout = tabLayout;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeModuleLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivTab;
      ImageView tabIcon = rootView.findViewById(id);
      if (tabIcon == null) {
        break missingId;
      }

      // Not looked up: tabLayout is the root itself, so rootView and tabLayout are the same
      // object. This cast cannot break out of the block; a root that is not a LinearLayout throws
      // ClassCastException before tvTab is looked up.
      LinearLayout tabLayout = (LinearLayout) rootView;

      id = R.id.tvTab;
      TextView tabText = rootView.findViewById(id);
      if (tabText == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as tabLayout.
      return new HomeModuleLayoutBinding((LinearLayout) rootView, tabIcon, tabLayout, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
