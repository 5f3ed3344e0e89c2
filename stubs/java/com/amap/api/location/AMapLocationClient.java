/*
 * Stand-in for the AMap location SDK's client (the AMap SDK and a GPS are not to be had here).
 * It reports the position that the system property amap.location gives, as
 * "latitude,longitude,province,city,address", on the main thread, once or every interval
 * milliseconds; without the property it reports error 12 (no position).
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String PROPERTY = "amap.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private AMapLocation lastLocation;
    private boolean started;

    /**
     * The context is ignored in this stub, whereas the SDK's client uses it to reach the device's
     * location services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(this::report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Only the last fix this client object reported, null before its first report, whereas the SDK
     * can hand back a cached fix from earlier runs.
     */
    public AMapLocation getLastKnownLocation() {
        return lastLocation;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report() {
        if (!started || listener == null) {
            return;
        }
        lastLocation = read();
        listener.onLocationChanged(lastLocation);
        if (option.isOnceLocation()) {
            started = false;
        } else if (started) {
            handler.postDelayed(this::report, option.getInterval());
        }
    }

    /** The configured position, or a report with error 12 when none is configured. */
    static AMapLocation read() {
        AMapLocation location = new AMapLocation("stand-in");
        String value = System.getProperty(PROPERTY);
        String[] parts = value == null ? new String[0] : value.split(",", 5);
        if (parts.length < 2) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("no position: set " + PROPERTY);
            return location;
        }
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("bad " + PROPERTY + ": " + value);
            return location;
        }
        location.setProvince(parts.length > 2 ? parts[2].trim() : "");
        location.setCity(parts.length > 3 ? parts[3].trim() : "");
        String address = parts.length > 4 ? parts[4].trim() : "";
        location.setAddress(location.getProvince() + location.getCity() + address);
        location.setDescription(address);
        return location;
    }
}
