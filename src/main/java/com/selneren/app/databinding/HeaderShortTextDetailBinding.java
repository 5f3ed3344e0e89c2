/*
 * Holds direct references to the twenty child views of a header layout whose root is a
 * ConstraintLayout, so callers reach each view through a final field instead of searching the tree
 * themselves. The static bind method looks each child up by resource id in a fixed order and stops
 * at the first lookup that returns null. When every lookup succeeds, it passes all the views to
 * the constructor. A failed lookup turns the last id tried into its resource name and throws a
 * NullPointerException carrying that name, and getRoot hands back the root the binding was built
 * from.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nex3z.flowlayout.FlowLayout;
import com.peugeotmotor.app.R;
import com.norronor.library.gridview.CustomNineGridView;
import com.norronor.library.video.CustomVideoView;

import library.common.framework.ui.widget.MediumBoldTextView;
import library.common.framework.ui.widget.RoundImageView;

/**
 * Instances come from bind or straight from the public constructor; every field is final and set
 * once, so a binding always points at the views of one inflated layout.
 */
public final class HeaderShortTextDetailBinding implements ViewBinding {
  /**
   * Root of the bound layout and the value getRoot returns; bind fills it by casting the view it
   * was given.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View distanceLine;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FlowLayout labelFlow;

  @NonNull
  public final ImageView attentionIcon;

  @NonNull
  public final RoundImageView coverImage;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final LinearLayout attentionLayout;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final CustomNineGridView nineGridView;

  @NonNull
  public final TextView attentionText;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TextView commentCountText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final MediumBoldTextView nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView totalCommentCountText;

  @NonNull
  public final TextView zanCountText;

  @NonNull
  public final CustomVideoView videoView;

  @NonNull
  public final View lineView;

  public HeaderShortTextDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View distanceLine, @NonNull FrameLayout contentFrame, @NonNull FlowLayout labelFlow,
      @NonNull ImageView attentionIcon, @NonNull RoundImageView coverImage,
      @NonNull ImageView shareIcon, @NonNull LinearLayout attentionLayout,
      @NonNull LinearLayout locationLayout, @NonNull CustomNineGridView nineGridView,
      @NonNull TextView attentionText, @NonNull TextView cityText,
      @NonNull TextView commentCountText, @NonNull TextView contentText,
      @NonNull TextView distanceText, @NonNull MediumBoldTextView nameText,
      @NonNull TextView timeText, @NonNull TextView totalCommentCountText,
      @NonNull TextView zanCountText, @NonNull CustomVideoView videoView, @NonNull View lineView) {
    this.rootView = rootView;
    this.distanceLine = distanceLine;
    this.contentFrame = contentFrame;
    this.labelFlow = labelFlow;
    this.attentionIcon = attentionIcon;
    this.coverImage = coverImage;
    this.shareIcon = shareIcon;
    this.attentionLayout = attentionLayout;
    this.locationLayout = locationLayout;
    this.nineGridView = nineGridView;
    this.attentionText = attentionText;
    this.cityText = cityText;
    this.commentCountText = commentCountText;
    this.contentText = contentText;
    this.distanceText = distanceText;
    this.nameText = nameText;
    this.timeText = timeText;
    this.totalCommentCountText = totalCommentCountText;
    this.zanCountText = zanCountText;
    this.videoView = videoView;
    this.lineView = lineView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderShortTextDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed, which the code after the block needs for the message.
    int id;
    // Any lookup that returns null breaks out of this block, which skips the remaining lookups and
    // the constructor; reaching the return means all twenty views were found.
    missingId: {
      id = R.id.distanceLine;
      // Kept as plain View, so a view of any class carrying this id is accepted without a cast.
      View distanceLine = rootView.findViewById(id);
      if (distanceLine == null) {
        break missingId;
      }

      id = R.id.flContent;
      // findViewById is generic, so its result is cast to the declared type on assignment; a view
      // with this id but of an unrelated class throws ClassCastException here instead of breaking
      // out of the block.
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.flLabel;
      FlowLayout labelFlow = rootView.findViewById(id);
      if (labelFlow == null) {
        break missingId;
      }

      id = R.id.ivAttention;
      ImageView attentionIcon = rootView.findViewById(id);
      if (attentionIcon == null) {
        break missingId;
      }

      id = R.id.ivCover;
      RoundImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView shareIcon = rootView.findViewById(id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.llAttention;
      LinearLayout attentionLayout = rootView.findViewById(id);
      if (attentionLayout == null) {
        break missingId;
      }

      id = R.id.llLocation;
      LinearLayout locationLayout = rootView.findViewById(id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.nineGridView;
      CustomNineGridView nineGridView = rootView.findViewById(id);
      if (nineGridView == null) {
        break missingId;
      }

      id = R.id.tvAttention;
      TextView attentionText = rootView.findViewById(id);
      if (attentionText == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView cityText = rootView.findViewById(id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.tvCommentCnt;
      TextView commentCountText = rootView.findViewById(id);
      if (commentCountText == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      // distanceText, nameText and timeText take their ids from com.norronor.amap.R, not the R
      // imported at the top. The lookup succeeds only if the layout carries that same id value.
      id = com.norronor.amap.R.id.tvDistance;
      TextView distanceText = rootView.findViewById(id);
      if (distanceText == null) {
        break missingId;
      }

      id = com.norronor.amap.R.id.tvName;
      // Must be a MediumBoldTextView or a subclass; a plain TextView carrying this id fails the
      // implicit cast rather than returning null.
      MediumBoldTextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = com.norronor.amap.R.id.tvTime;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tvTotalCommentCnt;
      TextView totalCommentCountText = rootView.findViewById(id);
      if (totalCommentCountText == null) {
        break missingId;
      }

      id = R.id.tvZanCnt;
      TextView zanCountText = rootView.findViewById(id);
      if (zanCountText == null) {
        break missingId;
      }

      id = R.id.videoView;
      CustomVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root that is not a
      // ConstraintLayout surfaces here as ClassCastException, not as a missing-id error.
      return new HeaderShortTextDetailBinding((ConstraintLayout) rootView, distanceLine, contentFrame,
          labelFlow, attentionIcon, coverImage, shareIcon, attentionLayout, locationLayout,
          nineGridView, attentionText, cityText, commentCountText, contentText, distanceText,
          nameText, timeText, totalCommentCountText, zanCountText, videoView, lineView);
    }
    // Example: if the ivShare lookup returns null, id still holds R.id.ivShare, getResourceName
    // gives its full package:type/entry name, and the lookups after it are never made.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind declares no throws clause and callers see the
    // failure at bind time with the missing id named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
