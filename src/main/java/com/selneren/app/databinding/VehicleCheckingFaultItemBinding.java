/*
 * Binds one fault row, a LinearLayout with a name text and a state text, each found by ID inside
 * the given row view; the first absent ID is reported in a NullPointerException.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norronor.amap.R;

public final class VehicleCheckingFaultItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView stateText;

  public VehicleCheckingFaultItemBinding(@NonNull LinearLayout itemRoot,
      @NonNull TextView nameText, @NonNull TextView stateText) {
    this.itemRoot = itemRoot;
    this.nameText = nameText;
    this.stateText = stateText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return itemRoot;
  }

  @NonNull
  public static VehicleCheckingFaultItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id set to the first missing view.
    missingId: {
      id = R.id.tvName;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // tvState is read from an R class written out by its full name instead of the imported one;
      // findViewById matches only the integer, so the row's state view must carry the ID from that
      // class.
      id = com.peugeotmotor.app.R.id.tvState;
      TextView stateText = rootView.findViewById(id);
      if (stateText == null) {
        break missingId;
      }

      return new VehicleCheckingFaultItemBinding((LinearLayout) rootView, nameText, stateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
