/*
 * Gives typed, final access to the views of another meter's update screen. inflate creates the
 * layout and passes the root to bind. bind looks up seven children in field order and builds the
 * binding only once all are found. A missing view stops binding at once with a
 * NullPointerException naming its id. The root must be a LinearLayout, because bind casts it.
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
 * Views of firmware_update_meter_plassen_activity: state, version to install, overall and per-file progress, and the update button.
 */
public final class FirmwareUpdateMeterPlassenActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvVersionTitle;

  @NonNull
  public final TextView tvInstallVersion;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final TextView tvProgress;

  /**
   * Shares the id name progressBar with the detail screen's binding. Each lookup searches only
   * below its own root, so the two screens do not interfere.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvFileProgress;

  /**
   * Found under btnUpdate, the same id the detail screen binds as confirmation. Only the field
   * name differs.
   */
  @NonNull
  public final Button updateButton;

  public FirmwareUpdateMeterPlassenActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVersionTitle, @NonNull TextView tvInstallVersion, @NonNull LinearLayout layoutProgress, @NonNull TextView tvProgress, @NonNull ProgressBar progressBar, @NonNull TextView tvFileProgress, @NonNull Button updateButton) {
    this.rootView = rootView;
    this.tvVersionTitle = tvVersionTitle;
    this.tvInstallVersion = tvInstallVersion;
    this.layoutProgress = layoutProgress;
    this.tvProgress = tvProgress;
    this.progressBar = progressBar;
    this.tvFileProgress = tvFileProgress;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirmwareUpdateMeterPlassenActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirmwareUpdateMeterPlassenActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens below, so the returned view
    // is the new root.
    View root = inflater.inflate(R.layout.firmware_update_meter_plassen_activity, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirmwareUpdateMeterPlassenActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id still set to the failing id. That id feeds
    // the message below.
    missingId: {
      id = R.id.tvVersionTitle;
      TextView tvVersionTitle = rootView.findViewById(id);
      if (tvVersionTitle == null) {
        break missingId;
      }

      id = R.id.tvInstallVersion;
      TextView tvInstallVersion = rootView.findViewById(id);
      if (tvInstallVersion == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      LinearLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvFileProgress;
      TextView tvFileProgress = rootView.findViewById(id);
      if (tvFileProgress == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button updateButton = rootView.findViewById(id);
      if (updateButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FirmwareUpdateMeterPlassenActivityBinding((LinearLayout) rootView, tvVersionTitle, tvInstallVersion, layoutProgress, tvProgress, progressBar, tvFileProgress, updateButton);
    }
    // getResourceName turns the id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
