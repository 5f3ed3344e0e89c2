package com.norronor.comunication.callback;

/**
 * Told how a meter Bluetooth link fares; deviceId is the key the link was opened with. Calls arrive
 * on the main, timer or GATT callback thread.
 */
public interface BleConnectListener {
    void onStartConnect(String deviceId);

    void onConnectSuccess(String deviceId);

    void onConnectFail(String deviceId);

    void onDisConnected(String deviceId);
}
