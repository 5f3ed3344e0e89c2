/*
 * Stand-in for FastBle (com.clj.fastble), which no registry serves: what a scan reports, on the
 * main thread.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {
    /** success is false when Bluetooth is off or a scan is already running. */
    public abstract void onScanStarted(boolean success);

    /** Once for each device found, the first time it is seen. */
    public abstract void onScanning(BleDevice bleDevice);

    /** At the end of the scan (timeout or cancelScan) with every device found. */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
