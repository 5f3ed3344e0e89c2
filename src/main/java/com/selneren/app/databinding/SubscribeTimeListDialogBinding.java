/*
 * Binds subscribe_time_list_dialog under a LinearLayout root. It holds a title TextView,
 * RecyclerViews for days and times, and a cancel TextView. inflate builds the layout and bind
 * resolves tvTitle, rvDay, rvTime, then tvCancel, throwing on the first absent id. No adapter or
 * layout manager is set here; the RecyclerViews are handed over as found.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of the booking time picker: title, the days, the times of day, cancel.
 */
public final class SubscribeTimeListDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * The androidx RecyclerView type is required, so the view under rvDay must be that class or a
   * subclass.
   */
  @NonNull
  public final RecyclerView rvDay;

  @NonNull
  public final RecyclerView rvTime;

  @NonNull
  public final TextView tvCancel;

  public SubscribeTimeListDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull RecyclerView rvDay, @NonNull RecyclerView rvTime, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.rvDay = rvDay;
    this.rvTime = rvTime;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeTimeListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the dialog root carries no container layout params until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeTimeListDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscribe_time_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Stops at the first missing view and names it. */
  @NonNull
  public static SubscribeTimeListDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup; with rvTime missing, tvTitle and rvDay have passed
    // and rvTime is named.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.rvDay;
      RecyclerView rvDay = rootView.findViewById(id);
      if (rvDay == null) {
        break missingId;
      }

      id = R.id.rvTime;
      RecyclerView rvTime = rootView.findViewById(id);
      if (rvTime == null) {
        break missingId;
      }

      // tvCancel's id is taken from another module's R class, unlike the other three. findViewById
      // matches on the numeric value, so the layout's cancel view must carry that same id.
      id = com.norronor.amap.R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      return new SubscribeTimeListDialogBinding((LinearLayout) rootView, tvTitle, rvDay, rvTime, tvCancel);
    }
    // The message is the fixed prefix followed by the resource name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
