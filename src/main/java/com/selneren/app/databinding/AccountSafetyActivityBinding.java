/*
 * Inflates or binds account_safety_activity, whose root is a ScrollView, and keeps the nickname,
 * phone, WeChat row and its texts, and the two verification texts. bind checks the seven children
 * one by one in field order. The first absent id ends the lookups and is named in the thrown
 * exception. The binding does nothing to the views it holds.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of account_safety_activity: the account's security rows.
 */
public final class AccountSafetyActivityBinding implements ViewBinding {
  /**
   * The root type is ScrollView, so getRoot returns a ScrollView and bind casts to it.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvPhone;

  /**
   * The row container for the WeChat account is kept as a LinearLayout, separate from its two text
   * views, so callers can treat the whole row as one view.
   */
  @NonNull
  public final LinearLayout layoutWechatAccount;

  @NonNull
  public final TextView tvWechatAccount;

  @NonNull
  public final TextView tvBindWechat;

  @NonNull
  public final TextView tvUserAuthen;

  @NonNull
  public final TextView tvDriverAuthen;

  public AccountSafetyActivityBinding(@NonNull ScrollView rootView, @NonNull TextView tvNickName, @NonNull TextView tvPhone, @NonNull LinearLayout layoutWechatAccount, @NonNull TextView tvWechatAccount, @NonNull TextView tvBindWechat, @NonNull TextView tvUserAuthen, @NonNull TextView tvDriverAuthen) {
    this.rootView = rootView;
    this.tvNickName = tvNickName;
    this.tvPhone = tvPhone;
    this.layoutWechatAccount = layoutWechatAccount;
    this.tvWechatAccount = tvWechatAccount;
    this.tvBindWechat = tvBindWechat;
    this.tvUserAuthen = tvUserAuthen;
    this.tvDriverAuthen = tvDriverAuthen;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSafetyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSafetyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the ScrollView root that bind expects. Attaching
    // to the parent, when asked, follows as a separate addView.
    View root = inflater.inflate(R.layout.account_safety_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSafetyActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom. If both tvWechatAccount and tvDriverAuthen are absent, only
    // tvWechatAccount is reported, because the block is left at the first failure.
    missingId: {
      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.layoutWechatAccount;
      LinearLayout layoutWechatAccount = rootView.findViewById(id);
      if (layoutWechatAccount == null) {
        break missingId;
      }

      id = R.id.tvWechatAccount;
      TextView tvWechatAccount = rootView.findViewById(id);
      if (tvWechatAccount == null) {
        break missingId;
      }

      id = R.id.tvBindWechat;
      TextView tvBindWechat = rootView.findViewById(id);
      if (tvBindWechat == null) {
        break missingId;
      }

      id = R.id.tvUserAuthen;
      TextView tvUserAuthen = rootView.findViewById(id);
      if (tvUserAuthen == null) {
        break missingId;
      }

      id = R.id.tvDriverAuthen;
      TextView tvDriverAuthen = rootView.findViewById(id);
      if (tvDriverAuthen == null) {
        break missingId;
      }

      // The ScrollView cast comes last, after all seven children were found.
      return new AccountSafetyActivityBinding((ScrollView) rootView, tvNickName, tvPhone, layoutWechatAccount, tvWechatAccount, tvBindWechat, tvUserAuthen, tvDriverAuthen);
    }
    // id holds the last id tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
