/*
 * Holds direct references to the views of the vehicle-entry screen so callers can reach them
 * without repeated lookups. A caller passes an already inflated layout root to bind, which finds
 * sixteen child views by ID in a fixed order, casts the root to a NestedScrollView and hands all
 * seventeen views to the constructor. If a child is absent, bind stops at the first such child and
 * throws a NullPointerException naming that resource, so it never returns a partly filled binding.
 * getRoot gives back the scroll view that bind received.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

public final class VehicleAddActivityBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootScrollView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TableLayout carTabLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TableRow carBrandRow;

  @NonNull
  public final TableRow carCodeRow;

  @NonNull
  public final TableRow carColorRow;

  @NonNull
  public final TableRow carEnginNoRow;

  @NonNull
  public final TableRow carModelRow;

  @NonNull
  public final TableRow carVinRow;

  @NonNull
  public final TextView carBrandText;

  /**
   * Typed as EditText even though its ID starts with tv, so the layout must put an EditText (or
   * subclass) under that ID; a plain TextView there makes the assignment in bind fail with
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final EditText carCodeInput;

  @NonNull
  public final EditText carEnginNoInput;

  @NonNull
  public final TextView carEquCodeText;

  @NonNull
  public final TextView carModelText;

  @NonNull
  public final EditText carVinInput;

  @NonNull
  public final TextView vehicleCodeText;

  public VehicleAddActivityBinding(@NonNull NestedScrollView rootScrollView,
      @NonNull Button saveButton, @NonNull TableLayout carTabLayout, @NonNull ImageView coverImage,
      @NonNull TableRow carBrandRow, @NonNull TableRow carCodeRow, @NonNull TableRow carColorRow,
      @NonNull TableRow carEnginNoRow, @NonNull TableRow carModelRow, @NonNull TableRow carVinRow,
      @NonNull TextView carBrandText, @NonNull EditText carCodeInput,
      @NonNull EditText carEnginNoInput, @NonNull TextView carEquCodeText,
      @NonNull TextView carModelText, @NonNull EditText carVinInput,
      @NonNull TextView vehicleCodeText) {
    this.rootScrollView = rootScrollView;
    this.saveButton = saveButton;
    this.carTabLayout = carTabLayout;
    this.coverImage = coverImage;
    this.carBrandRow = carBrandRow;
    this.carCodeRow = carCodeRow;
    this.carColorRow = carColorRow;
    this.carEnginNoRow = carEnginNoRow;
    this.carModelRow = carModelRow;
    this.carVinRow = carVinRow;
    this.carBrandText = carBrandText;
    this.carCodeInput = carCodeInput;
    this.carEnginNoInput = carEnginNoInput;
    this.carEquCodeText = carEquCodeText;
    this.carModelText = carModelText;
    this.carVinInput = carVinInput;
    this.vehicleCodeText = vehicleCodeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the first constructor argument, which after bind is the very view that was passed
    // in, not a child of it.
    return rootScrollView;
  }

  @NonNull
  public static VehicleAddActivityBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID that was
    // being looked up when the search stopped.
    int id;
    // Breaking out of this block leaves id set to the first missing view.
    missingId: {
      // The lookup order decides which view the error names: if both btnSave and ivCover are
      // missing, the search breaks at btnSave and only that ID is reported.
      id = R.id.btnSave;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.carTabLayout;
      TableLayout carTabLayout = rootView.findViewById(id);
      if (carTabLayout == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.trCarBrand;
      TableRow carBrandRow = rootView.findViewById(id);
      if (carBrandRow == null) {
        break missingId;
      }

      id = R.id.trCarCode;
      TableRow carCodeRow = rootView.findViewById(id);
      if (carCodeRow == null) {
        break missingId;
      }

      id = R.id.trCarColor;
      TableRow carColorRow = rootView.findViewById(id);
      if (carColorRow == null) {
        break missingId;
      }

      id = R.id.trCarEnginNo;
      TableRow carEnginNoRow = rootView.findViewById(id);
      if (carEnginNoRow == null) {
        break missingId;
      }

      id = R.id.trCarModel;
      TableRow carModelRow = rootView.findViewById(id);
      if (carModelRow == null) {
        break missingId;
      }

      id = R.id.trCarVin;
      TableRow carVinRow = rootView.findViewById(id);
      if (carVinRow == null) {
        break missingId;
      }

      id = R.id.tvCarBrand;
      TextView carBrandText = rootView.findViewById(id);
      if (carBrandText == null) {
        break missingId;
      }

      id = R.id.tvCarCode;
      EditText carCodeInput = rootView.findViewById(id);
      if (carCodeInput == null) {
        break missingId;
      }

      id = R.id.tvCarEnginNo;
      EditText carEnginNoInput = rootView.findViewById(id);
      if (carEnginNoInput == null) {
        break missingId;
      }

      id = R.id.tvCarEquCode;
      TextView carEquCodeText = rootView.findViewById(id);
      if (carEquCodeText == null) {
        break missingId;
      }

      id = R.id.tvCarModel;
      TextView carModelText = rootView.findViewById(id);
      if (carModelText == null) {
        break missingId;
      }

      id = R.id.tvCarVin;
      EditText carVinInput = rootView.findViewById(id);
      if (carVinInput == null) {
        break missingId;
      }

      id = R.id.tvVehicleCode;
      TextView vehicleCodeText = rootView.findViewById(id);
      if (vehicleCodeText == null) {
        break missingId;
      }

      // The root is cast only after all sixteen lookups succeed, so a root that is not a
      // NestedScrollView surfaces as ClassCastException rather than as the missing-view exception.
      return new VehicleAddActivityBinding((NestedScrollView) rootView, saveButton, carTabLayout,
          coverImage, carBrandRow, carCodeRow, carColorRow, carEnginNoRow, carModelRow, carVinRow,
          carBrandText, carCodeInput, carEnginNoInput, carEquCodeText, carModelText, carVinInput,
          vehicleCodeText);
    }
    // getResourceName turns the integer ID into its full package:type/entry name so the message
    // identifies the view; it throws Resources.NotFoundException if the ID is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
