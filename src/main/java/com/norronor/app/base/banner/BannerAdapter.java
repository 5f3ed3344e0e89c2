/*
 * Renders banner items for a carousel as one of three views: a plain image, an embedded video
 * player, or a VR cover with a tap overlay. The view type comes from each banner's form value
 * through BannerTypeEnum. Taps on any of these views go to BannerFacade.Companion.onBannerClicked.
 * Video playback is driven from outside: playVideo records the position, URL and callback to play
 * and then rebinds every item, so only the holder at that position starts its player. stopVideo
 * clears the recorded values without triggering a rebind.
 */
package com.norronor.app.base.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.norronor.app.base.R;
import com.norronor.app.base.api.responses.Banner;
import com.norronor.app.base.api.responses.BannerTypeEnum;
import com.norronor.app.base.framework.common.EmptyControlVideo;
import com.norronor.app.base.util.ImageUtils;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public final class BannerAdapter extends com.youth.banner.adapter.BannerAdapter<Banner, RecyclerView.ViewHolder> {
  /**
   * Created once from the constructor's context and used only to inflate the VR layout.
   */
  public final LayoutInflater layoutInflater;

  /**
   * Position whose video should play on the next bind; -1 means none, so no bound position matches
   * it.
   */
  public int playingVideoPosition;

  public String playingCoverUrl;

  /**
   * Passed to the player on bind; BannerFacade supplies the banner's link data here, while the
   * banner's url serves as the cover.
   */
  public String playingVideoUrl;

  public GSYSampleCallBack videoCallBack;

  public BannerAdapter(Context context) {
    // The adapter starts with no data; items arrive later when BannerFacade calls the banner's
    // setDatas.
    super(null);
    this.playingVideoPosition = -1;
    LayoutInflater inflater = LayoutInflater.from(context);
    this.layoutInflater = inflater;
  }

  @Override  // com.youth.banner.adapter.BannerAdapter
  public int getItemViewType(int position) {
    // The raw adapter position goes through getRealPosition before the data lookup, so the type
    // matches the banner shown; onCreateHolder compares the returned int against the enum values.
    return BannerTypeEnum.Companion.of(this.getData(this.getRealPosition(position)).getForm())
        .getValue();
  }

  @Override  // com.youth.banner.adapter.BannerAdapter
  public void onBindView(RecyclerView.ViewHolder holder, Banner data, int position, int size) {
    Integer iconValue;
    int resId;
    if(holder instanceof ImageViewHolder) {
      if(!TextUtils.isEmpty(data.getUrl())) {
        ImageView imageView = ((ImageViewHolder)holder).getImageView();
        ImageUtils.display(imageView.getContext(), data.getUrl(), ((ImageViewHolder)holder).getImageView(), data.getResIcon() == null ? 0 : data.getResIcon(), R.drawable.photo_default);
      }
      else {
        // Without a url, fall back to the local icon, or the default picture
        Integer resIcon = data.getResIcon();
        if(resIcon == null) {
          iconValue = 0;
        }
        else {
          iconValue = resIcon;
        }
        ImageView imageView = ((ImageViewHolder)holder).getImageView();
        // A null icon becomes 0, so a null or non-positive icon shows photo_default, and a
        // positive resource id is shown as is.
        if(iconValue > 0) {
          Integer currentIcon = data.getResIcon();
          resId = (int)currentIcon;
        }
        else {
          resId = R.drawable.photo_default;
        }
        imageView.setImageResource(resId);
      }
      ((ImageViewHolder)holder).getImageView().setOnClickListener((View v) -> {
        BannerFacade.Companion companion = BannerFacade.companion;
        Context context = ((ImageViewHolder)holder).getImageView().getContext();
        companion.onBannerClicked(data, context, ((ImageViewHolder)holder).getImageView());
      });
    }
    else if(holder instanceof VideoViewHolder) {
      if(!TextUtils.isEmpty(data.getUrl())) {
        // A fresh centre-cropped ImageView is created on each bind, loaded from the url, and set
        // as the player's thumbnail.
        ImageView thumbnail = new ImageView(((VideoViewHolder)holder).getVideoView().getContext());
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUtils.display(((VideoViewHolder)holder).getVideoView().getContext(), data.getUrl(), thumbnail);
        ((VideoViewHolder)holder).getVideoView().setThumbImageView(thumbnail);
      }
      ((VideoViewHolder)holder).getVideoView().setOnClickListener((View v) -> {
        BannerFacade.Companion companion = BannerFacade.companion;
        Context context = ((VideoViewHolder)holder).getVideoView().getContext();
        companion.onBannerClicked(data, context, ((VideoViewHolder)holder).getVideoView());
      });
      // Only the recorded position starts playback; every other video holder shows just its
      // thumbnail.
      if(position == this.playingVideoPosition) {
        ((VideoViewHolder)holder).getVideoView().setUrl(this.playingVideoUrl, true);
        ((VideoViewHolder)holder).getVideoView().setVideoAllCallBack(this.videoCallBack);
        EmptyControlVideo videoView = ((VideoViewHolder)holder).getVideoView();
        // A single video banner keeps looping
        boolean looping = true;
        // getRealCount counts data items: with one banner the video loops, and with three it stops
        // at the end, so the facade's completion callback can move to the next page.
        if(this.getRealCount() != 1) {
          looping = false;
        }
        videoView.setLooping(looping);
        ((VideoViewHolder)holder).getVideoView().startPlayLogic();
      }
    }
    else if(holder instanceof VRViewHolder) {
      // The click listener is set on the overlay view, not on the cover, and that overlay is what
      // onBannerClicked receives.
      ImageUtils.display(((VRViewHolder)holder).getIvVRCover().getContext(), data.getUrl(), ((VRViewHolder)holder).getIvVRCover());
      ((VRViewHolder)holder).getViewVR().setOnClickListener((View v) -> {
        BannerFacade.Companion companion = BannerFacade.companion;
        Context context = ((VRViewHolder)holder).getIvVRCover().getContext();
        companion.onBannerClicked(data, context, ((VRViewHolder)holder).getViewVR());
      });
    }
  }

  @Override  // com.youth.banner.adapter.BannerAdapter
  public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
    // Picture and Video get full-size views built in code; any other view type value falls through
    // to the inflated VR layout.
    if(viewType == BannerTypeEnum.Picture.getValue()) {
      Context context = parent.getContext();
      ImageView imageView = new ImageView(context);
      // -1 is MATCH_PARENT, for both width and height.
      imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      return new ImageViewHolder(imageView);
    }
    if(viewType == BannerTypeEnum.Video.getValue()) {
      Context context = parent.getContext();
      EmptyControlVideo emptyControlVideo = new EmptyControlVideo(context);
      emptyControlVideo.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
      return new VideoViewHolder(emptyControlVideo);
    }
    // The layout is inflated with a null parent, so MATCH_PARENT params are set on it explicitly
    // afterwards.
    View vrBanner = this.layoutInflater.inflate(R.layout.common_banner_layout_vr, null);
    vrBanner.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    View coverView = vrBanner.findViewById(R.id.ivVRCover);
    View vrView = vrBanner.findViewById(R.id.vViewVR);
    return new VRViewHolder(((ImageView)coverView), vrView, vrBanner);
  }

  /**
   * notifyDataSetChanged rebinds all items, so the holder at this position starts the given video;
   * a later call with another position moves playback there on that rebind.
   */
  public final void playVideo(int position, String coverUrl, String videoUrl,
      GSYSampleCallBack videoCallBack) {
    this.playingVideoPosition = position;
    this.playingCoverUrl = coverUrl;
    this.playingVideoUrl = videoUrl;
    this.videoCallBack = videoCallBack;
    this.notifyDataSetChanged();
  }

  /**
   * No notification is sent here, so bound views are not rebound; BannerFacade stops the running
   * player itself before calling this.
   */
  public final void stopVideo() {
    this.playingVideoPosition = -1;
    this.playingCoverUrl = null;
    this.playingVideoUrl = null;
    this.videoCallBack = null;
  }

  /**
   * The ImageView is also the item's root view.
   */
  public static final class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageViewHolder(ImageView imageView) {
      super(imageView);
      this.imageView = imageView;
    }

    public final ImageView getImageView() {
      return this.imageView;
    }

    public final void setImageView(ImageView imageView) {
      this.imageView = imageView;
    }
  }

  public static final class VideoViewHolder extends RecyclerView.ViewHolder {
    public EmptyControlVideo videoView;

    public VideoViewHolder(EmptyControlVideo videoView) {
      super(videoView);
      this.videoView = videoView;
    }

    public final EmptyControlVideo getVideoView() {
      return this.videoView;
    }

    public final void setVideoView(EmptyControlVideo videoView) {
      this.videoView = videoView;
    }
  }

  /**
   * The item root is the inflated layout; the cover and the overlay are its children, looked up by
   * id in onCreateHolder.
   */
  public static final class VRViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivVRCover;
    public View viewVR;

    public VRViewHolder(ImageView ivVRCover, View viewVR, View vrBanner) {
      super(vrBanner);
      this.ivVRCover = ivVRCover;
      this.viewVR = viewVR;
    }

    public final ImageView getIvVRCover() {
      return this.ivVRCover;
    }

    public final View getViewVR() {
      return this.viewVR;
    }

    public final void setIvVRCover(ImageView ivVRCover) {
      this.ivVRCover = ivVRCover;
    }

    public final void setViewVR(View viewVR) {
      this.viewVR = viewVR;
    }
  }
}
