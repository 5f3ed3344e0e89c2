/*
 * Binds an empty-state layout with a LinearLayout root and one Button. bind finds the button by id
 * and returns a binding exposing both views, or throws a NullPointerException naming the id if the
 * button is missing.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

public final class ServeVehicleEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnAddVehicle;

  public ServeVehicleEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddVehicle) {
    this.rootView = rootView;
    this.btnAddVehicle = btnAddVehicle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A view under the button id that is not a Button, or a root that is not a LinearLayout, throws
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public static ServeVehicleEmptyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnAddVehicle;
      Button btnAddVehicle = (Button) rootView.findViewById(id);
      if (btnAddVehicle == null) {
        break missingId;
      }

      return new ServeVehicleEmptyBinding((LinearLayout) rootView, btnAddVehicle);
    }
    // getResourceName turns the button's numeric id into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
