/*
 * Binds a module tile with a ConstraintLayout root, a RoundImageView background, an icon ImageView
 * and two TextViews. bind checks the four children in field order and throws a
 * NullPointerException naming the first id not found. Otherwise it returns a binding that holds
 * the cast root and the four views. Its fields, ids and lookup order match those of
 * ServeModuleEvenLayoutBinding, so the same handling code can read either binding's fields.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

import library.common.framework.ui.widget.RoundImageView;

public final class ServeModuleOddLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivModuleBg;

  @NonNull
  public final ImageView ivModuleIcon;

  @NonNull
  public final TextView tvModuleCn;

  @NonNull
  public final TextView tvModuleEn;

  public ServeModuleOddLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivModuleBg, @NonNull ImageView ivModuleIcon,
      @NonNull TextView tvModuleCn, @NonNull TextView tvModuleEn) {
    this.rootView = rootView;
    this.ivModuleBg = ivModuleBg;
    this.ivModuleIcon = ivModuleIcon;
    this.tvModuleCn = tvModuleCn;
    this.tvModuleEn = tvModuleEn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A background view that is not a RoundImageView, or a root that is not a ConstraintLayout,
   * fails with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static ServeModuleOddLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivModuleBg;
      RoundImageView ivModuleBg = (RoundImageView) rootView.findViewById(id);
      if (ivModuleBg == null) {
        break missingId;
      }

      id = R.id.ivModuleIcon;
      ImageView ivModuleIcon = (ImageView) rootView.findViewById(id);
      if (ivModuleIcon == null) {
        break missingId;
      }

      id = R.id.tvModuleCn;
      TextView tvModuleCn = (TextView) rootView.findViewById(id);
      if (tvModuleCn == null) {
        break missingId;
      }

      id = R.id.tvModuleEn;
      TextView tvModuleEn = (TextView) rootView.findViewById(id);
      if (tvModuleEn == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root itself is cast, not found by id.
      return new ServeModuleOddLayoutBinding((ConstraintLayout) rootView, ivModuleBg, ivModuleIcon,
          tvModuleCn, tvModuleEn);
    }
    // id holds the id of the lookup that broke out. For example, a missing ivModuleIcon after a
    // found ivModuleBg yields a message naming ivModuleIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
