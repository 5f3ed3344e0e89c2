/* Stand-in for the AMap navigation SDK's internal listener (the AMap SDK is not served here): what InternalLocation hands on, NMEA sentences and position fixes. */
package com.amap.api.navi.core;

import com.amap.api.location.AMapLocation;

public interface LocationDataListener {
    void onNmeaMessage(long timestamp, String nmea);

    void onLocationDataChanged(AMapLocation location);
}
