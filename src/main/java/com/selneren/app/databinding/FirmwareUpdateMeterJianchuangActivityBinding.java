/*
 * Exposes the views of one meter's update screen as final fields, each typed as the layout
 * declares it. A caller inflates through either overload, and the overload passes the new root to
 * bind. bind looks up the eleven children by id in field order and constructs the binding only
 * after every lookup succeeds. The first absent id raises a NullPointerException that names it.
 * The two RecyclerViews are separate fields, and each needs its own layout manager and adapter
 * from the caller before it can show rows.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

/**
 * Views of firmware_update_meter_jianchuang_activity: state and link lines, the steps (before the download), the packages with install progress (after it), and the download button.
 */
public final class FirmwareUpdateMeterJianchuangActivityBinding implements ViewBinding {
  /**
   * getRoot returns this same LinearLayout, the object bind was given.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvVersionState;

  @NonNull
  public final TextView tvConnectState;

  @NonNull
  public final LinearLayout llPrepareUpdate;

  /**
   * A RecyclerView draws nothing until the caller sets a layout manager and an adapter on it.
   */
  @NonNull
  public final RecyclerView rvUpdateStep;

  @NonNull
  public final LinearLayout llUpdateView;

  @NonNull
  public final TextView tvInstallVersion;

  @NonNull
  public final TextView tvOtaIndex;

  @NonNull
  public final TextView tvInstallProgress;

  /**
   * ProgressBar clamps the values set on it to the range 0 to max, where max is 100 unless
   * changed. For example, setting 150 shows as full.
   */
  @NonNull
  public final ProgressBar pbInstallProgress;

  /**
   * Kept apart from rvUpdateStep, so the steps and the packages can have different adapters.
   */
  @NonNull
  public final RecyclerView rvOtaUpdate;

  @NonNull
  public final Button btnDownload;

  public FirmwareUpdateMeterJianchuangActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVersionState, @NonNull TextView tvConnectState, @NonNull LinearLayout llPrepareUpdate, @NonNull RecyclerView rvUpdateStep, @NonNull LinearLayout llUpdateView, @NonNull TextView tvInstallVersion, @NonNull TextView tvOtaIndex, @NonNull TextView tvInstallProgress, @NonNull ProgressBar pbInstallProgress, @NonNull RecyclerView rvOtaUpdate, @NonNull Button btnDownload) {
    this.rootView = rootView;
    this.tvVersionState = tvVersionState;
    this.tvConnectState = tvConnectState;
    this.llPrepareUpdate = llPrepareUpdate;
    this.rvUpdateStep = rvUpdateStep;
    this.llUpdateView = llUpdateView;
    this.tvInstallVersion = tvInstallVersion;
    this.tvOtaIndex = tvOtaIndex;
    this.tvInstallProgress = tvInstallProgress;
    this.pbInstallProgress = pbInstallProgress;
    this.rvOtaUpdate = rvOtaUpdate;
    this.btnDownload = btnDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirmwareUpdateMeterJianchuangActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params until it is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirmwareUpdateMeterJianchuangActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params. Passing false makes inflate return the
    // new root instead of the parent.
    View root = inflater.inflate(R.layout.firmware_update_meter_jianchuang_activity, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirmwareUpdateMeterJianchuangActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. id always holds the one being tried, so the error names the
    // first missing view, and later ids are never searched.
    missingId: {
      id = R.id.tvVersionState;
      TextView tvVersionState = rootView.findViewById(id);
      if (tvVersionState == null) {
        break missingId;
      }

      id = R.id.tvConnectState;
      TextView tvConnectState = rootView.findViewById(id);
      if (tvConnectState == null) {
        break missingId;
      }

      id = R.id.llPrepareUpdate;
      LinearLayout llPrepareUpdate = rootView.findViewById(id);
      if (llPrepareUpdate == null) {
        break missingId;
      }

      id = R.id.rvUpdateStep;
      RecyclerView rvUpdateStep = rootView.findViewById(id);
      if (rvUpdateStep == null) {
        break missingId;
      }

      id = R.id.llUpdateView;
      LinearLayout llUpdateView = rootView.findViewById(id);
      if (llUpdateView == null) {
        break missingId;
      }

      id = R.id.tvInstallVersion;
      TextView tvInstallVersion = rootView.findViewById(id);
      if (tvInstallVersion == null) {
        break missingId;
      }

      id = R.id.tvOtaIndex;
      TextView tvOtaIndex = rootView.findViewById(id);
      if (tvOtaIndex == null) {
        break missingId;
      }

      id = R.id.tvInstallProgress;
      TextView tvInstallProgress = rootView.findViewById(id);
      if (tvInstallProgress == null) {
        break missingId;
      }

      id = R.id.pbInstallProgress;
      ProgressBar pbInstallProgress = rootView.findViewById(id);
      if (pbInstallProgress == null) {
        break missingId;
      }

      id = R.id.rvOtaUpdate;
      RecyclerView rvOtaUpdate = rootView.findViewById(id);
      if (rvOtaUpdate == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      Button btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new FirmwareUpdateMeterJianchuangActivityBinding((LinearLayout) rootView, tvVersionState, tvConnectState, llPrepareUpdate, rvUpdateStep, llUpdateView, tvInstallVersion, tvOtaIndex, tvInstallProgress, pbInstallProgress, rvOtaUpdate, btnDownload);
    }
    // Resolves the numeric id to its package:type/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
