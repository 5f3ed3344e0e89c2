/*
 * Binds account_delete_step1: the list of reasons plus an other-reason block with its text field,
 * a count label and a line. It can be inflated on its own or bound to an included view, as the
 * account-delete screen's binding does. bind checks the ids one at a time, and the first that is
 * not found stops binding with an exception naming it.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of account_delete_step1: the reason for deleting.
 */
public final class AccountDeleteStep1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same object as rootView: bind casts the one root view into both fields.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView rvReason;

  @NonNull
  public final LinearLayout layoutOtherReason;

  @NonNull
  public final EditText etOtherReason;

  @NonNull
  public final TextView tvReasonCount;

  @NonNull
  public final View lineOtherReason;

  public AccountDeleteStep1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout root, @NonNull RecyclerView rvReason, @NonNull LinearLayout layoutOtherReason, @NonNull EditText etOtherReason, @NonNull TextView tvReasonCount, @NonNull View lineOtherReason) {
    this.rootView = rootView;
    this.root = root;
    this.rvReason = rvReason;
    this.layoutOtherReason = layoutOtherReason;
    this.etOtherReason = etOtherReason;
    this.tvReasonCount = tvReasonCount;
    this.lineOtherReason = lineOtherReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDeleteStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's own width and height attributes are not turned into
    // LayoutParams, so whoever adds the view supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDeleteStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout's root; a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.account_delete_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDeleteStep1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error below.
      LinearLayout root = (LinearLayout) rootView;

      // findViewById searches the root and all views under it, so these views may sit at any depth
      // in the layout.
      id = R.id.rvReason;
      RecyclerView rvReason = rootView.findViewById(id);
      if (rvReason == null) {
        break missingId;
      }

      id = R.id.layoutOtherReason;
      LinearLayout layoutOtherReason = rootView.findViewById(id);
      if (layoutOtherReason == null) {
        break missingId;
      }

      id = R.id.etOtherReason;
      EditText etOtherReason = rootView.findViewById(id);
      if (etOtherReason == null) {
        break missingId;
      }

      id = R.id.tvReasonCount;
      TextView tvReasonCount = rootView.findViewById(id);
      if (tvReasonCount == null) {
        break missingId;
      }

      id = R.id.lineOtherReason;
      View lineOtherReason = rootView.findViewById(id);
      if (lineOtherReason == null) {
        break missingId;
      }

      // Reaching this line means all five lookups succeeded, so no field of the binding is null.
      return new AccountDeleteStep1Binding((LinearLayout) rootView, root, rvReason, layoutOtherReason, etOtherReason, tvReasonCount, lineOtherReason);
    }
    // id holds the first id that was not found in the order rvReason, layoutOtherReason,
    // etOtherReason, tvReasonCount, lineOtherReason; a layout lacking only the count label gives
    // the name of tvReasonCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
