/*
 * Binds the settings screen, whose root is a ScrollView, and exposes five views under one-letter
 * fields. These are TextViews from tvLanguage, llLogControl and tvVersion, a LinearLayout from
 * llLogSwitch, and a CompoundButton from cbLogSwitch. inflate routes through bind, which checks
 * the ids in that order and throws on the first missing one.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of setting_activity: the settings rows.
 */
public final class SettingActivityBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView n;

  @NonNull
  public final LinearLayout h;

  /**
   * Typed as CompoundButton, so any checkable widget under cbLogSwitch, such as a CheckBox or
   * Switch, fits.
   */
  @NonNull
  public final CompoundButton c;

  @NonNull
  public final TextView g;

  @NonNull
  public final TextView o;

  public SettingActivityBinding(@NonNull ScrollView rootView, @NonNull TextView n, @NonNull LinearLayout h, @NonNull CompoundButton c, @NonNull TextView g, @NonNull TextView o) {
    this.rootView = rootView;
    this.n = n;
    this.h = h;
    this.c = c;
    this.g = g;
    this.o = o;
  }

  /**
   * Returns ScrollView rather than View, a covariant override, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityBinding bind(@NonNull View rootView) {
    // A break leaves id at the failed lookup. If llLogSwitch is missing, tvLanguage has already
    // passed and the message names llLogSwitch.
    int id;
    missingId: {
      id = R.id.tvLanguage;
      TextView n = rootView.findViewById(id);
      if (n == null) {
        break missingId;
      }

      id = R.id.llLogSwitch;
      LinearLayout h = rootView.findViewById(id);
      if (h == null) {
        break missingId;
      }

      id = R.id.cbLogSwitch;
      CompoundButton c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.llLogControl;
      // Each found view must be of the declared type, or the assignment throws ClassCastException
      // before the null check runs.
      TextView g = rootView.findViewById(id);
      if (g == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView o = rootView.findViewById(id);
      if (o == null) {
        break missingId;
      }

      // The ScrollView cast runs after all five lookups. A root of another type fails here with
      // ClassCastException, not with a missing-view message.
      return new SettingActivityBinding((ScrollView) rootView, n, h, c, g, o);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
