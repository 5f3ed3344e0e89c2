/*
 * Declares what a navigation presentation must handle. It must react to being shown, dismissed and
 * destroyed, draw the route path, and draw a car marker at a given coordinate. It also takes the
 * same guidance callbacks as NaviAllCustomInterface except onCalculateRouteSuccess; these are
 * declared again here rather than inherited.
 */
package com.norronor.library_amap.ui.map.navi.presentation;

import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

public interface NaviCustomPresentationInterface {

    void startDrawNaviPathToMap();

    void drawCarOverlay(NaviLatLng naviLatLng);

    void onDestroy();

    void onDismiss();

    void onShow();

    void onLocationChange(AMapNaviLocation aMapNaviLocation);

    void onMapTypeChanged(int mapType);

    void onNaviInfoUpdate(NaviInfo naviInfo);

    void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfoArray);

    void hideCross();

    void hideLaneInfo();

    void hideModeCross();

    void showCross(AMapNaviCross aMapNaviCross);

    void showLaneInfo(AMapLaneInfo aMapLaneInfo);

    void showModeCross(AMapModelCross aMapModelCross);
}
