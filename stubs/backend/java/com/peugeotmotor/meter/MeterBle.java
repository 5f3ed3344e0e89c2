/*
 * The meter's Bluetooth LE side (part of the meter stand-in), in the phone's range through
 * Robolectric's Bluetooth shadows: it advertises under its name and address, bonds when the phone
 * asks, and, once the phone opens a GATT client to it, connects and serves the meter's GATT
 * service (FEE0: notify FEE1 with its 2902 descriptor, write FEE2). Frames the app writes to FEE2
 * are answered as over the TCP link (MeterSimulator.answer), as notifications on FEE1 in pieces
 * of the negotiated MTU, once the app has enabled them.
 */
package com.peugeotmotor.meter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

final class MeterBle {
    static final UUID SERVICE = UUID.fromString("0000FEE0-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000FEE1-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000FEE2-0000-1000-8000-00805f9b34fb");
    static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final MeterSimulator meter;
    private final BluetoothDevice device;
    private final ExecutorService radio = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "meter-ble");
        t.setDaemon(true);
        return t;
    });

    private MeterBle(MeterSimulator meter) {
        this.meter = meter;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(meter.bleAddress); // the adapter hands this same device to the app
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(meter.bleName);
        shadow.setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadow.setCreatedBond(true); // the meter accepts the phone's bond request
        shadow.setGattConnectionInterceptor(this::serve);
        // The phone's bonded devices: the meter once the phone has bonded with it.
        ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setBondedDevices(new AbstractSet<BluetoothDevice>() {
            @Override
            public Iterator<BluetoothDevice> iterator() {
                return bonded().iterator();
            }

            @Override
            public int size() {
                return bonded().size();
            }
        });
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        scanner.addScanResult(new ScanResult(device, null, -50, SystemClock.elapsedRealtimeNanos()));
    }

    static MeterBle inRange(MeterSimulator meter) {
        return new MeterBle(meter);
    }

    void stop() {
        radio.shutdownNow();
    }

    private Set<BluetoothDevice> bonded() {
        return device.getBondState() == BluetoothDevice.BOND_BONDED ? Collections.singleton(device) : Collections.emptySet();
    }

    /** A GATT client the phone opened to the meter: offer the service, connect, then answer its writes. */
    private void serve(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);

        BluetoothGattCallback app = shadow.getGattCallback();
        MeterFrames.Reader reader = new MeterFrames.Reader();
        int[] mtu = {23};
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
                mtu[0] = newMtu;
                app.onMtuChanged(g, newMtu, status);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic written, int status) {
                byte[] bytes = written.getValue().clone(); // what reached the meter
                onRadio(() -> {
                    for (MeterFrames.Frame f : reader.feed(bytes, bytes.length)) {
                        byte[] reply = meter.answer(f);
                        if (reply != null && meter.poweredOn) send(g, notify, reply, mtu[0] - 3);
                    }
                });
                app.onCharacteristicWrite(g, written, status);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
                app.onCharacteristicChanged(g, c, value);
            }
        });
        onRadio(() -> {
            if (meter.poweredOn) shadow.notifyConnection(meter.bleAddress);
        });
    }

    /** Runs on the meter's radio; a stopped meter hears nothing. */
    private void onRadio(Runnable r) {
        try {
            radio.execute(r);
        } catch (RejectedExecutionException stopped) {
            // The meter was stopped.
        }
    }

    /** Notifies the reply on FEE1, a piece at a time, when the app has enabled notifications. */
    private void send(BluetoothGatt gatt, BluetoothGattCharacteristic notify, byte[] reply, int piece) {
        BluetoothGattDescriptor config = notify.getDescriptor(CONFIG);
        if (!Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, config.getValue())) return;
        BluetoothGattCallback callback = ((ShadowBluetoothGatt) Shadow.extract(gatt)).getGattCallback();
        for (int at = 0; at < reply.length; at += piece) {
            byte[] part = Arrays.copyOfRange(reply, at, Math.min(reply.length, at + piece));
            notify.setValue(part);
            callback.onCharacteristicChanged(gatt, notify, part);
        }
    }
}
