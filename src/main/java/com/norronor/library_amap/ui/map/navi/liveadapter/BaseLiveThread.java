/*
 * Holds the shared state of a live navigation output (map size, density, image scale, navigation
 * mode, communication service and a presentation) and relays navigation events to that
 * presentation. The constructor adjusts this state once, based on the device model read from
 * ParamSettings. Each forwarding method reads the presentation field into a local, checks it for
 * null and calls the matching method, so events that arrive before setPresentation are dropped.
 * Lifecycle and mode hooks such as startLive, showPresentation and onDestroy do nothing here, and
 * updateHandleMapNaviType returns EmptyType, unless a subclass overrides them.
 */
package com.norronor.library_amap.ui.map.navi.liveadapter;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.norronor.common.ParamSettings;
import com.norronor.comunication.wifi.CommunicationService;
import com.norronor.library_amap.model.enums.NaviModelEnum;
import com.norronor.library_amap.ui.map.navi.presentation.NaviAllCustomInterface;
import com.norronor.library_amap.ui.map.navi.presentation.NaviCustomPresentationInterface;
import com.norronor.library_amap.utils.DeviceUtils;
import com.norronor.util.YMLogUtils;

public class BaseLiveThread extends Thread implements NaviAllCustomInterface {
    public LiveCallBackListener liveCallBack;
    public NaviLatLng pointLatLng;
    public NaviCustomPresentationInterface presentation;
    /**
     * Scale factor for images; it starts at 0.5, and the constructor halves it again to 0.25 for
     * JianChuang_Spp.
     */
    public float imageScale = 0.5F;
    public final AppCompatActivity context;
    public int mapWidth;
    public int mapHeight;
    public NaviModelEnum curMapNaviType;
    public CommunicationService communicationService;
    public int densityDpi;

    public BaseLiveThread(AppCompatActivity context, int mapWidth, int mapHeight, NaviModelEnum curMapNaviType,
            CommunicationService communicationService) {
        super();
        this.context = context;
        this.mapWidth = mapWidth;
        this.mapHeight = mapHeight;
        this.curMapNaviType = curMapNaviType;
        this.communicationService = communicationService;
        // Computed from the width and height as passed in, before any doubling below, so the
        // doubled mapWidth and mapHeight never feed into this value.
        this.densityDpi = DeviceUtils.calculateDisplayDpi(mapWidth, mapHeight);

        // Per-model overrides. Example: JianChuang_Spp with 800x480 becomes 1600x960, imageScale
        // 0.25 and dpi 480. BiaoZhi_Plassen_QP5 keeps its size but forces dpi 480. Any other model
        // keeps the calculated dpi, raised to 320 when lower, so a calculated 240 becomes 320.
        switch (ParamSettings.INSTANCE.getDeviceProductModel()) {
            case JianChuang_Spp:
                this.mapWidth = mapWidth * 2;
                this.mapHeight = mapHeight * 2;
                imageScale /= 2.0F;
                densityDpi = 480;
                break;
            case BiaoZhi_Plassen_QP5:
                densityDpi = 480;
                break;
            default:
                if (densityDpi < 320) {
                    densityDpi = 320;
                }
                break;
        }
        YMLogUtils.writeLog("BaseLiveThread",
                "mapWidth is " + this.mapWidth + ", mapHeight is " + this.mapHeight
                + ", densityDpi is " + this.densityDpi);
    }

    public final CommunicationService getCommunicationService() {
        return communicationService;
    }

    public final AppCompatActivity getContext() {
        return context;
    }

    public final NaviModelEnum getCurMapNaviType() {
        return curMapNaviType;
    }

    public final int getDensityDpi() {
        return densityDpi;
    }

    public final float getImageScale() {
        return imageScale;
    }

    public final LiveCallBackListener getLiveCallBack() {
        return liveCallBack;
    }

    public final int getMapHeight() {
        return mapHeight;
    }

    public final int getMapWidth() {
        return mapWidth;
    }

    public final NaviLatLng getPointLatLng() {
        return pointLatLng;
    }

    public final NaviCustomPresentationInterface getPresentation() {
        return presentation;
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        // Reading the field once into a local means the null check and the call use the same
        // reference, even if setPresentation runs on another thread in between; every forwarding
        // method below repeats this pattern.
        NaviCustomPresentationInterface presentation = this.presentation;
        if (presentation != null) {
            presentation.onLocationChange(location);
        }
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
        NaviCustomPresentationInterface presentation = this.presentation;
        if (presentation != null) {
            // The route result itself is not passed on; success only triggers drawing of the
            // navigation path.
            presentation.startDrawNaviPathToMap();
        }
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        NaviCustomPresentationInterface presentation = this.presentation;
        if (presentation != null) {
            presentation.onNaviInfoUpdate(naviInfo);
        }
    }

    /**
     * These hooks do nothing at this level and have no effect unless overridden.
     */
    public void updateLastNaviInfo(NaviInfo lastNaviInfo) {}

    public void updateCameraInfo(AMapNaviCameraInfo naviCameraInfo) {
    }

    public void updateErrorMapNaviType(NaviModelEnum naviModelEnum) {
    }

    /**
     * The default reports EmptyType, so no mode is chosen here.
     */
    public NaviModelEnum updateHandleMapNaviType() {
        return NaviModelEnum.EmptyType;
    }

    /**
     * Writes the same field as setPointLatLng; both simply replace the stored position.
     */
    public void setCurrentLatLng(NaviLatLng latLng) {
        this.pointLatLng = latLng;
    }

    public void startLive() {}

    public void showPresentation() {}

    public void onDestroy() {}

    @Override
    public void onMapTypeChanged(int mapType) {}

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] infos) {
        NaviCustomPresentationInterface presentation = this.presentation;
        if (presentation != null) {
            presentation.updateCameraInfo(infos);
        }
    }

    @Override
    public void showCross(AMapNaviCross cross) {
        NaviCustomPresentationInterface presentation = this.presentation;
        if (presentation != null) {
            presentation.showCross(cross);
        }
    }

    @Override
    public void hideCross() {
        NaviCustomPresentationInterface presentation = this.presentation;
        if (presentation != null) {
            presentation.hideCross();
        }
    }

    @Override
    public void showModeCross(AMapModelCross cross) {
        NaviCustomPresentationInterface presentation = this.presentation;
        if (presentation != null) {
            presentation.showModeCross(cross);
        }
    }

    @Override
    public void hideModeCross() {
        NaviCustomPresentationInterface presentation = this.presentation;
        if (presentation != null) {
            presentation.hideModeCross();
        }
    }

    @Override
    public void showLaneInfo(AMapLaneInfo info) {
        NaviCustomPresentationInterface presentation = this.presentation;
        if (presentation != null) {
            presentation.showLaneInfo(info);
        }
    }

    @Override
    public void hideLaneInfo() {
        NaviCustomPresentationInterface presentation = this.presentation;
        if (presentation != null) {
            presentation.hideLaneInfo();
        }
    }

    /**
     * Stored in liveCallBack through either setter below; nothing in this class calls
     * updateNaviTypeState itself.
     */
    public interface LiveCallBackListener {
        void updateNaviTypeState(int state);
    }

    /**
     * Writes the same field as setLiveCallBack.
     */
    public final void setLiveCallBackListener(LiveCallBackListener callback) {
        this.liveCallBack = callback;
    }

    public final void setCommunicationService(CommunicationService communicationService) {
        this.communicationService = communicationService;
    }

    public final void setCurMapNaviType(NaviModelEnum curMapNaviType) {
        this.curMapNaviType = curMapNaviType;
    }

    /**
     * These setters store values as given: the constructor's per-model doubling, fixed 480 dpi and
     * 320 floor are not applied again.
     */
    public final void setDensityDpi(int densityDpi) {
        this.densityDpi = densityDpi;
    }

    public final void setImageScale(float imageScale) {
        this.imageScale = imageScale;
    }

    public final void setLiveCallBack(LiveCallBackListener liveCallBack) {
        this.liveCallBack = liveCallBack;
    }

    public final void setMapHeight(int mapHeight) {
        this.mapHeight = mapHeight;
    }

    public final void setMapWidth(int mapWidth) {
        this.mapWidth = mapWidth;
    }

    public final void setPointLatLng(NaviLatLng pointLatLng) {
        this.pointLatLng = pointLatLng;
    }

    public final void setPresentation(NaviCustomPresentationInterface presentation) {
        this.presentation = presentation;
    }
}
