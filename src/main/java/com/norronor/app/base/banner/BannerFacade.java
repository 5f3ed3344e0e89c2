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

import g.x.a.m.b;
import g.x.a.o.c_2;
import g.y.a.n_2;

import java.util.List;
import java.util.Objects;

import l.l_2;
import l.q.a.p_2;

/**
 * Ties banner paging and video playback to a lifecycle. The adapter and page listener are attached
 * only in onCreate, so the facade has to be added as an observer.
 */
public final class BannerFacade implements DefaultLifecycleObserver {
  public static final class Companion {
    public Companion() {
    }

    public final void previewPhoto(Context context, String url,
        ImageView imageView) {
      if(context instanceof AppCompatActivity) {
        n_2.a.d(url, imageView);
        n_2.f = "INDICATOR_TYPE_DOT";
        n_2.a.e(BannerFacade.Companion::showPreviewImage);
        n_2.a.h(((AppCompatActivity)context));
      }
    }

    // Only remote images are loaded into the preview
    private static void showPreviewImage(ImageView iv, String url) {
      if(url.startsWith("http")) {
        ImageUtils.display(iv.getContext(), url, iv);
      }
    }

    public final void onBannerClicked(Banner banner, Context context,
        View view) {
      BannerFromEnum bfe = BannerFromEnum.Companion.of(banner.getForm());
      // Only ShortTextDetail banners shown in an ImageView open a preview. Clicks on video and VR
      // views do nothing here. A null url is replaced so the preview never gets null.
      if(bfe == BannerFromEnum.ShortTextDetail && view instanceof ImageView) {
        this.previewPhoto(context, banner.getUrl() == null ? "" : banner.getUrl(), ((ImageView)view));
      }
    }
  }

  public List<Banner> currentBannerList;
  public p_2<? super Integer, ? super Banner, l_2> pageListener;
  public static final Companion companion = new Companion();
  public final BaseBanner banner;
  public final BannerAdapter bannerAdapter;
  public boolean isAutoLooper;

  public BannerFacade(BaseBanner banner, BannerAdapter bannerAdapter) {
    super();
    this.banner = banner;
    this.bannerAdapter = bannerAdapter;
    this.isAutoLooper = true;
  }

  /**
   * position is a data index, used directly with getData.
   */
  private final void onBannerSelected(int position) {
    Banner banner = this.bannerAdapter.getData(position);
    if(BannerTypeEnum.Companion.of(banner.getForm()) == BannerTypeEnum.Video) {
      // Pause paging while the video plays, then move on when it ends or fails
      this.stopAutoPlayBanner();
      // url is passed as the cover and linkData as the video stream.
      this.bannerAdapter.playVideo(position, banner.getUrl(), banner.getLinkData(), new b() {
        @Override  // g.x.a.m.b
        public void onAutoComplete(String url, Object[] objects) {
          // true moves one page forward before looping resumes, because the loop was stopped for
          // the whole video.
          BannerFacade.this.startAutoPlayBanner(true);
        }

        @Override  // g.x.a.m.b
        public void onPlayError(String url, Object[] objects) {
          BannerFacade.this.startAutoPlayBanner(true);
        }
      });
    }
    else {
      this.stopPlayVideo();
      this.startAutoPlayBanner(false);
    }
    // Called for every selection, after playback state has been updated.
    p_2<? super Integer, ? super Banner, l_2> listener = this.pageListener;
    if(listener != null) {
      listener.invoke(position, banner);
    }
  }

  @Override  // androidx.lifecycle.DefaultLifecycleObserver
  public void onCreate(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onCreate(owner);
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
    g.x.a.c_2.d();
  }

  @Override  // androidx.lifecycle.DefaultLifecycleObserver
  public void onPause(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onPause(owner);
    this.stopAutoPlayBanner();
    // Paging is stopped before the video, so no page change can start a new selection while
    // pausing.
    this.stopPlayVideo();
  }

  @Override  // androidx.lifecycle.DefaultLifecycleObserver
  public void onResume(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onResume(owner);
    if(this.isAutoLooper) {
      this.startAutoPlayBanner(false);
    }
    // Replays the current selection so a video page starts again after resume. Skipped when the
    // mapped position is -1.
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
    // Objects.equals compares lists by content. Setting an equal list again does nothing: no reset
    // and no listener call.
    if(!Objects.equals(bannerList, previousList)) {
      this.currentBannerList = bannerList;
      this.banner.setDatas(bannerList);
      if(bannerList != null && !bannerList.isEmpty()) {
        p_2<Integer, Banner, l_2> listener = this.getPageListener();
        if(listener != null) {
          // Page 0 is reported here directly. For a video first page, onBannerSelected reports it
          // a second time.
          listener.invoke(0, bannerList.get(0));
        }
        // A video first page starts playing at once instead of waiting for a page change.
        if(BannerTypeEnum.Companion.of(bannerList.get(0).getForm()) == BannerTypeEnum.Video) {
          this.onBannerSelected(0);
        }
      }
    }
  }

  public final void setPageListener(p_2<? super Integer, ? super Banner, l_2> listener) {
    this.pageListener = listener;
  }

  private final void startAutoPlayBanner(boolean pageNext) {
    if(pageNext) {
      int current = this.banner.getCurrentItem();
      // Wraps around at the end. For example, with 5 items, current 4 goes to 0 and current 2 goes
      // to 3.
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
    c_2 videoPlayer = g.x.a.c_2.c().h;
    if((videoPlayer == null ? false : videoPlayer.isPlaying())) {
      c_2 activePlayer = g.x.a.c_2.c().h;
      if(activePlayer != null) {
        activePlayer.stop();
      }
    }
    this.bannerAdapter.stopVideo();
  }

  public final int totalCount() {
    return this.bannerAdapter.getRealCount();
  }

  /**
   * Narrows the wildcard types. This holds because the listener is only ever invoked with an
   * Integer and a Banner.
   */
  @SuppressWarnings("unchecked")
  public final p_2<Integer, Banner, l_2> getPageListener() {
    return (p_2<Integer, Banner, l_2>) this.pageListener;
  }
}
