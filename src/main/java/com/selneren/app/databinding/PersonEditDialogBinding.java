/*
 * Binds the person_edit_dialog tree: a LinearLayout root plus f, found by the id tvEditTitle, and
 * b, found by etEditContent. Both inflate overloads end in bind, and bind can also wrap a tree
 * that was inflated elsewhere.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of person_edit_dialog: one profile field to edit.
 */
public final class PersonEditDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView f;

  @NonNull
  public final EditText b;

  public PersonEditDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView f, @NonNull EditText b) {
    this.rootView = rootView;
    this.f = f;
    this.b = b;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent only shapes the root's layout parameters. A true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.person_edit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonEditDialogBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the identifier last tried, so a break out of this labelled block leaves it naming
    // the view that was missing.
    missingId: {
      id = R.id.tvEditTitle;
      TextView f = rootView.findViewById(id);
      if (f == null) {
        break missingId;
      }

      id = R.id.etEditContent;
      EditText b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new PersonEditDialogBinding((LinearLayout) rootView, f, b);
    }
    // Only a break reaches this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
