/*
 * Binds the collected-activities screen under a LinearLayout root: a SmartRefreshLayout, a
 * RecyclerView, and a bottom bar with a check-all box and a done button. inflate creates the view
 * tree and delegates to bind, which looks up the five children in order and throws naming the
 * first one it cannot find. Binding creates or changes no view. The fields are final, so one
 * binding stays tied to one inflated tree.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Views of my_collect_action_fragment: the collected activities, with batch un-collect.
 */
public final class MyCollectActionFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final Button btnDone;

  public MyCollectActionFragmentBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout srl, @NonNull RecyclerView rv, @NonNull LinearLayout llBottom, @NonNull CheckBox cbAll, @NonNull Button btnDone) {
    this.rootView = rootView;
    this.srl = srl;
    this.rv = rv;
    this.llBottom = llBottom;
    this.cbAll = cbAll;
    this.btnDone = btnDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCollectActionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCollectActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_collect_action_fragment, parent, false);
    // Attaching here instead of passing true to inflate matters: with true, the inflater would
    // return the parent rather than the layout root, and bind would search from the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCollectActionFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run srl, rv, llBottom, cbAll, btnDone. If both srl and btnDone were absent, the
      // message names srl, because the first null stops the search.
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

      id = R.id.llBottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.cbAll;
      CheckBox cbAll = rootView.findViewById(id);
      if (cbAll == null) {
        break missingId;
      }

      id = R.id.btnDone;
      Button btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      return new MyCollectActionFragmentBinding((LinearLayout) rootView, srl, rv, llBottom, cbAll, btnDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
