/* Stand-in for the AMap navigation SDK's internal altitude record (the AMap SDK is not served here): takes the altitude InternalLocation reports and keeps nothing, as nothing here reads it. */
package com.amap.api.navi.core;

public final class AltitudeTracker {
    private AltitudeTracker() {
    }

    public static void setAltitude(double value) {
    }
}
