/* Stand-in for the AMap map SDK's marker on a map (the AMap SDK is not served here). */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private LatLng position;
    private Animation animation;
    private boolean visible = true;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.position = options.getPosition();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.changed();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Runs the animation set before; it reports its start at once and its end after its duration. */
    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        animation.run();
        return true;
    }

    public void remove() {
        visible = false;
        map.remove(this);
    }

    public void destroy() {
        remove();
    }
}
