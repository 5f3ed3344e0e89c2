/*
 * Binds the person_info_activity tree: a ScrollView root holding an avatar image and six text
 * rows. bind resolves the seven children in a fixed order: ivAvatar, then tvNickName, tvIntroduce,
 * tvGender, tvAddress, tvUserAuthen and tvDriverAuthen. It stops at the first one not found, so
 * the error names only that first gap even when later views are also absent.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;
import library.common.framework.ui.widget.RoundImageView;

/**
 * Views of person_info_activity: the profile's rows.
 */
public final class PersonInfoActivityBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final TextView o;

  @NonNull
  public final TextView m;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView n;

  @NonNull
  public final TextView k;

  /**
   * Takes views that have already been found and does no lookup or null check of its own, so any
   * caller other than bind must supply a matching set.
   */
  public PersonInfoActivityBinding(@NonNull ScrollView rootView, @NonNull RoundImageView ivAvatar, @NonNull TextView o, @NonNull TextView m, @NonNull TextView tvGender, @NonNull TextView j, @NonNull TextView n, @NonNull TextView k) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.o = o;
    this.m = m;
    this.tvGender = tvGender;
    this.j = j;
    this.n = n;
    this.k = k;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater generates no layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the inflated root itself rather than parent, which
    // is the view bind needs.
    View root = inflater.inflate(R.layout.person_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonInfoActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so the message after the block names the
    // failing view. For example, a tree lacking tvGender breaks on the fourth lookup with id set
    // to tvGender.
    missingId: {
      id = R.id.ivAvatar;
      RoundImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView o = rootView.findViewById(id);
      if (o == null) {
        break missingId;
      }

      id = R.id.tvIntroduce;
      TextView m = rootView.findViewById(id);
      if (m == null) {
        break missingId;
      }

      id = R.id.tvGender;
      TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView j = rootView.findViewById(id);
      if (j == null) {
        break missingId;
      }

      id = R.id.tvUserAuthen;
      TextView n = rootView.findViewById(id);
      if (n == null) {
        break missingId;
      }

      id = R.id.tvDriverAuthen;
      TextView k = rootView.findViewById(id);
      if (k == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must be a ScrollView for this
      // cast.
      return new PersonInfoActivityBinding((ScrollView) rootView, ivAvatar, o, m, tvGender, j, n, k);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
