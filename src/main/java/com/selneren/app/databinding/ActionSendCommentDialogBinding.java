/*
 * Gives a comment dialog's publish button, text input and the LinearLayout around the input, under
 * a ConstraintLayout root. bind resolves them in that order from the given root and passes them to
 * the constructor. The first absent ID ends the lookups and is named in a NullPointerException.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

public final class ActionSendCommentDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button publishButton;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final LinearLayout editLayout;

  /**
   * Takes views already found and does no lookup, so it does not check that they belong to
   * rootView.
   */
  public ActionSendCommentDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button publishButton, @NonNull EditText contentEdit,
      @NonNull LinearLayout editLayout) {
    this.rootView = rootView;
    this.publishButton = publishButton;
    this.contentEdit = contentEdit;
    this.editLayout = editLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionSendCommentDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.btnPublish;
      Button publishButton = rootView.findViewById(id);
      if (publishButton == null) {
        break missingId;
      }

      // The input is looked up after the button, so a layout lacking both reports btnPublish.
      id = R.id.etContent;
      EditText contentEdit = rootView.findViewById(id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.llEdit;
      LinearLayout editLayout = rootView.findViewById(id);
      if (editLayout == null) {
        break missingId;
      }

      return new ActionSendCommentDialogBinding((ConstraintLayout) rootView, publishButton,
          contentEdit, editLayout);
    }
    // Runs only after a break. id holds the one ID that failed, and it is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
