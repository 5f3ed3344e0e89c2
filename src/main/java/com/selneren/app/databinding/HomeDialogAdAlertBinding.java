/*
 * Binds an ad dialog layout made of a ConstraintLayout root, a rounded image and a close icon.
 * bind looks up the image and then the icon, throws a NullPointerException naming the first id not
 * found, and otherwise builds the binding with both views.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

import library.common.framework.ui.widget.RoundImageView;

public final class HomeDialogAdAlertBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView adImage;

  @NonNull
  public final ImageView closeIcon;

  public HomeDialogAdAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView adImage, @NonNull ImageView closeIcon) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.closeIcon = closeIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDialogAdAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAd;
      RoundImageView adImage = rootView.findViewById(id);
      if (adImage == null) {
        break missingId;
      }

      // Declared ImageView, so the view with this id must be an ImageView or a subclass, or the
      // assignment throws ClassCastException.
      id = R.id.vClose;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new HomeDialogAdAlertBinding((ConstraintLayout) rootView, adImage, closeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
