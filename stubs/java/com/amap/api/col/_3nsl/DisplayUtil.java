/* Stand-in for a helper of the AMap navigation SDK's internal package (the AMap SDK is not served here): the distance between two points, which InternalLocation reads. */
package com.amap.api.col._3nsl;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    /** Great-circle distance in metres. */
    public static float calculateDistance(NaviLatLng a, NaviLatLng b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }
}
