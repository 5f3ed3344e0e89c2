/*
 * Binds sign_in_layout_step2 under a LinearLayout root. It holds two TextViews from vBack and
 * tvSentPhone, six EditTexts from etCode1 to etCode6, and a TextView from tvSendAgain.
 * SignInActivityBinding reaches it through bind on the included step2 root, or it can be inflated
 * alone. bind checks the nine ids in order, throws on the first missing one, and otherwise returns
 * a binding with every view set.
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
 * Views of sign_in_layout_step2: the second sign-in step: the code sent by SMS.
 */
public final class SignInLayoutStep2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same object as rootView, taken by casting the root before any lookup.
   */
  @NonNull
  public final LinearLayout a;

  @NonNull
  public final TextView m;

  @NonNull
  public final TextView k;

  /**
   * Fields b through g map in order to etCode1 through etCode6, so b holds the first code box and
   * g the sixth.
   */
  @NonNull
  public final EditText b;

  @NonNull
  public final EditText c;

  @NonNull
  public final EditText d;

  @NonNull
  public final EditText e;

  @NonNull
  public final EditText f;

  @NonNull
  public final EditText g;

  @NonNull
  public final TextView j;

  public SignInLayoutStep2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout a, @NonNull TextView m, @NonNull TextView k, @NonNull EditText b, @NonNull EditText c, @NonNull EditText d, @NonNull EditText e, @NonNull EditText f, @NonNull EditText g, @NonNull TextView j) {
    this.rootView = rootView;
    this.a = a;
    this.m = m;
    this.k = k;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.j = j;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInLayoutStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInLayoutStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sign_in_layout_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInLayoutStep2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting here, before the lookups, means a non-LinearLayout root fails at once, whatever
      // views it contains.
      LinearLayout a = (LinearLayout) rootView;

      id = R.id.vBack;
      // vBack is read as a TextView, so the view under that id must be a TextView or a subclass,
      // or the assignment throws ClassCastException.
      TextView m = rootView.findViewById(id);
      if (m == null) {
        break missingId;
      }

      id = R.id.tvSentPhone;
      TextView k = rootView.findViewById(id);
      if (k == null) {
        break missingId;
      }

      // The six code boxes are checked first to last. With etCode3 and etCode5 both absent, the
      // error names etCode3.
      id = R.id.etCode1;
      EditText b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.etCode2;
      EditText c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.etCode3;
      EditText d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.etCode4;
      EditText e = rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      id = R.id.etCode5;
      EditText f = rootView.findViewById(id);
      if (f == null) {
        break missingId;
      }

      id = R.id.etCode6;
      EditText g = rootView.findViewById(id);
      if (g == null) {
        break missingId;
      }

      id = R.id.tvSendAgain;
      TextView j = rootView.findViewById(id);
      if (j == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as a.
      return new SignInLayoutStep2Binding((LinearLayout) rootView, a, m, k, b, c, d, e, f, g, j);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
