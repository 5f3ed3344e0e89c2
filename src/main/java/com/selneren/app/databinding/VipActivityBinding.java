/*
 * Binds vip_activity by finding eleven children under the root and wrapping them with the root,
 * cast to LinearLayout. The title area is kept as a nested LayoutVipTitleBinding; the rest are
 * plain views. Lookups run in the constructor's argument order. The first view absent from the
 * tree ends bind with a NullPointerException naming its id.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;
import library.common.framework.ui.widget.ListenableScrollView;
import library.common.framework.ui.widget.RoundImageView;

/**
 * Views of vip_activity: the user's VIP state and its prices.
 */
public final class VipActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds a nested binding, not a View: bind passes the view found at layoutVipTitle to
   * LayoutVipTitleBinding.bind and keeps what it returns.
   */
  @NonNull
  public final LayoutVipTitleBinding e;

  /**
   * Fields are named apart from their ids: j from scrollView, d from vVipTop, f from ivVipAvatar,
   * k from tvVipName, g from ivVipState, o from tvVipState, m from tvVipDesc, i from rvPrice, c
   * from cbVipAgree and b from btnPay.
   */
  @NonNull
  public final ListenableScrollView j;

  /**
   * Typed as plain View, so any widget carrying the id vVipTop satisfies this lookup.
   */
  @NonNull
  public final View d;

  @NonNull
  public final RoundImageView f;

  @NonNull
  public final TextView k;

  @NonNull
  public final ImageView g;

  @NonNull
  public final TextView o;

  @NonNull
  public final TextView m;

  @NonNull
  public final RecyclerView i;

  @NonNull
  public final CheckBox c;

  @NonNull
  public final Button b;

  /**
   * Arguments follow the lookup order in bind, not alphabetical order, so callers must pass them
   * in exactly this sequence.
   */
  public VipActivityBinding(@NonNull LinearLayout rootView, @NonNull LayoutVipTitleBinding e, @NonNull ListenableScrollView j, @NonNull View d, @NonNull RoundImageView f, @NonNull TextView k, @NonNull ImageView g, @NonNull TextView o, @NonNull TextView m, @NonNull RecyclerView i, @NonNull CheckBox c, @NonNull Button b) {
    this.rootView = rootView;
    this.e = e;
    this.j = j;
    this.d = d;
    this.f = f;
    this.k = k;
    this.g = g;
    this.o = o;
    this.m = m;
    this.i = i;
    this.c = c;
    this.b = b;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand only when asked; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.vip_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipActivityBinding bind(@NonNull View rootView) {
    // Tracks the current id so the error path names the first view not found.
    int id;
    missingId: {
      id = R.id.layoutVipTitle;
      // Found as a plain View first so the null check can run before the nested bind.
      View e_ = rootView.findViewById(id);
      if (e_ == null) {
        break missingId;
      }
      // This step sets no new id, so any error here comes from the nested bind, not from the
      // missing-view path below.
      LayoutVipTitleBinding e = LayoutVipTitleBinding.bind(e_);

      id = R.id.scrollView;
      ListenableScrollView j = rootView.findViewById(id);
      if (j == null) {
        break missingId;
      }

      id = R.id.vVipTop;
      View d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.ivVipAvatar;
      // The declared type decides the cast, so a non-RoundImageView with this id throws
      // ClassCastException.
      RoundImageView f = rootView.findViewById(id);
      if (f == null) {
        break missingId;
      }

      id = R.id.tvVipName;
      TextView k = rootView.findViewById(id);
      if (k == null) {
        break missingId;
      }

      id = R.id.ivVipState;
      ImageView g = rootView.findViewById(id);
      if (g == null) {
        break missingId;
      }

      id = R.id.tvVipState;
      TextView o = rootView.findViewById(id);
      if (o == null) {
        break missingId;
      }

      id = R.id.tvVipDesc;
      TextView m = rootView.findViewById(id);
      if (m == null) {
        break missingId;
      }

      id = R.id.rvPrice;
      RecyclerView i = rootView.findViewById(id);
      if (i == null) {
        break missingId;
      }

      id = R.id.cbVipAgree;
      CheckBox c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.btnPay;
      Button b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed.
      return new VipActivityBinding((LinearLayout) rootView, e, j, d, f, k, g, o, m, i, c, b);
    }
    // Names the failing id in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
