/*
 * Holds a LinearLayout root, a RecyclerView named rv and a CheckBox named cbAgree. inflate creates
 * the layout, and bind finds rv, then cbAgree, by ID. It throws a NullPointerException naming the
 * first absent ID.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of car_list_activity: the user's vehicles.
 */
public final class CarListActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * bind sets no adapter or layout manager on this RecyclerView, so it shows no items until a
   * caller supplies them.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final CheckBox cbAgree;

  public CarListActivityBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv, @NonNull CheckBox cbAgree) {
    this.rootView = rootView;
    this.rv = rv;
    this.cbAgree = cbAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent calls parent.addView, so it needs a non-null parent; false leaves
   * attaching the root to the caller.
   */
  @NonNull
  public static CarListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.car_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarListActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.cbAgree;
      CheckBox cbAgree = rootView.findViewById(id);
      if (cbAgree == null) {
        break missingId;
      }

      return new CarListActivityBinding((LinearLayout) rootView, rv, cbAgree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
