/*
 * Declares the callbacks a custom navigation view receives during AMap navigation: route
 * calculation success, guidance info and location updates, camera info, map type changes, and
 * show/hide pairs for the cross view, the model cross view and lane info. DefaultImpls gives
 * onCalculateRouteSuccess a static empty body.
 */
package com.norronor.library_amap.ui.map.navi.presentation;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;

public interface NaviAllCustomInterface {

    void onMapTypeChanged(int mapType);

    void onNaviInfoUpdate(NaviInfo naviInfo);

    void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult);

    void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfoArray);

    void hideCross();

    void hideLaneInfo();

    void hideModeCross();

    void showCross(AMapNaviCross aMapNaviCross);

    void showLaneInfo(AMapLaneInfo aMapLaneInfo);

    void showModeCross(AMapModelCross aMapModelCross);

    void onLocationChange(AMapNaviLocation aMapNaviLocation);

    /**
     * The implementer is passed in explicitly as receiver, so an implementation can delegate to
     * this helper to keep the empty behaviour.
     */
    final class DefaultImpls {
        // Default implementation does nothing.
        public static void onCalculateRouteSuccess(NaviAllCustomInterface receiver, AMapCalcRouteResult aMapCalcRouteResult) {
        }
    }
}
