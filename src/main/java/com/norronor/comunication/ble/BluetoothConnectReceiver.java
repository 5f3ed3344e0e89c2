/*
 * Answers Bluetooth pairing requests for the configured device by supplying its stored password as
 * the PIN. It acts only on API level 29 or higher, only when the requesting device's address
 * equals the stored BleConfig SSID ignoring case, and only while auto-pair is on. All other
 * requests pass through untouched.
 */
package com.norronor.comunication.ble;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.norronor.common.DeviceConfig;
import com.norronor.util.BluetoothClsUtils;
import com.norronor.util.YMLogUtils;

public class BluetoothConnectReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
            if (Build.VERSION.SDK_INT <
                    29) {
                return;
            }
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if(device == null) return;

            try {
                if (DeviceConfig.getInstance().getBleConfig() != null && DeviceConfig.getInstance().getBleConfig().getSsid().equalsIgnoreCase(device.getAddress()) && DeviceConfig.getInstance().getBleIsAutoPair()) {
                    // Aborting keeps lower-priority receivers of this ordered broadcast from
                    // handling the request before the PIN is set.
                    abortBroadcast();
                    String pin = DeviceConfig.getInstance().getBleConfig().getPass();
                    boolean result = BluetoothClsUtils.setPin(device.getClass(), device, pin);
                    YMLogUtils.writeLog(BluetoothConnectReceiver.class.getSimpleName(), "set pin result is " + result);
                    // only the address is logged, the pairing pin stays out of the log
                    YMLogUtils.writeLog(BluetoothConnectReceiver.class.getSimpleName(), "device config is " + DeviceConfig.getInstance().getBleConfig().getSsid());
                }
            } catch (Exception e) {
                // Any failure, including one thrown by setPin, is only printed and never rethrown.
                e.printStackTrace();
            }
        }
    }
}
