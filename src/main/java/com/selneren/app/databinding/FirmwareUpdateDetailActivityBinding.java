/*
 * Holds direct references to the views of the firmware update detail layout, so callers avoid
 * repeated lookups. Either inflate overload builds the layout and hands its root to bind. bind
 * looks up the seven children by id in a fixed order and constructs the binding only when every
 * lookup succeeds. Otherwise it throws a NullPointerException naming the first id it could not
 * find. bind casts the root to LinearLayout, so the layout's top element must be one.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

/**
 * Views of firmware_update_detail_activity: state, version to install, progress, and the update and rollback buttons.
 */
public final class FirmwareUpdateDetailActivityBinding implements ViewBinding {
  /**
   * The same object that bind received and getRoot returns, typed as LinearLayout so callers can
   * use its layout methods directly.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView orderVersion;

  @NonNull
  public final LinearLayout orderTodo;

  @NonNull
  public final TextView installRate;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Found under the id btnUpdate, not under an id matching the field name, so search the layout
   * for btnUpdate when changing this button.
   */
  @NonNull
  public final Button confirmation;

  /**
   * Found under the id btnRollback.
   */
  @NonNull
  public final Button rollback;

  public FirmwareUpdateDetailActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView orderStatus, @NonNull TextView orderVersion, @NonNull LinearLayout orderTodo, @NonNull TextView installRate, @NonNull ProgressBar progressBar, @NonNull Button confirmation, @NonNull Button rollback) {
    this.rootView = rootView;
    this.orderStatus = orderStatus;
    this.orderVersion = orderVersion;
    this.orderTodo = orderTodo;
    this.installRate = installRate;
    this.progressBar = progressBar;
    this.confirmation = confirmation;
    this.rollback = rollback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirmwareUpdateDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirmwareUpdateDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are generated from it. With false, inflate
    // returns the new root rather than the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.firmware_update_detail_activity, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, because addView is called
      // on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirmwareUpdateDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block. id still holds the id that failed, and
    // that id is the one reported below.
    missingId: {
      id = R.id.orderStatus;
      TextView orderStatus = rootView.findViewById(id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.orderVersion;
      TextView orderVersion = rootView.findViewById(id);
      if (orderVersion == null) {
        break missingId;
      }

      id = R.id.orderTodo;
      LinearLayout orderTodo = rootView.findViewById(id);
      if (orderTodo == null) {
        break missingId;
      }

      id = R.id.installRate;
      TextView installRate = rootView.findViewById(id);
      if (installRate == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button confirmation = rootView.findViewById(id);
      if (confirmation == null) {
        break missingId;
      }

      id = R.id.btnRollback;
      Button rollback = rootView.findViewById(id);
      if (rollback == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new FirmwareUpdateDetailActivityBinding((LinearLayout) rootView, orderStatus, orderVersion, orderTodo, installRate, progressBar, confirmation, rollback);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
