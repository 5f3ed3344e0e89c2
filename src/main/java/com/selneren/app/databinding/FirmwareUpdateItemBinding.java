/*
 * Binds the three text views of one firmware list row to final fields. inflate creates the row
 * layout and passes its root to bind. bind finds tvFirmwareName, newVersionTag and tvLatestVersion
 * in that order and builds the binding only if all three exist. If one is absent, it throws naming
 * the first one. The row's root must be a LinearLayout, because bind casts it.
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
 * Views of firmware_update_item: one firmware with its latest version and the new-version tag.
 */
public final class FirmwareUpdateItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvFirmwareName;

  @NonNull
  public final TextView newVersionTag;

  @NonNull
  public final TextView tvLatestVersion;

  public FirmwareUpdateItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFirmwareName, @NonNull TextView newVersionTag, @NonNull TextView tvLatestVersion) {
    this.rootView = rootView;
    this.tvFirmwareName = tvFirmwareName;
    this.newVersionTag = newVersionTag;
    this.tvLatestVersion = tvLatestVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirmwareUpdateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no layout params from a container until something
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirmwareUpdateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still sizes the row's layout params for that parent,
    // while returning the row itself rather than the parent.
    View root = inflater.inflate(R.layout.firmware_update_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirmwareUpdateItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps to the throw with id left at the value that failed. For example, a
    // row lacking newVersionTag reports that id, and tvLatestVersion is never searched.
    missingId: {
      id = R.id.tvFirmwareName;
      TextView tvFirmwareName = rootView.findViewById(id);
      if (tvFirmwareName == null) {
        break missingId;
      }

      id = R.id.newVersionTag;
      TextView newVersionTag = rootView.findViewById(id);
      if (newVersionTag == null) {
        break missingId;
      }

      id = R.id.tvLatestVersion;
      TextView tvLatestVersion = rootView.findViewById(id);
      if (tvLatestVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a LinearLayout.
      return new FirmwareUpdateItemBinding((LinearLayout) rootView, tvFirmwareName, newVersionTag, tvLatestVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
