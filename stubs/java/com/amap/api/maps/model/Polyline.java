/* Stand-in for the AMap map SDK's polyline on a map (the AMap SDK is not served here). */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final AMap map;
    private final PolylineOptions options;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    /** Replaces the points (null clears them). */
    public void setPoints(List<LatLng> points) {
        options.getPoints().clear();
        if (points != null) {
            options.getPoints().addAll(points);
        }
        map.changed();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.getPoints());
    }

    public void remove() {
        map.remove(this);
    }
}
