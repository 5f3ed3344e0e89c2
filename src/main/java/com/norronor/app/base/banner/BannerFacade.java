/*
 * Connects a BaseBanner carousel and its BannerAdapter to a lifecycle owner. onCreate attaches the
 * adapter and a page-change listener, onPause stops paging and video, onResume restarts paging and
 * re-selects the current page, and onDestroy tears everything down. Page selection drives the rest
 * of the behaviour. A video page halts auto-paging and asks the adapter to play, then steps
 * forward and resumes paging when the video ends or fails. Any other page stops video and resumes
 * paging when isAutoLooper is set. The optional page listener is told about each selection, and
 * setBannerList pushes new data only when it differs from the last list.
 */
package com.norronor.app.base.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.youth.banner.listener.OnPageChangeListener;
import com.norronor.app.base.api.responses.Banner;
import com.norronor.app.base.api.responses.BannerTypeEnum;
import com.norronor.app.base.model.enums.BannerFromEnum;
import com.norronor.app.base.util.ImageUtils;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.wanglu.photoviewerlibrary.PhotoViewer;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BannerFacade implements DefaultLifecycleObserver {
  public static final class Companion {
    public Companion() {
    }

    /**
     * Opens the photo viewer only when the context is an AppCompatActivity; any other context does
     * nothing.
     */
    public final void previewPhoto(Context context, String url,
        ImageView imageView) {
      if(context instanceof AppCompatActivity) {
        PhotoViewer.INSTANCE.setClickSingleImg(url, imageView);
        PhotoViewer.INSTANCE.setIndicatorType("INDICATOR_TYPE_DOT");
        PhotoViewer.INSTANCE.setShowImageViewInterface(BannerFacade.Companion::showPreviewImage);
        PhotoViewer.INSTANCE.start(((AppCompatActivity)context));
      }
    }

    // Only remote images are loaded into the preview
    private static void showPreviewImage(ImageView iv, String url) {
      // A url that does not start with "http" leaves the preview view untouched.
      if(url.startsWith("http")) {
        ImageUtils.display(iv.getContext(), url, iv);
      }
    }

    public final void onBannerClicked(Banner banner, Context context,
        View view) {
      // A preview opens only for a ShortTextDetail banner tapped on an ImageView, so taps on the
      // video or VR views never preview; a null url is passed as "".
      BannerFromEnum bfe = BannerFromEnum.Companion.of(banner.getForm());
      if(bfe == BannerFromEnum.ShortTextDetail && view instanceof ImageView) {
        this.previewPhoto(context, banner.getUrl() == null ? "" : banner.getUrl(), ((ImageView)view));
      }
    }
  }

  /**
   * The last list given to setBannerList, kept so that a list equal to it is not pushed again.
   */
  public List<Banner> currentBannerList;
  public Function2<? super Integer, ? super Banner, Unit> pageListener;
  public static final Companion companion = new Companion();
  public final BaseBanner banner;
  public final BannerAdapter bannerAdapter;
  /**
   * Controls whether non-video pages restart auto-paging; true by default, and read only when a
   * page is selected or on resume.
   */
  public boolean isAutoLooper;

  public BannerFacade(BaseBanner banner, BannerAdapter bannerAdapter) {
    super();
    this.banner = banner;
    this.bannerAdapter = bannerAdapter;
    this.isAutoLooper = true;
  }

  /**
   * The position is used directly as a data index in getData; onResume converts the carousel item
   * with getRealPosition before calling this.
   */
  private final void onBannerSelected(int position) {
    Banner banner = this.bannerAdapter.getData(position);
    if(BannerTypeEnum.Companion.of(banner.getForm()) == BannerTypeEnum.Video) {
      // Pause paging while the video plays, then move on when it ends or fails
      this.stopAutoPlayBanner();
      // The banner's url becomes the cover and its link data becomes the video URL.
      this.bannerAdapter.playVideo(position, banner.getUrl(), banner.getLinkData(), new GSYSampleCallBack() {
        @Override  // com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
        public void onAutoComplete(String url, Object[] objects) {
          // Passing true advances one page first, so the carousel leaves the finished video at
          // once instead of waiting for the next interval.
          BannerFacade.this.startAutoPlayBanner(true);
        }

        @Override  // com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
        public void onPlayError(String url, Object[] objects) {
          BannerFacade.this.startAutoPlayBanner(true);
        }
      });
    }
    else {
      // Any playing video is stopped before paging resumes, so sound does not continue behind an
      // image page.
      this.stopPlayVideo();
      if(this.isAutoLooper) {
        this.startAutoPlayBanner(false);
      }
    }
    // The listener runs after the playback decision, for both video and non-video pages.
    Function2<? super Integer, ? super Banner, Unit> listener = this.pageListener;
    if(listener != null) {
      listener.invoke(position, banner);
    }
  }

  @Override  // androidx.lifecycle.DefaultLifecycleObserver
  public void onCreate(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onCreate(owner);
    // The adapter and listener are attached here, so selections made before onCreate are not seen.
    this.banner.setAdapter(this.bannerAdapter);
    this.banner.addOnPageChangeListener(new OnPageChangeListener() {
      @Override  // com.youth.banner.listener.OnPageChangeListener
      public void onPageScrollStateChanged(int state) {
      }

      @Override  // com.youth.banner.listener.OnPageChangeListener
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override  // com.youth.banner.listener.OnPageChangeListener
      public void onPageSelected(int position) {
        BannerFacade.this.onBannerSelected(position);
      }
    });
  }

  @Override  // androidx.lifecycle.DefaultLifecycleObserver
  public void onDestroy(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onDestroy(owner);
    this.banner.destroy();
    com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
  }

  @Override  // androidx.lifecycle.DefaultLifecycleObserver
  public void onPause(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onPause(owner);
    this.stopAutoPlayBanner();
    this.stopPlayVideo();
  }

  @Override  // androidx.lifecycle.DefaultLifecycleObserver
  public void onResume(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onResume(owner);
    if(this.isAutoLooper) {
      this.startAutoPlayBanner(false);
    }
    // Only a valid position is re-selected, so a video page that was paused by onPause starts
    // playing again.
    int currentPosition = this.bannerAdapter.getRealPosition(this.banner.getCurrentItem());
    if(currentPosition != -1) {
      this.onBannerSelected(currentPosition);
    }
  }

  public final void setAutoLooper(boolean autoLooper) {
    this.isAutoLooper = autoLooper;
  }

  public final void setBannerList(List<Banner> bannerList) {
    List<Banner> previousList = this.currentBannerList;
    // Objects.equals uses List.equals, so a new list with equal banners, or null after null, is
    // ignored.
    if(!Objects.equals(bannerList, previousList)) {
      this.currentBannerList = bannerList;
      this.banner.setDatas(bannerList);
      if(bannerList != null && !bannerList.isEmpty()) {
        // Page 0 is reported here directly; when page 0 is a video, onBannerSelected then starts
        // it and calls the listener a second time with 0.
        Function2<Integer, Banner, Unit> listener = this.getPageListener();
        if(listener != null) {
          listener.invoke(0, bannerList.get(0));
        }
        if(BannerTypeEnum.Companion.of(bannerList.get(0).getForm()) == BannerTypeEnum.Video) {
          this.onBannerSelected(0);
        }
      }
    }
  }

  public final void setPageListener(Function2<? super Integer, ? super Banner, Unit> listener) {
    this.pageListener = listener;
  }

  private final void startAutoPlayBanner(boolean pageNext) {
    if(pageNext) {
      int current = this.banner.getCurrentItem();
      // Wraps to the start: with 5 items and current item 4 the target is 0; otherwise it is
      // current + 1.
      int targetPage = current == this.bannerAdapter.getItemCount() - 1 ? 0 : current + 1;
      this.banner.setCurrentItem(targetPage, true);
    }
    this.banner.isAutoLoop(true);
    this.banner.start();
  }

  public final void stopAutoPlayBanner() {
    this.banner.isAutoLoop(false);
    this.banner.stop();
  }

  private final void stopPlayVideo() {
    IPlayerManager videoPlayer = com.shuyu.gsyvideoplayer.GSYVideoManager.instance().getPlayer();
    // Only a player that reports it is playing gets stopped; the adapter's video target is cleared
    // in either case.
    if((videoPlayer == null ? false : videoPlayer.isPlaying())) {
      IPlayerManager activePlayer = com.shuyu.gsyvideoplayer.GSYVideoManager.instance().getPlayer();
      if(activePlayer != null) {
        activePlayer.stop();
      }
    }
    this.bannerAdapter.stopVideo();
  }

  /**
   * Uses the adapter's real count rather than getItemCount.
   */
  public final int totalCount() {
    return this.bannerAdapter.getRealCount();
  }

  @SuppressWarnings("unchecked")
  public final Function2<Integer, Banner, Unit> getPageListener() {
    // The unchecked cast narrows the wildcard types so that callers can invoke the listener with
    // an Integer and a Banner.
    return (Function2<Integer, Banner, Unit>) this.pageListener;
  }
}
