package com.norronor.util;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Bonding calls on a Bluetooth device, made by reflection on the device's class so that the
 * platform's hidden variants (removeBond) are reachable too.
 */
public class BluetoothClsUtils {

    /**
     * Answers a pairing request with the PIN; true when the platform accepted it.
     */
    public static boolean setPin(Class<?> btClass, BluetoothDevice btDevice, String pin) throws Exception {
        Method setPinMethod = btClass.getMethod("setPin", byte[].class);
        Object result = setPinMethod.invoke(btDevice, (Object) pin.getBytes("UTF-8"));
        return Boolean.TRUE.equals(result);
    }

    /**
     * Starts bonding with the device; true when bonding started.
     */
    public static boolean createBond(Class<?> btClass, BluetoothDevice btDevice) throws Exception {
        Method createBondMethod = btClass.getMethod("createBond");
        return Boolean.TRUE.equals(createBondMethod.invoke(btDevice));
    }

    /**
     * Forgets the bond with the device; true when the platform accepted it.
     */
    public static boolean removeBond(Class<?> btClass, BluetoothDevice btDevice) throws Exception {
        Method removeBondMethod = btClass.getMethod("removeBond");
        return Boolean.TRUE.equals(removeBondMethod.invoke(btDevice));
    }
}
