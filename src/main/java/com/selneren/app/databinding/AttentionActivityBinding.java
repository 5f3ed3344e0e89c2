/*
 * Inflates or binds attention_activity and keeps the back image, title text, pull-to-refresh
 * container and list as final fields. bind looks up the four children in field order and builds
 * the binding only when all are present. A missing id ends the lookups and is named in the
 * exception.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Views of attention_activity: the list of the users I follow, or of my followers.
 */
public final class AttentionActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView vLeft;

  @NonNull
  public final TextView tvTitle;

  /**
   * A SmartRefreshLayout from the smartrefresh library. It is looked up by id like the platform
   * widgets, so the layout must declare that exact type under srl.
   */
  @NonNull
  public final SmartRefreshLayout srl;

  /**
   * The RecyclerView under id rv. This binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rv;

  public AttentionActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView vLeft, @NonNull TextView tvTitle, @NonNull SmartRefreshLayout srl, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.vLeft = vLeft;
    this.tvTitle = tvTitle;
    this.srl = srl;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttentionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttentionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return the LinearLayout root for bind. The parent supplies
    // layout params until addView attaches it on request.
    View root = inflater.inflate(R.layout.attention_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttentionActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups start at vLeft. If vLeft is absent, the later ids are never checked and the
      // message names vLeft.
      id = R.id.vLeft;
      ImageView vLeft = rootView.findViewById(id);
      if (vLeft == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = rootView.findViewById(id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, after all four lookups succeed.
      return new AttentionActivityBinding((LinearLayout) rootView, vLeft, tvTitle, srl, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
