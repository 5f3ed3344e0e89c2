/*
 * Ties a VehicleBanner and its VehicleBannerAdapter to a lifecycle. Once registered as an
 * observer, onCreate attaches the adapter and a page listener, onResume starts playback and
 * reports the current page, onPause stops playback and onDestroy releases the banner. Page
 * selections reach pageListener as an index plus its bean. New data goes through
 * setVehicleBannerList, which skips unchanged lists and reports the first bean at once.
 */
package com.norronor.app.ui.serve.home.vehicle.banner;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.youth.banner.listener.OnPageChangeListener;
import com.norronor.app.model.bean.VehicleBannerBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VehicleBannerFacade implements DefaultLifecycleObserver {
    public static final Companion Companion = new Companion(null);
    /**
     * The last list given to setVehicleBannerList, kept only so an equal list can be skipped.
     */
    public List<VehicleBannerBean> currentBannerList;
    public Function2<? super Integer, ? super VehicleBannerBean, Unit> pageListener;
    public final VehicleBanner banner;
    public final VehicleBannerAdapter bannerAdapter;

    public VehicleBannerFacade(VehicleBanner vehicleBanner, VehicleBannerAdapter vehicleBannerAdapter) {
        Intrinsics.checkNotNullParameter(vehicleBanner, "banner");
        Intrinsics.checkNotNullParameter(vehicleBannerAdapter, "bannerAdapter");
        this.banner = vehicleBanner;
        this.bannerAdapter = vehicleBannerAdapter;
    }

    /**
     * With pageReSelect, it first advances one page, wrapping the last page to 0: with 3 items,
     * current 2 becomes 0 and current 1 becomes 2. Playback then starts with auto loop off in
     * either case.
     */
    private final void startAutoPlayBanner(boolean pageReSelect) {
        if (pageReSelect) {
            int currentItem = this.banner.getCurrentItem();
            this.banner.setCurrentItem(currentItem == this.bannerAdapter.getItemCount() + -1 ? 0 : currentItem + 1, true);
        }
        this.banner.isAutoLoop(false);
        this.banner.start();
    }

    public final Function2<Integer, VehicleBannerBean, Unit> getPageListener() {
        return (Function2<Integer, VehicleBannerBean, Unit>) this.pageListener;
    }

    /**
     * With zero real items nothing is reported, so getData is not called on empty data.
     */
    public final void onBannerSelected(int i) {
        if (this.bannerAdapter.getRealCount() > 0) {
            VehicleBannerBean vehicleBannerBean = this.bannerAdapter.getData(i);
            Function2<? super Integer, ? super VehicleBannerBean, Unit> function2 = this.pageListener;
            if (function2 != null) {
                function2.invoke(Integer.valueOf(i), vehicleBannerBean);
            }
        }
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        DefaultLifecycleObserver.super.onCreate(owner);
        this.banner.setAdapter(this.bannerAdapter);
        // Only onPageSelected does anything; it turns each selection into an onBannerSelected
        // call.
        this.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                VehicleBannerFacade.this.onBannerSelected(position);
            }
        });
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        DefaultLifecycleObserver.super.onDestroy(owner);
        this.banner.destroy();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        DefaultLifecycleObserver.super.onPause(owner);
        stopAutoPlayBanner();
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        DefaultLifecycleObserver.super.onResume(owner);
        startAutoPlayBanner(false);
        // The banner's current item is mapped to a real index. A result of -1 means there is no
        // real position, and then the listener is not called.
        int realPosition = this.bannerAdapter.getRealPosition(this.banner.getCurrentItem());
        if (realPosition != -1) {
            onBannerSelected(realPosition);
        }
    }

    public final void setBannerIndexSelected(int index) {
        this.banner.setCurrentItem(index, true);
    }

    public final void setBannerNextSelected() {
        int index = this.banner.getCurrentItem();
        // Movement stops at the real count: with 3 real items, index 2 goes to 3 and index 3 stays
        // at 3.
        this.banner.setCurrentItem(index < this.bannerAdapter.getRealCount() ? index + 1 : index, true);
    }

    public final void setBannerPreSelected() {
        int index = this.banner.getCurrentItem();
        // Index 0 stays at 0, so moving back never goes negative.
        this.banner.setCurrentItem(index > 0 ? index - 1 : index, true);
    }

    public final void setPageListener(Function2<? super Integer, ? super VehicleBannerBean, Unit> function2) {
        this.pageListener = function2;
    }

    public final void setVehicleBannerList(List<VehicleBannerBean> list) {
        List<VehicleBannerBean> list2 = list;
        // Lists are compared with equals, so passing an equal list, or null twice, does nothing
        // and does not report page 0 again.
        if (!Intrinsics.areEqual(list, this.currentBannerList)) {
            this.currentBannerList = list;
            this.banner.setDatas(list2);
            // A non-empty list reports index 0 with its first bean right away, without waiting for
            // a page selection. A null or empty list is set without reporting any page.
            if (list2 != null && !list2.isEmpty()) {
                Function2 function2 = getPageListener();
                if (function2 != null) {
                    function2.invoke(0, list2.get(0));
                }
            }
        }
    }

    public final void stopAutoPlayBanner() {
        // Auto loop is turned off as well as playback being stopped, matching startAutoPlayBanner.
        this.banner.isAutoLoop(false);
        this.banner.stop();
    }

    /**
     * Returns the adapter's real count, the same bound that setBannerNextSelected uses.
     */
    public final int totalCount() {
        return this.bannerAdapter.getRealCount();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {

        }

        public final void onBannerClicked(VehicleBannerBean banner, Context context) {
            Intrinsics.checkNotNullParameter(banner, "banner");
            Intrinsics.checkNotNullParameter(context, "context");
        }
    }
}
