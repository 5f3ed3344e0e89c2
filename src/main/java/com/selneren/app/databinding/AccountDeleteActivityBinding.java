/*
 * Binds account_delete_activity, a root LinearLayout holding three included step layouts and a
 * next button. bind finds each step's root by id and hands it to that step's binding class, so
 * each step's views are reached through step1, step2 and step3. Lookups run in a fixed order, and
 * the first id that is not found stops binding with an exception naming it.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of account_delete_activity: the three steps of deleting the account.
 */
public final class AccountDeleteActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AccountDeleteStep1Binding step1;

  @NonNull
  public final AccountDeleteStep2Binding step2;

  @NonNull
  public final AccountDeleteStep3Binding step3;

  @NonNull
  public final Button btnNext;

  public AccountDeleteActivityBinding(@NonNull LinearLayout rootView, @NonNull AccountDeleteStep1Binding step1, @NonNull AccountDeleteStep2Binding step2, @NonNull AccountDeleteStep3Binding step3, @NonNull Button btnNext) {
    this.rootView = rootView;
    this.step1 = step1;
    this.step2 = step2;
    this.step3 = step3;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDeleteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDeleteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's root rather than the parent; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.account_delete_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDeleteActivityBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order step1, step2, step3, btnNext; if, for example, step3 and
    // btnNext are both absent, the error names step3.
    missingId: {
      id = R.id.step1;
      View step1_ = rootView.findViewById(id);
      if (step1_ == null) {
        break missingId;
      }
      // Step 1's own bind also checks its inner views, so a step1 layout lacking rvReason throws
      // from there, naming rvReason, before step2 is looked up.
      AccountDeleteStep1Binding step1 = AccountDeleteStep1Binding.bind(step1_);

      id = R.id.step2;
      View step2_ = rootView.findViewById(id);
      if (step2_ == null) {
        break missingId;
      }
      AccountDeleteStep2Binding step2 = AccountDeleteStep2Binding.bind(step2_);

      id = R.id.step3;
      View step3_ = rootView.findViewById(id);
      if (step3_ == null) {
        break missingId;
      }
      AccountDeleteStep3Binding step3 = AccountDeleteStep3Binding.bind(step3_);

      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new AccountDeleteActivityBinding((LinearLayout) rootView, step1, step2, step3, btnNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name gives the missing id in readable form instead of a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
