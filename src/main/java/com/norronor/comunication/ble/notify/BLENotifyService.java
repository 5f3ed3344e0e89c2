package com.norronor.comunication.ble.notify;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.norronor.bean.BleUUIDConfig;
import com.norronor.common.DeviceConfig;
import com.norronor.lcomponent.BaseFun;
import com.norronor.util.YMLogUtils;
import com.norronor.util.YMSharedPreferenceManager;

import java.util.UUID;

/**
 * A Bluetooth link of its own to the meter connected last, used to forward phone notifications
 * (NotifyBarService) while the dashboard holds no link. Frames have the same layout as
 * CommunicationService's and are written without waiting for a reply.
 */
public class BLENotifyService extends Service {
    private static final String TAG = "BLENotifyService";

    public class LocalBinder extends Binder {
        public BLENotifyService getService() {
            return BLENotifyService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    /**
     * Whether this service may switch Bluetooth on when it is off.
     */
    private boolean canOpenBluetooth = false;

    /**
     * Set by NotifyBarService once it is bound, i.e. notification forwarding is running.
     */
    private boolean notifyServiceIsRunning = false;

    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    /** A BluetoothProfile state: 0 disconnected, 1 connecting, 2 connected. */
    private volatile int connectStatus = BluetoothProfile.STATE_DISCONNECTED;
    private volatile int mtu = 23;
    /** Set while a piece awaits its write callback; the stack refuses the next write until then. */
    private boolean writePending;

    public boolean getNotifyServiceIsRunning() {
        return notifyServiceIsRunning;
    }

    public void setNotifyServiceIsRunning(boolean running) {
        notifyServiceIsRunning = running;
    }

    public boolean getCanOpenBluetooth() {
        return canOpenBluetooth;
    }

    public void setCanOpenBluetooth(boolean canOpen) {
        canOpenBluetooth = canOpen;
    }

    /**
     * The link's state as a BluetoothProfile value; 2 (STATE_CONNECTED) once frames can be sent.
     */
    public int getBLEConnectStatus() {
        return connectStatus;
    }

    /**
     * Connects to the meter connected last (YMSharedPreferenceManager), with the UUIDs of
     * DeviceConfig. Does nothing while a link is up or being made, without a remembered meter or
     * UUIDs, or while Bluetooth is off (which it switches on if allowed, for the next try).
     */
    @SuppressLint("MissingPermission")
    public synchronized void ConnectToDevice() {
        if (connectStatus != BluetoothProfile.STATE_DISCONNECTED) {
            return;
        }
        String lastDevice = YMSharedPreferenceManager.Companion.getInstance().getLastConnectedDevice();
        if (TextUtils.isEmpty(lastDevice) || DeviceConfig.getInstance().getBleUUIDConfig() == null) {
            YMLogUtils.writeLog(TAG, "no meter to connect to");
            return;
        }
        BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null) {
            return;
        }
        if (!adapter.isEnabled()) {
            if (canOpenBluetooth) {
                adapter.enable();
            }
            return;
        }
        String address = formatMacAddress(lastDevice);
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            YMLogUtils.writeLog(TAG, "invalid bluetooth address " + address);
            return;
        }
        connectStatus = BluetoothProfile.STATE_CONNECTING;
        mtu = 23;
        YMLogUtils.writeLog(TAG, "connecting to " + address);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        gatt = device.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        if (gatt == null) {
            connectStatus = BluetoothProfile.STATE_DISCONNECTED;
        }
    }

    /**
     * Drops the link, e.g. so the dashboard can open its own to the same meter.
     */
    @SuppressLint("MissingPermission")
    public synchronized void disconnectBle() {
        BluetoothGatt link = gatt; // disconnect()'s callback may clear gatt before close()
        if (link != null) {
            link.disconnect();
            link.close();
            gatt = null;
        }
        writeCharacteristic = null;
        connectStatus = BluetoothProfile.STATE_DISCONNECTED;
        notifyAll();
    }

    /**
     * Frames the instruction and its first bytes of buffer and writes the frame in pieces of MTU
     * less 3, each after the previous one's write callback. Returns 0 when every piece was
     * written, -1 when there is no link, a write failed or the link dropped meanwhile.
     */
    @SuppressLint("MissingPermission")
    public synchronized int Trans_Ins(int insNo, byte[] buffer, int bytes) {
        if (connectStatus != BluetoothProfile.STATE_CONNECTED || gatt == null || writeCharacteristic == null) {
            return -1;
        }
        byte[] frame = new byte[9 + bytes];
        frame[0] = (byte) 0xfe;
        frame[1] = (byte) 0xfe;
        frame[2] = (byte) 0xfe;
        frame[3] = (byte) 0xfe;
        frame[4] = (byte) insNo;
        frame[5] = (byte) (bytes >> 8);
        frame[6] = (byte) bytes;
        frame[7] = (byte) ((frame[5] & 0xff) + (frame[6] & 0xff));
        if (bytes > 0) {
            System.arraycopy(buffer, 0, frame, 8, bytes);
        }
        byte sum = 0;
        for (int i = 4; i < bytes + 8; i++) {
            sum += frame[i];
        }
        frame[bytes + 8] = sum;

        int chunkSize = Math.max(1, mtu - 3);
        for (int offset = 0; offset < frame.length; offset += chunkSize) {
            int length = Math.min(chunkSize, frame.length - offset);
            byte[] chunk = new byte[length];
            System.arraycopy(frame, offset, chunk, 0, length);
            writeCharacteristic.setValue(chunk);
            writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            writePending = true;
            if (!gatt.writeCharacteristic(writeCharacteristic)) {
                YMLogUtils.writeLog(TAG, "write failed");
                return -1;
            }
            while (writePending && connectStatus == BluetoothProfile.STATE_CONNECTED) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return -1;
                }
            }
            if (writePending || connectStatus != BluetoothProfile.STATE_CONNECTED) {
                return -1;
            }
        }
        YMLogUtils.writeLog(TAG, "sent " + BaseFun.GetHexStringFromBytes(frame, frame.length));
        return 0;
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (!gatt.requestMtu(247)) {
                    gatt.discoverServices();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                YMLogUtils.writeLog(TAG, "disconnected");
                synchronized (BLENotifyService.this) {
                    if (BLENotifyService.this.gatt == gatt) {
                        gatt.close();
                        BLENotifyService.this.gatt = null;
                        writeCharacteristic = null;
                        connectStatus = BluetoothProfile.STATE_DISCONNECTED;
                        BLENotifyService.this.notifyAll();
                    }
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (BLENotifyService.this) {
                writePending = false;
                BLENotifyService.this.notifyAll();
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int newMtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mtu = newMtu;
            }
            gatt.discoverServices();
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BleUUIDConfig uuids = DeviceConfig.getInstance().getBleUUIDConfig();
            BluetoothGattCharacteristic characteristic = null;
            if (status == BluetoothGatt.GATT_SUCCESS && uuids != null) {
                BluetoothGattService service = gatt.getService(UUID.fromString(uuids.getServiceUuid()));
                if (service != null) {
                    characteristic = service.getCharacteristic(UUID.fromString(uuids.getWriteUuid()));
                }
            }
            synchronized (BLENotifyService.this) {
                if (BLENotifyService.this.gatt != gatt) {
                    return;
                }
                if (characteristic == null) {
                    YMLogUtils.writeLog(TAG, "the meter lacks the write characteristic");
                    disconnectBle();
                    return;
                }
                writeCharacteristic = characteristic;
                connectStatus = BluetoothProfile.STATE_CONNECTED;
                YMLogUtils.writeLog(TAG, "connected, mtu " + mtu);
            }
        }
    };

    /**
     * "AABBCCDDEEFF" becomes "AA:BB:CC:DD:EE:FF"; an address with colons stays as it is.
     */
    private static String formatMacAddress(String mac) {
        if (mac.contains(":")) {
            return mac.toUpperCase();
        }
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < mac.length(); index += 2) {
            if (index > 0) {
                builder.append(':');
            }
            builder.append(mac, index, Math.min(index + 2, mac.length()));
        }
        return builder.toString().toUpperCase();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        disconnectBle();
        notifyServiceIsRunning = false;
        super.onDestroy();
    }
}
