/*
 * Inflates or binds the account_delete_step2 layout and keeps its tip text, rule text, agreement
 * checkbox and agreement text as final fields. Both inflate overloads end in bind, which looks up
 * each child by id and either builds the binding or throws, naming the first id it could not find.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of account_delete_step2: the deletion rules and agreement.
 */
public final class AccountDeleteStep2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView: bind passes the one root view, cast to LinearLayout, for both
   * arguments.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvAccountTips;

  @NonNull
  public final TextView tvDeleteRule;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final TextView tvAgreement;

  public AccountDeleteStep2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout root, @NonNull TextView tvAccountTips, @NonNull TextView tvDeleteRule, @NonNull CheckBox cbAgree, @NonNull TextView tvAgreement) {
    this.rootView = rootView;
    this.root = root;
    this.tvAccountTips = tvAccountTips;
    this.tvDeleteRule = tvDeleteRule;
    this.cbAgree = cbAgree;
    this.tvAgreement = tvAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDeleteStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDeleteStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params of the parent's type.
    // attachToRoot stays false so the call returns the layout's own root, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.account_delete_step2, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDeleteStep2Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block past the return, and id still holds the
    // id that was just tried.
    missingId: {
      // Throws ClassCastException if the bound view's root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tvAccountTips;
      TextView tvAccountTips = rootView.findViewById(id);
      if (tvAccountTips == null) {
        break missingId;
      }

      id = R.id.tvDeleteRule;
      TextView tvDeleteRule = rootView.findViewById(id);
      if (tvDeleteRule == null) {
        break missingId;
      }

      // Layout ids differ from field names here: cbAgree is read from cbAgreeDelete and
      // tvAgreement from tvAgreementDelete.
      id = R.id.cbAgreeDelete;
      CheckBox cbAgree = rootView.findViewById(id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.tvAgreementDelete;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      return new AccountDeleteStep2Binding((LinearLayout) rootView, root, tvAccountTips, tvDeleteRule, cbAgree, tvAgreement);
    }
    // Reached only through a break. For example, if tvDeleteRule is absent, id equals
    // R.id.tvDeleteRule and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
