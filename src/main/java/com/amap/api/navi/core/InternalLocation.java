/*
 * Wraps an AMapLocationClient set up for high-accuracy, offset fixes without addresses, and passes
 * each successful fix and each NMEA sentence to one LocationDataListener. The constructor builds
 * the client and one shared option object, and on Android N and later it also builds an
 * OnNmeaMessageListener. The start and cache methods write into that option and push it to the
 * client, so earlier settings carry forward. onLocationChanged records altitude and keeps type-1
 * fixes as lastLocation, which getAngle later compares against a queried point. startNmeaMonitor
 * and stopNmeaMonitor attach and detach the NMEA listener on the system LocationManager, and
 * destroy unregisters and tears down the client.
 */
package com.amap.api.navi.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.col._3nsl.DisplayUtil;
import com.amap.api.col._3nsl.ExceptionUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;

public final class InternalLocation implements AMapLocationListener {
    public LocationManager locationManager;
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    public LocationDataListener locationListener;
    public AMapLocation lastLocation = null;
    public Object nmeaListener;

    public InternalLocation(Context context) {
        try {
            // If creating the client throws, locationClient stays null, and every method that
            // checks it becomes a no-op; the manager and option below are still set up.
            locationClient = new AMapLocationClient(context);
            locationClient.setLocationListener(this);
        } catch (Throwable e) {
            LogUtil2.writeLog("InternalLocation init ## Throwable getError : " + ExceptionUtil.getErrorString(e));
            e.printStackTrace();
        }

        locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(false);
        locationOption.setOffset(true);
        String message = "InternalLocation init Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ## Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT;
        log(message);
        // Below API 24 nmeaListener stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        nmeaListener = new OnNmeaMessageListener() {
            @Override
            public final void onNmeaMessage(String nmea, long timestamp) {
                // The listener field is read on each message, so a listener set later through
                // setLocationListener2 still receives sentences; the arguments are reordered to
                // timestamp first.
                if (locationListener != null) {
                    locationListener.onNmeaMessage(timestamp, nmea);
                }

            }
        };
        }

    }

    /**
     * Static accessor that NmeaForwarder uses to reach the current listener.
     */
    public static LocationDataListener getLocationListener(InternalLocation location) {
        return location.locationListener;
    }

    public static void log(String message) {
        LogUtil2.writeTaggedLog("InternalLocation", message);
    }

    public final float getAngle(double latitude, double longitude) {
        // 0.1111F is returned when no usable bearing is known
        if(this.lastLocation == null) {
            log("action:getAngle ## lastLocation is null");
            return 0.1111F;
        } else {
            log("action:getAngle ## lastLocation is not null , latitude=" + latitude + " , longitude=" + longitude);
            // Returns the bearing of the last type-1 fix only when DisplayUtil.calculateDistance
            // puts the queried point under 50.0 from it; for example, 30 gives the stored bearing
            // and 80 gives 0.1111F.
            return DisplayUtil.calculateDistance(new NaviLatLng(latitude, longitude), new NaviLatLng(this.lastLocation.getLatitude(), this.lastLocation.getLongitude())) < 50.0F? this.lastLocation.getBearing():0.1111F;
        }
    }

    public final AMapLocation getLastKnownLocation() {
        return this.locationClient != null?this.locationClient.getLastKnownLocation():null;
    }
    @TargetApi(24)
    public final void startLocationWithInterval(long interval) {
        if(this.locationClient != null) {
            log("action:startLocation ## time=" + interval);
            // The interval stays in the shared option, so a later setCacheEnable call sends it to
            // the client again.
            this.locationOption.setInterval(interval);
            this.locationClient.setLocationOption(this.locationOption);
            this.locationClient.startLocation();
        }

    }

    public final void setLocationListener2(LocationDataListener listener) {
        this.locationListener = listener;
    }

    public final void setCacheEnable(boolean enable) {
        if(this.locationClient != null) {
            log("action:setLocationCacheEnable ## enable=" + enable);
            // The same option object is changed and reapplied, so the mode, offset and interval
            // set earlier are kept.
            this.locationOption.setLocationCacheEnable(enable);
            this.locationClient.setLocationOption(this.locationOption);
        }

    }

    public final void startLocation() {
        // Uses a default interval of 1000 ms.
        this.startLocationWithInterval(1000L);
    }

    public final void stopLocation() {
        if(this.locationClient != null) {
            log("action:stopLocation");
            this.locationClient.stopLocation();
        }

    }
    public final void startNmeaMonitor() {
        try {
            if (this.locationManager != null) {
                String message = "startNmeaMonitor ## Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ## Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT;
                log(message);
                // The Handler on the main looper means NMEA callbacks run on the main thread; any
                // Throwable is logged and swallowed.
                this.locationManager.addNmeaListener((OnNmeaMessageListener)this.nmeaListener, new Handler(Looper.getMainLooper()));
            }

        } catch (Throwable e) {
            LogUtil2.writeLog("InternalLocation startNmeaMonitor ## Throwable getError : " + ExceptionUtil.getErrorString(e));
            e.printStackTrace();
        }
    }

    public final void stopNmeaMonitor() {
        try {
            if (this.locationManager != null) {
                String message = "stopNmeaMonitor ## Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ## Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT;
                log(message);
                // Removes the same listener object that startNmeaMonitor registered.
                this.locationManager.removeNmeaListener((OnNmeaMessageListener)this.nmeaListener);
            }

        } catch (Throwable e) {
            LogUtil2.writeLog("InternalLocation stopNmeaMonitor ## Throwable getError : " + ExceptionUtil.getErrorString(e));
            e.printStackTrace();
        }
    }

    public final void destroy() {
        if(this.locationClient != null) {
            log("action:onDestroy");
            // Unregistering before onDestroy stops this object from receiving further fixes.
            this.locationClient.unRegisterLocationListener(this);
            this.locationClient.onDestroy();
        }

    }

    @Override
    public final void onLocationChanged(AMapLocation location) {
        // Null fixes and fixes with an error code are only logged; the listener is not called and
        // lastLocation is left unchanged.
        if(location == null) {
            log("action:onLocationChanged ## aMapLocation is null");
            return;
        } else {
            if(location.getErrorCode() == 0) {
                String message = "onLocationChanged ## latitude=" + location.getLatitude() + " , longitude=" + location.getLongitude();
                log(message);
                // Altitude is recorded for every successful fix, whatever its type.
                AltitudeTracker.setAltitude(location.getAltitude());
                StringBuilder builder = new StringBuilder("-->InternalLocation onLocationChanged ");
                builder.append(location.toString());
                // only location type 1 is kept as the reference for bearing lookups
                if(location.getLocationType() == 1) {
                    this.lastLocation = location;
                }

                // The listener receives every successful fix, not only type-1 ones.
                if(this.locationListener != null) {
                    this.locationListener.onLocationDataChanged(location);
                }
            } else {
                // The error code and error info are kept in the log message.
                String message = "onLocationChanged \u5b9a\u4f4d\u5931\u8d25, " + location.getErrorCode() + ": " + location.getErrorInfo();
                log("action:onLocationChanged ## " + message);
            }

        }
    }
}
