/*
 * Holds a LinearLayout root and three TextViews, tvName, tvCode and tvMore, for one row layout.
 * inflate builds the row, and bind resolves the three text views by ID. A missing one ends bind
 * with a NullPointerException that names the first absent ID.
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
 * Views of car_list_item: one vehicle of the list.
 */
public final class CarListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvMore;

  public CarListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvCode, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvCode = tvCode;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent passed and attachToParent false, the row gets layout parameters suited to the
   * parent's type but is not added to it.
   */
  @NonNull
  public static CarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.car_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each call runs three findViewById searches over the row's tree, so binding once per created
   * row and keeping the holder avoids repeating those searches every time the row is reused.
   */
  @NonNull
  public static CarListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout or this cast throws ClassCastException; the three
      // text views were already checked for null above.
      return new CarListItemBinding((LinearLayout) rootView, tvName, tvCode, tvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
