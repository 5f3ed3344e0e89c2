/*
 * Binds the comm_share_dialog layout's views by id into final fields. inflate() inflates the
 * layout and passes its root to bind(), which looks up each required child and throws if one is
 * absent. Callers either inflate a new tree or bind one inflated elsewhere, as CommShareDelegate
 * does.
 */
package com.norronor.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norronor.app.base.R;

/**
 * Holds the views of comm_share_dialog: the share target and the cancel button.
 */
public final class CommShareDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView shareWechatText;

  @NonNull
  public final TextView cancelText;

  public CommShareDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView shareWechatText, @NonNull TextView cancelText) {
    this.rootView = rootView;
    this.shareWechatText = shareWechatText;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand afterwards, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.comm_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommShareDialogBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being looked up, so when a lookup fails the break leaves it naming the
    // missing view for the exception below.
    missingId: {
      id = R.id.tvShareWechat;
      TextView shareWechatText = rootView.findViewById(id);
      if (shareWechatText == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's root must be one.
      return new CommShareDialogBinding((LinearLayout) rootView, shareWechatText, cancelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
