/*
 * Binds one collected-activity row: a LinearLayout root plus the four views bind finds under it,
 * kept in fields a, b, c and e. bind looks them up in that order and throws with the resource name
 * of the first missing one.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of my_collect_action_item_layout: one collected activity.
 */
public final class MyCollectActionItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout a;

  @NonNull
  public final CheckBox b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final TextView e;

  public MyCollectActionItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout a, @NonNull CheckBox b, @NonNull ImageView c, @NonNull TextView e) {
    this.rootView = rootView;
    this.a = a;
    this.b = b;
    this.c = c;
    this.e = e;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCollectActionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCollectActionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches by itself, so bind always receives the layout root. attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.my_collect_action_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCollectActionItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById also tests the view it is called on, so if the layout gives its root this
      // same id, a and rootView are the same object.
      id = R.id.llRoot;
      LinearLayout a = rootView.findViewById(id);
      if (a == null) {
        break missingId;
      }

      // A missing b ends the block here with id still on this entry, so c and e are never
      // searched.
      id = R.id.cbCollect;
      CheckBox b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.ivCollectCover;
      ImageView c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.tvCollectTitle;
      TextView e = rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      return new MyCollectActionItemLayoutBinding((LinearLayout) rootView, a, b, c, e);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
