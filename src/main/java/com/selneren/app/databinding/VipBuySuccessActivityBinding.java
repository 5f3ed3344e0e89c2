/*
 * Binds vip_buy_success_activity by finding two TextViews under the root and keeping them with the
 * root, cast to LinearLayout. Both inflate methods end in bind, which throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of vip_buy_success_activity: the VIP just bought.
 */
public final class VipBuySuccessActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Fields differ from their ids: c comes from tvSuccessName and d from tvSuccessPeriod.
   */
  @NonNull
  public final TextView c;

  @NonNull
  public final TextView d;

  /**
   * Stores the views unchecked; bind provides them only after both lookups succeed.
   */
  public VipBuySuccessActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView c, @NonNull TextView d) {
    this.rootView = rootView;
    this.c = c;
    this.d = d;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipBuySuccessActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipBuySuccessActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.vip_buy_success_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipBuySuccessActivityBinding bind(@NonNull View rootView) {
    // Keeps the id being searched for, for the error message.
    int id;
    missingId: {
      id = R.id.tvSuccessName;
      TextView c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.tvSuccessPeriod;
      TextView d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      // Reached only when both views were found.
      return new VipBuySuccessActivityBinding((LinearLayout) rootView, c, d);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
