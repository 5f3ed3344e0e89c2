/*
 * Binds the five text views of one maintenance appointment row to final fields. inflate creates
 * the row layout and passes its root to bind. bind looks up each text view in field order and
 * builds the binding only when all are present. On the first missing one it throws a
 * NullPointerException naming the id. The row's root must be a LinearLayout, though getRoot
 * returns it as a View.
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
 * Views of one maintenance appointment: time, state, model, dealer name and address.
 */
public final class MaintenanceRecordItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Ids differ from field names: tvAppointmentTime, tvState, tvModel, tvMerchantName and tvAddress
   * feed these five fields in order.
   */
  @NonNull
  public final TextView appointmentTimeText;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView modelText;

  @NonNull
  public final TextView merchantNameText;

  @NonNull
  public final TextView addressText;

  public MaintenanceRecordItemBinding(@NonNull LinearLayout rootView, @NonNull TextView appointmentTimeText, @NonNull TextView stateText, @NonNull TextView modelText, @NonNull TextView merchantNameText, @NonNull TextView addressText) {
    this.rootView = rootView;
    this.appointmentTimeText = appointmentTimeText;
    this.stateText = stateText;
    this.modelText = modelText;
    this.merchantNameText = merchantNameText;
    this.addressText = addressText;
  }

  /**
   * Typed as View. rootView keeps the LinearLayout type for callers that need it.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MaintenanceRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row has no layout params from a list until added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaintenanceRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if given, only sets layout params. With false, inflate returns the row itself.
    View root = inflater.inflate(R.layout.maintenance_record_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Stops at the first missing view and names it. */
  @NonNull
  public static MaintenanceRecordItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failing lookup. For example, a row without tvModel reports tvModel,
    // and tvMerchantName and tvAddress are never searched.
    missingId: {
      id = R.id.tvAppointmentTime;
      TextView appointmentTimeText = rootView.findViewById(id);
      if (appointmentTimeText == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView stateText = rootView.findViewById(id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.tvModel;
      TextView modelText = rootView.findViewById(id);
      if (modelText == null) {
        break missingId;
      }

      id = R.id.tvMerchantName;
      TextView merchantNameText = rootView.findViewById(id);
      if (merchantNameText == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView addressText = rootView.findViewById(id);
      if (addressText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a LinearLayout.
      return new MaintenanceRecordItemBinding((LinearLayout) rootView, appointmentTimeText, stateText, modelText, merchantNameText, addressText);
    }
    // getResourceName turns the failing id into its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
