/*
 * Inflates or binds account_delete_step3 and keeps its root and the single result text view.
 * inflate always hands the inflated root to bind, which checks that tvDeleteResult exists before
 * building the binding.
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
 * Views of account_delete_step3: the deletion result.
 */
public final class AccountDeleteStep3Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the same view as rootView. bind supplies one cast root for both.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvDeleteResult;

  public AccountDeleteStep3Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout root, @NonNull TextView tvDeleteResult) {
    this.rootView = rootView;
    this.root = root;
    this.tvDeleteResult = tvDeleteResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDeleteStep3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDeleteStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root for bind. The parent, if given,
    // only shapes the layout params.
    View root = inflater.inflate(R.layout.account_delete_step3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDeleteStep3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-id exception.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tvDeleteResult;
      TextView tvDeleteResult = rootView.findViewById(id);
      if (tvDeleteResult == null) {
        break missingId;
      }

      return new AccountDeleteStep3Binding((LinearLayout) rootView, root, tvDeleteResult);
    }
    // id still names tvDeleteResult here, because it is the only lookup that can break out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
