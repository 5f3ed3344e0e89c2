/* Stand-in for the AMap navigation SDK's road camera (the AMap SDK is not served here): its speed limit. */
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
    private int cameraSpeed;

    public int getCameraSpeed() {
        return cameraSpeed;
    }

    public void setCameraSpeed(int cameraSpeed) {
        this.cameraSpeed = cameraSpeed;
    }
}
