package com.norronor.comunication.callback;

/**
 * Told how a meter Wi-Fi link fares; deviceId is the key the link was opened with. Calls arrive on
 * timer, network-callback or socket threads.
 */
public interface NetworkConnectListener {
    void onStartConnect(String deviceId);

    void onConnectSuccess(String deviceId);

    void onConnectFail(String deviceId);

    void onDisConnected(String deviceId);
}
