/*
 * Binds the parameter dialog under a LinearLayout root: cancel and confirm texts, a RecyclerView
 * of added parameters and one of all parameters. inflate creates the tree and passes its root to
 * bind, which resolves the four children in order. The two text views use ids from a second R
 * class, while the lists use the imported R. Each id must exist in the layout under that exact
 * class, or the binding fails.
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
 * Views of the pinned-parameter dialog: cancel, confirm, the pinned list and the list of all parameters.
 */
public final class ParamListDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final RecyclerView rvParamAdded;

  @NonNull
  public final RecyclerView rvParamAll;

  public ParamListDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull RecyclerView rvParamAdded, @NonNull RecyclerView rvParamAll) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.rvParamAdded = rvParamAdded;
    this.rvParamAll = rvParamAll;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root typed as View, although the field is a LinearLayout.
    return rootView;
  }

  @NonNull
  public static ParamListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParamListDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw NullPointerException after
    // inflation.
    View root = inflater.inflate(R.layout.param_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Stops at the first missing view and names it. */
  @NonNull
  public static ParamListDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.norronor.amap.R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = com.norronor.amap.R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only once both texts are found; a missing rvParamAdded leaves id on this entry for
      // the message.
      id = R.id.rvParamAdded;
      RecyclerView rvParamAdded = rootView.findViewById(id);
      if (rvParamAdded == null) {
        break missingId;
      }

      id = R.id.rvParamAll;
      RecyclerView rvParamAll = rootView.findViewById(id);
      if (rvParamAll == null) {
        break missingId;
      }

      // rootView is cast last, so a root that is not a LinearLayout throws ClassCastException only
      // after all four lookups pass.
      return new ParamListDialogBinding((LinearLayout) rootView, tvCancel, tvConfirm, rvParamAdded, rvParamAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
