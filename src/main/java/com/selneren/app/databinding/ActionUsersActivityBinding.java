/*
 * Inflates or binds action_users_activity, whose FrameLayout root is the only view kept. bind
 * looks up no children, so a non-null root of the right type is enough.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

/**
 * Holds the root of action_users_activity, the container (frameLayout) of the participants list.
 */
public final class ActionUsersActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ActionUsersActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionUsersActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionUsersActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_users_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionUsersActivityBinding bind(@NonNull View rootView) {
    // The only check bind makes. A null root fails here with a NullPointerException whose message
    // is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout throws ClassCastException here.
    return new ActionUsersActivityBinding((FrameLayout) rootView);
  }
}
