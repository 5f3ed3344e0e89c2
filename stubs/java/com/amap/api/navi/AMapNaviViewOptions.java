/* Stand-in for the AMap navigation SDK's view options (the AMap SDK is not served here): it keeps what is set. */
package com.amap.api.navi;

import com.amap.api.navi.enums.MapStyle;

public class AMapNaviViewOptions {
    private int tilt = 35;
    private boolean autoLockCar = true;
    private long lockMapDelayed = 5000L;
    private boolean layoutVisible = true;
    private boolean afterRouteAutoGray;
    private MapStyle mapStyle = MapStyle.AUTO;

    public void setTilt(int tilt) {
        this.tilt = tilt;
    }

    public int getTilt() {
        return tilt;
    }

    public void setAutoLockCar(boolean autoLockCar) {
        this.autoLockCar = autoLockCar;
    }

    public boolean isAutoLockCar() {
        return autoLockCar;
    }

    public void setLockMapDelayed(long delayMs) {
        lockMapDelayed = delayMs;
    }

    public long getLockMapDelayed() {
        return lockMapDelayed;
    }

    public void setLayoutVisible(boolean layoutVisible) {
        this.layoutVisible = layoutVisible;
    }

    public boolean isLayoutVisible() {
        return layoutVisible;
    }

    public void setAfterRouteAutoGray(boolean afterRouteAutoGray) {
        this.afterRouteAutoGray = afterRouteAutoGray;
    }

    public boolean isAfterRouteAutoGray() {
        return afterRouteAutoGray;
    }

    /** The style; the path names a custom style file (unused for the others). */
    public void setMapStyle(MapStyle mapStyle, String customStylePath) {
        this.mapStyle = mapStyle;
    }

    public MapStyle getMapStyle() {
        return mapStyle;
    }
}
