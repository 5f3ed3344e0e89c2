/*
 * Stand-in for FastBle (com.clj.fastble), which no registry serves: a Bluetooth LE scan over
 * Android's BluetoothLeScanner that reports each new device and stops after 10 s or on
 * cancelScan. Callbacks arrive on the main thread.
 */
package com.clj.fastble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BleManager {
    private static final long SCAN_TIMEOUT_MILLIS = 10_000;
    private static volatile BleManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BleDevice> found = new LinkedHashMap<>();
    private BleScanCallback scanCallback;
    private ScanCallback platformCallback;
    private BluetoothLeScanner scanner;
    /** Set by cancelScan: nothing more is reported but the finish. */
    private volatile boolean stopping;
    private final Runnable timeout = this::finishScan;

    public static BleManager getInstance() {
        if (instance == null) {
            synchronized (BleManager.class) {
                if (instance == null) {
                    instance = new BleManager();
                }
            }
        }
        return instance;
    }

    /** Starts a scan; with Bluetooth off, reports a failed start and an empty result at once. */
    @SuppressLint("MissingPermission")
    public void scan(BleScanCallback callback) {
        // Unlike FastBle, whose scan throws IllegalArgumentException for a null callback, this
        // stub does not check it, so a null callback only fails later, when the posted start runs
        // on the main thread.
        mainHandler.post(() -> startScan(callback));
    }

    @SuppressLint("MissingPermission")
    private void startScan(BleScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner leScanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        // When Bluetooth is off, this stub reports onScanStarted(false) and then an empty
        // onScanFinished. FastBle itself reports only onScanStarted(false) and returns.
        if (leScanner == null || scanCallback != null) {
            callback.onScanStarted(false);
            callback.onScanFinished(new ArrayList<>());
            return;
        }
        found.clear();
        stopping = false;
        scanner = leScanner;
        scanCallback = callback;
        platformCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                mainHandler.post(() -> onFound(result));
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                mainHandler.post(() -> {
                    for (ScanResult result : results) {
                        onFound(result);
                    }
                });
            }

            @Override
            public void onScanFailed(int errorCode) {
                mainHandler.post(BleManager.this::finishScan);
            }
        };
        try {
            scanner.startScan(platformCallback);
        } catch (RuntimeException e) {
            scanCallback = null;
            callback.onScanStarted(false);
            callback.onScanFinished(new ArrayList<>());
            return;
        }
        callback.onScanStarted(true);
        mainHandler.postDelayed(timeout, SCAN_TIMEOUT_MILLIS);
    }

    private void onFound(ScanResult result) {
        BleScanCallback callback = scanCallback;
        if (callback == null || stopping || result == null || result.getDevice() == null) {
            return;
        }
        String mac = result.getDevice().getAddress();
        if (found.containsKey(mac)) {
            return;
        }
        BleDevice device = new BleDevice(result.getDevice(), result.getRssi());
        found.put(mac, device);
        callback.onScanning(device);
    }

    /** Stops the running scan, which then reports what it found. */
    public void cancelScan() {
        stopping = true;
        mainHandler.post(this::finishScan);
    }

    @SuppressLint("MissingPermission")
    private void finishScan() {
        mainHandler.removeCallbacks(timeout);
        BleScanCallback callback = scanCallback;
        if (callback == null) {
            return;
        }
        try {
            scanner.stopScan(platformCallback);
        } catch (RuntimeException e) {
            // Bluetooth went off meanwhile.
        }
        scanCallback = null;
        platformCallback = null;
        scanner = null;
        callback.onScanFinished(new ArrayList<>(found.values()));
    }
}
