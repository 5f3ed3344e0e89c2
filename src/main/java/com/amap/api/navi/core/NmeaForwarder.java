/*
 * Adapts the GpsStatus.NmeaListener callback to the LocationDataListener held by an
 * InternalLocation.
 */
package com.amap.api.navi.core;

import android.location.GpsStatus;

public final class NmeaForwarder implements GpsStatus.NmeaListener {
    public final InternalLocation internal;

    public NmeaForwarder(InternalLocation location) {
        this.internal = location;
    }

    @Override
    public final void onNmeaReceived(long timestamp, String nmea) {
        // The listener is looked up on each sentence; when none is set, the sentence is dropped.
        if (InternalLocation.getLocationListener(this.internal) != null) {
            InternalLocation.getLocationListener(this.internal).onNmeaMessage(timestamp, nmea);
        }

    }
}
