/*
 * Stand-in for the AMap SDK's LatLng (the AMap map SDK is not served here): a point on the map by
 * latitude and longitude, with the members the app calls.
 */
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
