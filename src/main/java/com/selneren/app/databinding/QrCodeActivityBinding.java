/*
 * Binds the qr_code_activity tree: a FrameLayout root and four required children, found by etCode,
 * ivLight, llTitle and flScan. bind checks them in that order and builds the binding only when all
 * four are present.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of the scan screen: b the code field, c the torch icon, d the title bar, e the host of the scan view.
 */
public final class QrCodeActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final LinearLayout d;

  @NonNull
  public final FrameLayout e;

  /**
   * Arguments follow the order b, c, d, e. Their four types are all distinct, so passing two of
   * them in each other's place fails to compile.
   */
  public QrCodeActivityBinding(@NonNull FrameLayout rootView, @NonNull EditText b, @NonNull ImageView c, @NonNull LinearLayout d, @NonNull FrameLayout e) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QrCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrCodeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here; addView below attaches the root, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.qr_code_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Stops at the first missing view and names it. */
  @NonNull
  public static QrCodeActivityBinding bind(@NonNull View rootView) {
    int id;
    // For example, a layout with etCode and ivLight but no llTitle breaks on the third lookup with
    // id set to llTitle, and flScan is never searched.
    missingId: {
      id = R.id.etCode;
      EditText b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.ivLight;
      ImageView c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.flScan;
      FrameLayout e = rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, like e, or this cast throws ClassCastException.
      return new QrCodeActivityBinding((FrameLayout) rootView, b, c, d, e);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
