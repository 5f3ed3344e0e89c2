/*
 * Holds the process-wide Bluetooth and Wi-Fi settings for the external hardware in one lazily
 * created shared instance. DeviceConfigBuilder applies the name prefixes, UUID config, socket
 * config and auto-pair flag together and persists the UUID config. BleConfigBuilder and
 * WifiConfigBuilder validate credentials, store the resulting object on the shared instance and
 * return it, and the clear methods drop it again. verifyDeviceBleName reads the stored prefixes,
 * so it returns false for every name until DeviceConfigBuilder.build has applied them.
 */
package com.norronor.common;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norronor.bean.BleConfig;
import com.norronor.bean.BleUUIDConfig;
import com.norronor.bean.WifiConfig;
import com.norronor.bean.WifiSocketConfig;
import com.norronor.util.YMSharedPreferenceManager;

/**
 * config for ble / wifi of the external hardware
 */
public class DeviceConfig {

    public static final String TAG = "DeviceConfig";

    public String[] bleStartName;

    public BleUUIDConfig bleUUIDConfig;


    public WifiSocketConfig wifiSocketConfig;

    public BleConfig bleConfig;

    public WifiConfig wifiConfig;

    /**
     * Defaults to true; DeviceConfigBuilder.build copies its own flag here, and the pairing
     * receiver reads it to decide whether to supply the PIN automatically.
     */
    public boolean bleIsAutoPair = true;

    /**
     * volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object, which double-checked locking depends on.
     */
    public static volatile DeviceConfig sInstance;

    /**
     * Checks once without the lock for the common case, then again inside it so two threads racing
     * on first use still create only one instance.
     */
    public static DeviceConfig getInstance() {
        if (sInstance == null) {
            synchronized (DeviceConfig.class) {
                if (sInstance == null) {
                    sInstance = new DeviceConfig();
                }
            }
        }
        return sInstance;
    }


    /**
     * These private setters return this so DeviceConfigBuilder.build can chain them.
     */
    private DeviceConfig setBleStartName(String[] bleStartName) {
        this.bleStartName = bleStartName;
        return this;
    }

    private DeviceConfig setBleUUIDConfig(BleUUIDConfig bleUUIDConfig) {
        this.bleUUIDConfig = bleUUIDConfig;
        return this;
    }

    private DeviceConfig setWifiSocketConfig(WifiSocketConfig wifiSocketConfig) {
        this.wifiSocketConfig = wifiSocketConfig;
        return this;
    }

    /**
     * Returns true when the name starts with any stored prefix, and false for a null or empty name
     * or before prefixes are set. Example: with prefixes {"AB", "CD"}, "CD-1" matches the second
     * prefix, while "XAB" matches none because only the start of the name is compared.
     */
    public static boolean verifyDeviceBleName(String name) {
        if (TextUtils.isEmpty(name) || getInstance().getBleStartName() == null) {
            return false;
        }
        for (String startKey : getInstance().getBleStartName()) {
            if (name.startsWith(startKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * After clearing, the pairing receiver finds no config and leaves pairing requests alone.
     */
    public void clearBleConfig() {
        bleConfig = null;
    }

    public void clearWifiConfig() {
        wifiConfig = null;
    }

    public String[] getBleStartName() {
        return bleStartName;
    }

    public BleUUIDConfig getBleUUIDConfig() {
        return bleUUIDConfig;
    }

    public WifiSocketConfig getWifiSocketConfig() {
        return wifiSocketConfig;
    }


    public BleConfig getBleConfig() {
        return bleConfig;
    }

    public void setBleConfig(BleConfig bleConfig) {
        this.bleConfig = bleConfig;
    }

    public WifiConfig getWifiConfig() {
        return wifiConfig;
    }

    public void setWifiConfig(WifiConfig wifiConfig) {
        this.wifiConfig = wifiConfig;
    }

    public void setBleIsAutoPair(boolean bleIsAutoPair) {
        this.bleIsAutoPair = bleIsAutoPair;
    }

    public Boolean getBleIsAutoPair() {
        return this.bleIsAutoPair;
    }

    /**
     * Applies the wifi socket config, ble start names and ble UUID config to the shared instance;
     * nothing is applied unless all three are set.
     */
    public static class DeviceConfigBuilder {
        public WifiSocketConfig wifiSocketConfig;
        public String[] bleStartNames;
        public BleUUIDConfig bleUUIDConfig;

        public boolean bleIsAutoPair = true;

        public DeviceConfigBuilder setWifiSocketConfig(WifiSocketConfig wifiSocketConfig) {
            this.wifiSocketConfig = wifiSocketConfig;
            return this;
        }

        public DeviceConfigBuilder setBleStartNames(String[] bleStartNames) {
            this.bleStartNames = bleStartNames;
            return this;
        }

        public DeviceConfigBuilder setBleUUIDConfig(BleUUIDConfig bleUUIDConfig) {
            this.bleUUIDConfig = bleUUIDConfig;
            return this;
        }

        public DeviceConfigBuilder setBleIsAutoPair(boolean bleIsAutoPair) {
            this.bleIsAutoPair = bleIsAutoPair;
            return this;
        }

        /**
         * If any of the three required values is missing, build returns without touching the
         * shared instance, so the auto-pair flag is not applied and the UUID config is not
         * persisted either.
         */
        public void build() {
            if (wifiSocketConfig == null || bleStartNames == null || bleUUIDConfig == null) {
                return;
            }
            // setBleIsAutoPair returns void, so it has to stay last in this chain.
            getInstance().setWifiSocketConfig(wifiSocketConfig)
                    .setBleStartName(bleStartNames)
                    .setBleUUIDConfig(bleUUIDConfig)
                    .setBleIsAutoPair(this.bleIsAutoPair);

            YMSharedPreferenceManager.Companion.getInstance().putBleUUIDConfig(bleUUIDConfig);
        }
    }

    public static class BleConfigBuilder {
        public String ssid;
        public String pass;
        public String deviceModel;
        public String deviceCode;

        /**
         * Device code, SSID and password must be non-empty and the model may be missing. On
         * failure it returns null and leaves any previously stored BleConfig in place; otherwise
         * it replaces that config and returns the stored object.
         */
        public BleConfig build(){
            if(TextUtils.isEmpty(deviceCode) || TextUtils.isEmpty(ssid) || TextUtils.isEmpty(pass)){
                return null;
            }
            getInstance().setBleConfig(new BleConfig(deviceCode,ssid, pass, deviceModel));
            return getInstance().getBleConfig();
        }
        public BleConfigBuilder setDeviceCode(@NonNull String deviceCode) {
            this.deviceCode = deviceCode;
            return this;
        }
        public BleConfigBuilder setSsid(@NonNull String ssid) {
            this.ssid = ssid;
            return this;
        }

        public BleConfigBuilder setPass(@NonNull String pass) {
            this.pass = pass;
            return this;
        }

        public BleConfigBuilder setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }
    }

    public static class WifiConfigBuilder {
        public String ssid;
        public String pass;
        public String bssid;
        public String deviceModel;
        public String deviceCode;

        /**
         * Works like BleConfigBuilder.build with BSSID also required, so every field set except an
         * empty bssid gives null and keeps the old WifiConfig.
         */
        public WifiConfig build(){
            if(TextUtils.isEmpty(deviceCode) || TextUtils.isEmpty(ssid) || TextUtils.isEmpty(pass) || TextUtils.isEmpty(bssid)){
                return null;
            }
            getInstance().setWifiConfig(new WifiConfig(deviceCode, ssid, pass, bssid, deviceModel));
            return getInstance().getWifiConfig();
        }
        public WifiConfigBuilder setBssid(@NonNull String bssid) {
            this.bssid = bssid;
            return this;
        }
        public WifiConfigBuilder setDeviceCode(@NonNull String deviceCode) {
            this.deviceCode = deviceCode;
            return this;
        }
        public WifiConfigBuilder setSsid(@NonNull String ssid) {
            this.ssid = ssid;
            return this;
        }

        public WifiConfigBuilder setPass(@NonNull String pass) {
            this.pass = pass;
            return this;
        }

        public WifiConfigBuilder setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }
    }
}
