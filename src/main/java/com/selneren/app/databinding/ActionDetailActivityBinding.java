/*
 * Gives typed, final references to the views of an action detail screen, so callers avoid repeated
 * findViewById lookups. A caller passes the layout's root to bind, which looks up twenty-eight
 * child views by ID in a fixed sequence and hands them, with the root, to the constructor. getRoot
 * returns that same root. The binding only holds references: it does not inflate or attach views,
 * and no field changes once it is built.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.norronor.amap.R;
import com.norronor.app.base.banner.RoundBanner;
import com.norronor.app.widget.LabelTextView;

import library.common.framework.ui.widget.ListenableScrollView;

/**
 * Implements ViewBinding, whose only method here is getRoot; all other view access goes through
 * the public final fields, so a reference read from them stays the same for the life of the
 * binding.
 */
public final class ActionDetailActivityBinding implements ViewBinding {
  /**
   * The layout's top element, which bind casts to LinearLayout rather than finding by ID; a layout
   * whose top element is another view type fails that cast with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ConstraintLayout introduceLayout;

  @NonNull
  public final ConstraintLayout joinUserLayout;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final LabelTextView titleLabel;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final RoundBanner bannerView;

  @NonNull
  public final RecyclerView joinUserList;

  @NonNull
  public final ListenableScrollView scrollContainer;

  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Both toolbar and toolbarSpacer are typed Toolbar, so the compiler cannot catch them being
   * swapped; only the ID each was found under in bind tells them apart.
   */
  @NonNull
  public final Toolbar toolbarSpacer;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView collectActionText;

  @NonNull
  public final TextView seeActionText;

  @NonNull
  public final TextView timeActionText;

  @NonNull
  public final TextView bannerIndexText;

  @NonNull
  public final TextView collectText;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView joinCountText;

  @NonNull
  public final TextView joinUserText;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView topTitleText;

  @NonNull
  public final TextView userAllText;

  @NonNull
  public final WebView webView;

  public ActionDetailActivityBinding(@NonNull LinearLayout rootView, @NonNull Button confirmButton,
      @NonNull ConstraintLayout introduceLayout, @NonNull ConstraintLayout joinUserLayout,
      @NonNull ImageView backIcon, @NonNull ImageView shareIcon, @NonNull LabelTextView titleLabel,
      @NonNull LinearLayout detailLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull LinearLayout buttonLayout, @NonNull RoundBanner bannerView,
      @NonNull RecyclerView joinUserList, @NonNull ListenableScrollView scrollContainer,
      @NonNull TabLayout tabBar, @NonNull Toolbar toolbar, @NonNull Toolbar toolbarSpacer,
      @NonNull TextView addressText, @NonNull TextView collectActionText,
      @NonNull TextView seeActionText, @NonNull TextView timeActionText,
      @NonNull TextView bannerIndexText, @NonNull TextView collectText,
      @NonNull TextView commentText, @NonNull TextView joinCountText,
      @NonNull TextView joinUserText, @NonNull TextView stateText, @NonNull TextView topTitleText,
      @NonNull TextView userAllText, @NonNull WebView webView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.introduceLayout = introduceLayout;
    this.joinUserLayout = joinUserLayout;
    this.backIcon = backIcon;
    this.shareIcon = shareIcon;
    this.titleLabel = titleLabel;
    this.detailLayout = detailLayout;
    this.headerLayout = headerLayout;
    this.buttonLayout = buttonLayout;
    this.bannerView = bannerView;
    this.joinUserList = joinUserList;
    this.scrollContainer = scrollContainer;
    this.tabBar = tabBar;
    this.toolbar = toolbar;
    this.toolbarSpacer = toolbarSpacer;
    this.addressText = addressText;
    this.collectActionText = collectActionText;
    this.seeActionText = seeActionText;
    this.timeActionText = timeActionText;
    this.bannerIndexText = bannerIndexText;
    this.collectText = collectText;
    this.commentText = commentText;
    this.joinCountText = joinCountText;
    this.joinUserText = joinUserText;
    this.stateText = stateText;
    this.topTitleText = topTitleText;
    this.userAllText = userAllText;
    this.webView = webView;
  }

  /**
   * Returns the same object bind received, not a copy or a new view.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The argument's subtree must hold every ID looked up below; findViewById searches the view and
   * all its descendants, so children nested at any depth are found. The first lookup that returns
   * null skips all the rest, so only one missing view is reported even if several are absent.
   */
  @NonNull
  public static ActionDetailActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the shared error
    // path; id is set before each lookup, so after a jump it still holds the ID that failed.
    missingId: {
      // findViewById's generic result is cast to the declared type, so a view found under this ID
      // but of another class throws ClassCastException here instead of the missing-view error.
      id = R.id.btnConfirm;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.clActionIntroduce;
      ConstraintLayout introduceLayout = rootView.findViewById(id);
      if (introduceLayout == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.clJoinUser;
      ConstraintLayout joinUserLayout = rootView.findViewById(id);
      if (joinUserLayout == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.ivBack;
      ImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.ivShare;
      ImageView shareIcon = rootView.findViewById(id);
      if (shareIcon == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.labelTitle;
      LabelTextView titleLabel = rootView.findViewById(id);
      if (titleLabel == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.llActionDetail;
      LinearLayout detailLayout = rootView.findViewById(id);
      if (detailLayout == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.llActionHeader;
      ConstraintLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.llButton;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.roundBanner;
      RoundBanner bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.rvJoinUser;
      RecyclerView joinUserList = rootView.findViewById(id);
      if (joinUserList == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ListenableScrollView scrollContainer = rootView.findViewById(id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.tabLayout;
      TabLayout tabBar = rootView.findViewById(id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.toolbarSpace;
      Toolbar toolbarSpacer = rootView.findViewById(id);
      if (toolbarSpacer == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.tvActionAddress;
      TextView addressText = rootView.findViewById(id);
      if (addressText == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.tvActionCollect;
      TextView collectActionText = rootView.findViewById(id);
      if (collectActionText == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.tvActionSee;
      TextView seeActionText = rootView.findViewById(id);
      if (seeActionText == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.tvActionTime;
      TextView timeActionText = rootView.findViewById(id);
      if (timeActionText == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.tvBannerIndex;
      TextView bannerIndexText = rootView.findViewById(id);
      if (bannerIndexText == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.tvCollect;
      TextView collectText = rootView.findViewById(id);
      if (collectText == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.tvComment;
      TextView commentText = rootView.findViewById(id);
      if (commentText == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.tvJoinCnt;
      TextView joinCountText = rootView.findViewById(id);
      if (joinCountText == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.tvJoinUser;
      TextView joinUserText = rootView.findViewById(id);
      if (joinUserText == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.tvState;
      TextView stateText = rootView.findViewById(id);
      if (stateText == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.tvTopTitle;
      TextView topTitleText = rootView.findViewById(id);
      if (topTitleText == null) {
        break missingId;
      }

      id = com.peugeotmotor.app.R.id.tvUserAll;
      TextView userAllText = rootView.findViewById(id);
      if (userAllText == null) {
        break missingId;
      }

      // Last lookup; getting past it means all twenty-eight child views were found.
      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a wrong root type shows up only
      // once all IDs resolve.
      return new ActionDetailActivityBinding((LinearLayout) rootView, confirmButton,
          introduceLayout, joinUserLayout, backIcon, shareIcon, titleLabel, detailLayout,
          headerLayout, buttonLayout, bannerView, joinUserList, scrollContainer, tabBar, toolbar,
          toolbarSpacer, addressText, collectActionText, seeActionText, timeActionText,
          bannerIndexText, collectText, commentText, joinCountText, joinUserText, stateText,
          topTitleText, userAllText, webView);
    }
    // Reached only by a break. getResourceName turns the failing int ID into its full resource
    // name; for example, if only tvState were absent, the message would end with something like
    // package:id/tvState. An ID unknown to the resources would make this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
