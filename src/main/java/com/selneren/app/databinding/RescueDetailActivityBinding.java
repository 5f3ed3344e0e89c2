/*
 * Binds the rescue_detail_activity tree: a LinearLayout root with three TextViews, found by
 * tvSubmitTime, tvState and tvFault, and a RecyclerView, rv. bind tries them in that order and
 * creates the binding only if all four exist. A caller therefore receives either a complete set or
 * a NullPointerException naming the first absent id.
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
 * Views of one rescue request: its submit time, state, fault and photos.
 */
public final class RescueDetailActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView submitTimeText;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView faultText;

  @NonNull
  public final RecyclerView rv;

  /**
   * The three TextView arguments share a type, so passing them in the wrong order still compiles;
   * bind passes them as time, state, then fault.
   */
  public RescueDetailActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView submitTimeText, @NonNull TextView stateText,
      @NonNull TextView faultText, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.submitTimeText = submitTimeText;
    this.stateText = stateText;
    this.faultText = faultText;
    this.rv = rv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RescueDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RescueDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout parameters here; a true attachToParent with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.rescue_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Stops at the first missing view and names it. */
  @NonNull
  public static RescueDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. For example, a missing tvState leaves id at tvState after
    // one successful lookup.
    missingId: {
      id = R.id.tvSubmitTime;
      TextView submitTimeText = rootView.findViewById(id);
      if (submitTimeText == null) {
        break missingId;
      }
      id = R.id.tvState;
      TextView stateText = rootView.findViewById(id);
      if (stateText == null) {
        break missingId;
      }
      id = R.id.tvFault;
      TextView faultText = rootView.findViewById(id);
      if (faultText == null) {
        break missingId;
      }
      // Unlike RescueActivityBinding, this lookup takes the rv id from the resource class imported
      // in this file.
      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RescueDetailActivityBinding((LinearLayout) rootView, submitTimeText, stateText, faultText, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
