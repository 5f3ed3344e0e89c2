/*
 * Holds references to a ScrollView root and seventeen child views. The children are a device-code
 * row with a divider View and an EditText, eight more EditTexts, and three ImageViews, each paired
 * with a LinearLayout. inflate creates the layout, attaches it only when asked, and passes the
 * root to bind. bind resolves each child by ID in field order and builds the holder only when all
 * are found. getRoot's declared return type is View, wider than the ScrollView root's own class.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of the add-car screen: device code row, licence and invoice fields, and the three photo slots with their uploaded markers.
 */
public final class CarAddActivityBinding implements ViewBinding {
  /**
   * Typed as ScrollView while getRoot returns plain View, so callers that need scroll methods read
   * this field instead of getRoot.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout llDeviceCode;

  /**
   * Typed as plain View, so a view of any class under lineDeviceCode passes the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View lineDeviceCode;

  @NonNull
  public final EditText etDeviceCode;

  @NonNull
  public final EditText etVin;

  @NonNull
  public final EditText etEngineNumber;

  @NonNull
  public final EditText etBrand;

  @NonNull
  public final EditText etModel;

  @NonNull
  public final EditText etSeries;

  @NonNull
  public final EditText etPreTaxAmount;

  @NonNull
  public final EditText etPurchaserName;

  @NonNull
  public final EditText etInvoiceDate;

  /**
   * Each photo ImageView is followed by its own LinearLayout field; the three pairs are
   * DriverFront, DriverOther and Invoice, and bind checks them in that interleaved order.
   */
  @NonNull
  public final ImageView ivDriverFront;

  @NonNull
  public final LinearLayout llDriverFrontUploaded;

  @NonNull
  public final ImageView ivDriverOther;

  @NonNull
  public final LinearLayout llDriverOtherUploaded;

  @NonNull
  public final ImageView ivInvoice;

  @NonNull
  public final LinearLayout llInvoiceUploaded;

  /**
   * The eighteen parameters follow field order and bind passes them by position, so reordering
   * them needs the same change at bind's constructor call. There, swapping two EditTexts would
   * still compile and silently cross-wire the fields.
   */
  public CarAddActivityBinding(@NonNull ScrollView rootView, @NonNull LinearLayout llDeviceCode, @NonNull View lineDeviceCode, @NonNull EditText etDeviceCode, @NonNull EditText etVin, @NonNull EditText etEngineNumber, @NonNull EditText etBrand, @NonNull EditText etModel, @NonNull EditText etSeries, @NonNull EditText etPreTaxAmount, @NonNull EditText etPurchaserName, @NonNull EditText etInvoiceDate, @NonNull ImageView ivDriverFront, @NonNull LinearLayout llDriverFrontUploaded, @NonNull ImageView ivDriverOther, @NonNull LinearLayout llDriverOtherUploaded, @NonNull ImageView ivInvoice, @NonNull LinearLayout llInvoiceUploaded) {
    this.rootView = rootView;
    this.llDeviceCode = llDeviceCode;
    this.lineDeviceCode = lineDeviceCode;
    this.etDeviceCode = etDeviceCode;
    this.etVin = etVin;
    this.etEngineNumber = etEngineNumber;
    this.etBrand = etBrand;
    this.etModel = etModel;
    this.etSeries = etSeries;
    this.etPreTaxAmount = etPreTaxAmount;
    this.etPurchaserName = etPurchaserName;
    this.etInvoiceDate = etInvoiceDate;
    this.ivDriverFront = ivDriverFront;
    this.llDriverFrontUploaded = llDriverFrontUploaded;
    this.ivDriverOther = ivDriverOther;
    this.llDriverOtherUploaded = llDriverOtherUploaded;
    this.ivInvoice = ivInvoice;
    this.llInvoiceUploaded = llInvoiceUploaded;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CarAddActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it directly; with
   * false, parent only supplies layout parameters for the root.
   */
  @NonNull
  public static CarAddActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.car_add_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Stops at the first missing view and names it. */
  @NonNull
  public static CarAddActivityBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so when the labeled block is left early the error
    // path can name exactly that view; when all seventeen are found it ends at
    // R.id.llInvoiceUploaded and is not read.
    int id;
    missingId: {
      id = R.id.llDeviceCode;
      LinearLayout llDeviceCode = rootView.findViewById(id);
      if (llDeviceCode == null) {
        break missingId;
      }

      id = R.id.lineDeviceCode;
      View lineDeviceCode = rootView.findViewById(id);
      if (lineDeviceCode == null) {
        break missingId;
      }

      id = R.id.etDeviceCode;
      EditText etDeviceCode = rootView.findViewById(id);
      if (etDeviceCode == null) {
        break missingId;
      }

      id = R.id.etVin;
      EditText etVin = rootView.findViewById(id);
      if (etVin == null) {
        break missingId;
      }

      id = R.id.etEngineNumber;
      EditText etEngineNumber = rootView.findViewById(id);
      if (etEngineNumber == null) {
        break missingId;
      }

      id = R.id.etBrand;
      EditText etBrand = rootView.findViewById(id);
      if (etBrand == null) {
        break missingId;
      }

      id = R.id.etModel;
      EditText etModel = rootView.findViewById(id);
      if (etModel == null) {
        break missingId;
      }

      id = R.id.etSeries;
      EditText etSeries = rootView.findViewById(id);
      if (etSeries == null) {
        break missingId;
      }

      id = R.id.etPreTaxAmount;
      EditText etPreTaxAmount = rootView.findViewById(id);
      if (etPreTaxAmount == null) {
        break missingId;
      }

      id = R.id.etPurchaserName;
      EditText etPurchaserName = rootView.findViewById(id);
      if (etPurchaserName == null) {
        break missingId;
      }

      id = R.id.etInvoiceDate;
      EditText etInvoiceDate = rootView.findViewById(id);
      if (etInvoiceDate == null) {
        break missingId;
      }

      id = R.id.ivDriverFront;
      ImageView ivDriverFront = rootView.findViewById(id);
      if (ivDriverFront == null) {
        break missingId;
      }

      id = R.id.llDriverFrontUploaded;
      LinearLayout llDriverFrontUploaded = rootView.findViewById(id);
      if (llDriverFrontUploaded == null) {
        break missingId;
      }

      id = R.id.ivDriverOther;
      ImageView ivDriverOther = rootView.findViewById(id);
      if (ivDriverOther == null) {
        break missingId;
      }

      id = R.id.llDriverOtherUploaded;
      LinearLayout llDriverOtherUploaded = rootView.findViewById(id);
      if (llDriverOtherUploaded == null) {
        break missingId;
      }

      id = R.id.ivInvoice;
      ImageView ivInvoice = rootView.findViewById(id);
      if (ivInvoice == null) {
        break missingId;
      }

      id = R.id.llInvoiceUploaded;
      LinearLayout llInvoiceUploaded = rootView.findViewById(id);
      if (llInvoiceUploaded == null) {
        break missingId;
      }

      // The cast to ScrollView runs last, so a layout whose children are all present but whose
      // root is another class fails here with ClassCastException rather than the missing-view
      // message.
      return new CarAddActivityBinding((ScrollView) rootView, llDeviceCode, lineDeviceCode, etDeviceCode, etVin, etEngineNumber, etBrand, etModel, etSeries, etPreTaxAmount, etPurchaserName, etInvoiceDate, ivDriverFront, llDriverFrontUploaded, ivDriverOther, llDriverOtherUploaded, ivInvoice, llInvoiceUploaded);
    }
    // Example: if etSeries is removed from the layout, the seven lookups before it succeed, id is
    // left at R.id.etSeries, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
