/*
 * Binds the person_page_activity tree: a LinearLayout root and twenty-eight required children,
 * among them a SmartRefreshLayout, an AppBarLayout, a TabLayout and a ViewPager. bind looks them
 * up in one fixed order, from llPageTitle to viewPager, and the constructor takes them in that
 * same order. Adding a view therefore means changing the field list, the constructor and the
 * lookup chain together. Four children (l, d, k and c) are typed only as View, so using them as
 * anything narrower needs a cast by the caller.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.peugeotmotor.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import library.common.framework.ui.widget.RoundImageView;

/**
 * Views of person_page_activity: a user's homepage.
 */
public final class PersonPageActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout p;

  /**
   * Found by vTitleAlpha and held as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View l;

  @NonNull
  public final TextView C;

  @NonNull
  public final ImageView g;

  @NonNull
  public final ImageView i;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppBarLayout b;

  @NonNull
  public final ImageView ivTopBackground;

  /**
   * Found by ivPageAvatar. It shares the RoundImageView type with f, so the compiler cannot catch
   * the two being swapped in the constructor.
   */
  @NonNull
  public final RoundImageView e;

  @NonNull
  public final RoundImageView f;

  @NonNull
  public final ImageView h;

  /**
   * Found by ivRealAuth but typed as View rather than ImageView; ImageView methods need a cast.
   */
  @NonNull
  public final View d;

  /**
   * Found by ivVip and likewise held as a plain View.
   */
  @NonNull
  public final View k;

  @NonNull
  public final TextView B;

  @NonNull
  public final TextView z;

  @NonNull
  public final TextView A;

  @NonNull
  public final TextView w;

  @NonNull
  public final TextView x;

  @NonNull
  public final TextView D;

  @NonNull
  public final TextView t;

  /**
   * Found by vCountsLine and held as View.
   */
  @NonNull
  public final View c;

  @NonNull
  public final TextView q;

  @NonNull
  public final TextView r;

  @NonNull
  public final TextView m;

  @NonNull
  public final TextView u;

  @NonNull
  public final TextView v;

  @NonNull
  public final TabLayout o;

  @NonNull
  public final ViewPager G;

  /**
   * Of the twenty-eight arguments after the root, thirteen are TextViews and four are ImageViews.
   * Two arguments of the same type can be exchanged without a compile error; bind passes them in
   * declaration order.
   */
  public PersonPageActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout p, @NonNull View l, @NonNull TextView C, @NonNull ImageView g, @NonNull ImageView i, @NonNull SmartRefreshLayout refreshLayout, @NonNull AppBarLayout b, @NonNull ImageView ivTopBackground, @NonNull RoundImageView e, @NonNull RoundImageView f, @NonNull ImageView h, @NonNull View d, @NonNull View k, @NonNull TextView B, @NonNull TextView z, @NonNull TextView A, @NonNull TextView w, @NonNull TextView x, @NonNull TextView D, @NonNull TextView t, @NonNull View c, @NonNull TextView q, @NonNull TextView r, @NonNull TextView m, @NonNull TextView u, @NonNull TextView v, @NonNull TabLayout o, @NonNull ViewPager G) {
    this.rootView = rootView;
    this.p = p;
    this.l = l;
    this.C = C;
    this.g = g;
    this.i = i;
    this.refreshLayout = refreshLayout;
    this.b = b;
    this.ivTopBackground = ivTopBackground;
    this.e = e;
    this.f = f;
    this.h = h;
    this.d = d;
    this.k = k;
    this.B = B;
    this.z = z;
    this.A = A;
    this.w = w;
    this.x = x;
    this.D = D;
    this.t = t;
    this.c = c;
    this.q = q;
    this.r = r;
    this.m = m;
    this.u = u;
    this.v = v;
    this.o = o;
    this.G = G;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonPageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonPageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies the root's layout parameters even though attach is false here.
    View root = inflater.inflate(R.layout.person_page_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonPageActivityBinding bind(@NonNull View rootView) {
    int id;
    // On a failure, id is left at the id being searched. For example, a layout without tvChat
    // stops after twenty-three successful lookups with id set to tvChat.
    missingId: {
      id = R.id.llPageTitle;
      LinearLayout p = rootView.findViewById(id);
      if (p == null) {
        break missingId;
      }

      id = R.id.vTitleAlpha;
      View l = rootView.findViewById(id);
      if (l == null) {
        break missingId;
      }

      id = R.id.tvTitleName;
      TextView C = rootView.findViewById(id);
      if (C == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView g = rootView.findViewById(id);
      if (g == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView i = rootView.findViewById(id);
      if (i == null) {
        break missingId;
      }

      // findViewById searches the whole tree under rootView, so refreshLayout and the views after
      // it may sit at any depth.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.ivTopBackground;
      ImageView ivTopBackground = rootView.findViewById(id);
      if (ivTopBackground == null) {
        break missingId;
      }

      id = R.id.ivPageAvatar;
      RoundImageView e = rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      id = R.id.ivTitleAvatar;
      RoundImageView f = rootView.findViewById(id);
      if (f == null) {
        break missingId;
      }

      id = R.id.ivSex;
      ImageView h = rootView.findViewById(id);
      if (h == null) {
        break missingId;
      }

      id = R.id.ivRealAuth;
      View d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.ivVip;
      View k = rootView.findViewById(id);
      if (k == null) {
        break missingId;
      }

      id = R.id.tvPageName;
      TextView B = rootView.findViewById(id);
      if (B == null) {
        break missingId;
      }

      id = R.id.tvIntroduceText;
      TextView z = rootView.findViewById(id);
      if (z == null) {
        break missingId;
      }

      id = R.id.tvIpAddress;
      TextView A = rootView.findViewById(id);
      if (A == null) {
        break missingId;
      }

      id = R.id.tvFansCount;
      TextView w = rootView.findViewById(id);
      if (w == null) {
        break missingId;
      }

      id = R.id.tvFollowCount;
      TextView x = rootView.findViewById(id);
      if (x == null) {
        break missingId;
      }

      id = R.id.tvPraiseCount;
      TextView D = rootView.findViewById(id);
      if (D == null) {
        break missingId;
      }

      id = R.id.tvCollectCount;
      TextView t = rootView.findViewById(id);
      if (t == null) {
        break missingId;
      }

      id = R.id.vCountsLine;
      View c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.tvAttentionTop;
      TextView q = rootView.findViewById(id);
      if (q == null) {
        break missingId;
      }

      id = R.id.tvAttention;
      TextView r = rootView.findViewById(id);
      if (r == null) {
        break missingId;
      }

      id = R.id.tvChat;
      TextView m = rootView.findViewById(id);
      if (m == null) {
        break missingId;
      }

      id = R.id.tvEditInfo;
      TextView u = rootView.findViewById(id);
      if (u == null) {
        break missingId;
      }

      id = R.id.tvBlackHint;
      TextView v = rootView.findViewById(id);
      if (v == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout o = rootView.findViewById(id);
      if (o == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager G = rootView.findViewById(id);
      if (G == null) {
        break missingId;
      }

      // All twenty-eight lookups passed; the root must be a LinearLayout for this cast.
      return new PersonPageActivityBinding((LinearLayout) rootView, p, l, C, g, i, refreshLayout, b, ivTopBackground, e, f, h, d, k, B, z, A, w, x, D, t, c, q, r, m, u, v, o, G);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
