/* Stand-in for the AMap navigation SDK's internal altitude record (the AMap SDK is not served here): keeps the last altitude InternalLocation reports. */
package com.amap.api.navi.core;

public final class AltitudeTracker {
    private static double altitude;

    private AltitudeTracker() {
    }

    public static void setAltitude(double value) {
        altitude = value;
    }
}
