/* Stand-in for the AMap map SDK's polyline settings (the AMap SDK is not served here). */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private final List<Integer> colorValues = new ArrayList<>();
    private boolean gradient;
    private boolean visible = true;
    private float width = 10f;

    public PolylineOptions useGradient(boolean gradient) {
        this.gradient = gradient;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    /** One colour a point, in order. */
    public PolylineOptions colorValues(List<Integer> colors) {
        colorValues.clear();
        if (colors != null) {
            colorValues.addAll(colors);
        }
        return this;
    }

    public List<Integer> getColorValues() {
        return colorValues;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public boolean isUseGradient() {
        return gradient;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getWidth() {
        return width;
    }
}
