package com.norronor.comunication.callback;

/**
 * The steps of a meter link (Wi-Fi or Bluetooth) that the operators report to their listeners.
 */
public enum ConnectStates {
    ConnectStart,
    ConnectSuccess,
    ConnectFail,
    ConnectDis
}
