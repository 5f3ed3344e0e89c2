/*
 * Adapts the API 31 TelephonyCallback call-state event to an older PhoneStateListener, forwarding
 * each state change to it.
 */
package com.norronor.library_amap.service;

import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.S)
public class MyTelephonyCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {

    public PhoneStateListener phoneStateListener;

    public MyTelephonyCallback(PhoneStateListener phoneStateListener) {
        this.phoneStateListener = phoneStateListener;
    }

    @Override
    public void onCallStateChanged(int state) {
        // The new callback gives no phone number, so an empty string is passed in its place; a
        // null listener drops the event.
        if (phoneStateListener != null) {
            //兼容旧的接口
            phoneStateListener.onCallStateChanged(state, "");
        }
    }
}
