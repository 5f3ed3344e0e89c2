/*
 * Keeps a BLE link to the one device whose address is in DeviceConfig: it bonds with it if needed,
 * connects over GATT, turns on notifications and exposes a no-response write path. The constructor
 * checks for an existing bond or starts bonding, with retries posted on a main-thread handler, and
 * schedules connectTask to call ConnectDevice every 10 s on the Timer thread. ConnectDevice opens
 * GATT and then polls once a second while gattCallback moves through MTU request, MTU result and
 * service discovery, and only the last step sets connectState to connected. connectState,
 * disconnected, waitCount and gatt are shared between the polling loop, the GATT callbacks and
 * stateReceiver, and onDestroy stops all three sources before releasing the link.
 */
package com.norronor.comunication.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norronor.common.DeviceConfig;
import com.norronor.comunication.callback.BleConnectListener;
import com.norronor.comunication.callback.ConnectStates;
import com.norronor.util.BluetoothClsUtils;
import com.norronor.util.YMLogUtils;
import com.norronor.util.YMSharedPreferenceManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 蓝牙数据处理类
 */
public class BluetoothOperator {
    /**
     * Used to register and unregister stateReceiver and as the context for connectGatt.
     */
    public Context context;
    /*蓝牙适配器*/
    public BluetoothAdapter bluetoothAdapter;
    /*当前Gatt*/
    public BluetoothGatt gatt = null;
    /*服务类*/
    public BluetoothGattService currentService;
    /*发送类*/
    public BluetoothGattCharacteristic writeCharacteristic;
    /*远程设备*/
    public BluetoothDevice remoteDevice;
    /*蓝牙mtu*/
    public int mtu = 20;
    /*蓝牙连接状态*/
    public int connectState = BluetoothProfile.STATE_DISCONNECTED;
    /*最大尝试等待连接时间*/
    public int waitCount = 10;
    /*最大配对验证次数*/
    public int pairAttempts = 5;
    /*最大重连数*/
    public int connectAttempts = 2;
    //尝试连接定时器
    public Timer timer = new Timer();
    /**
     * MAC of the configured device once it is known to be bonded as an LE device; while it is null
     * or empty, ConnectDevice returns at once and only the pairing path runs.
     */
    public String pairedAddress;
    /**
     * Set true by the GATT disconnect callback, the Bluetooth-off receiver, a failed service
     * lookup and onDestroy; the polling loop in ConnectDevice reads it to end the current attempt,
     * and each new attempt clears it.
     */
    public boolean disconnected;
    /**
     * Once onDestroy sets this, ConnectDevice does nothing, including a connect task queued by a
     * successful pairing.
     */
    public boolean destroyed = false;
    //数据接收回调
    public OnReceiveListener receiveListener;
    /**
     * Every state change is sent to each entry in this list, so the list must not be null; calls
     * come from the timer thread, the main thread and the GATT callback thread.
     */
    public List<BleConnectListener> connectListeners;
    /**
     * Passed unchanged to every listener call so that listeners can tell which operator reported.
     */
    public String deviceTag;
    /**
     * Bound to the main looper and used only for pairing retries; onDestroy removes everything
     * posted to it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The receiver is registered before the config check, so it exists even when the early return
     * leaves the operator idle, and onDestroy unregisters it in both cases.
     */
    @SuppressLint("MissingPermission")
    public BluetoothOperator(Context context, String devicTag, List<BleConnectListener> connectListeners) {
        this.context = context;
        this.deviceTag = devicTag;
        this.connectListeners = connectListeners;
        bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE))
                .getAdapter();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(stateReceiver, filter);
        // Without a BLE config nothing is scheduled and no listener is told anything.
        if (DeviceConfig.getInstance().getBleConfig() == null) return;
        refreshBleConnectCallback(ConnectStates.ConnectStart);
        // Null here means the configured address is not among the bonded LE devices, which sends
        // verifyBluetoothPair into bonding.
        pairedAddress = getBondedDevice();
        /*开始配对以及连接*/
        verifyBluetoothPair();
        /*开启蓝牙*/
        if (!bluetoothAdapter.isEnabled()) bluetoothAdapter.enable();
        // connectTask is a field initializer, so it is already set here. The first run is
        // immediate; if the adapter was only just enabled, that run returns on the isEnabled check
        // and a later tick makes the real attempt.
        timer.schedule(connectTask, 0, 10000);
    }

    /**
     * Target of the delayed retry posted in verifyBluetoothPair, so each retry runs on the main
     * thread.
     */
    private void verifyPairAgain() {
        verifyBluetoothPair();
    }


    /**
     * Maps the four known states to listener methods; any other state notifies no one.
     */
    private void refreshBleConnectCallback(ConnectStates connectState) {
        for (BleConnectListener listener : connectListeners) {
            if (connectState == ConnectStates.ConnectStart)
                listener.onStartConnect(deviceTag);
            else if (connectState == ConnectStates.ConnectSuccess)
                listener.onConnectSuccess(deviceTag);
            else if (connectState == ConnectStates.ConnectFail)
                listener.onConnectFail(deviceTag);
            else if (connectState == ConnectStates.ConnectDis)
                listener.onDisConnected(deviceTag);
        }
    }

    /**
     * 连接验证逻辑
     */
    private void verifyBluetoothPair() {
        BluetoothDevice device = null;
        // A non-null address only gets logged here; the connection itself is left to the periodic
        // connectTask.
        if (pairedAddress == null) {
            YMLogUtils.writeLog("BluetoothOperator", "start pairing\uff1a" + DeviceConfig.getInstance().getBleConfig().getSsid());
            device = bluetoothPair();
            // Success needs both a device from bluetoothPair and the configured address in the
            // bonded LE list at this moment; anything else counts as one failed pairing round.
            if (device != null && getBondedDevice() != null) {
                pairedAddress = device.getAddress();
                YMLogUtils.writeLog("BluetoothOperator", "the pair is successful and the device is connected\uff1a" + DeviceConfig.getInstance().getBleConfig().getSsid());
                // Runs on the timer thread so the caller is not blocked and it never overlaps connectTask.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        ConnectDevice();
                    }
                }, 0);
            } else {
                YMLogUtils.writeLog("BluetoothOperator", "failed pairing, number of attempts\uff1a" + pairAttempts);
                // Post-decrement trace: the check sees 5, 4, 3, 2, 1 and then 0, so six failed
                // rounds 8 s apart end in ConnectFail, and the counter goes back to 5 for a later
                // run.
                if (pairAttempts-- == 0) {
                    refreshBleConnectCallback(ConnectStates.ConnectFail);
                    pairAttempts = 5;
                } else {
                    // Posted on the main handler so onDestroy can cancel pending retries.
                    handler.postDelayed(this::verifyPairAgain, 8000);
                }
            }
        } else {
            YMLogUtils.writeLog("BluetoothOperator", "product paired, try to connect\uff1a" + DeviceConfig.getInstance().getBleConfig().getSsid());
        }
    }

    //设备连接逻辑
    @SuppressLint("MissingPermission")
    public void ConnectDevice() {
        // Runs on the Timer thread and blocks it while polling, for about ten seconds at most per
        // attempt, so connectTask ticks and queued tasks wait until it returns.
        if (destroyed) return;
        if (!bluetoothAdapter.isEnabled()) return;
        // Both connecting and connected return here, so repeated timer ticks never open a second
        // GATT while one attempt is live.
        if (connectState != BluetoothProfile.STATE_DISCONNECTED) return;
        if (TextUtils.isEmpty(pairedAddress)) return;
        if (DeviceConfig.getInstance().getBleUUIDConfig() == null) {
            YMLogUtils.writeLog("BluetoothOperator", "please initialize bleUuidConfig first");
            return;
        }
        // Closes any earlier GATT before connectGatt creates a new one.
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        //置初始MTU为20
        mtu = 20;
        // Set before connectGatt so the guard above blocks re-entry. The callbacks set the
        // connected state only after services are discovered.
        connectState = BluetoothProfile.STATE_CONNECTING;
        disconnected = false;
        YMLogUtils.writeLog("BluetoothOperator", "connecting to a device\uff1a " + pairedAddress);
        remoteDevice = bluetoothAdapter.getRemoteDevice(pairedAddress);
        // Direct LE connection with autoConnect false. Progress arrives through gattCallback: link
        // up, then requestMtu, then onMtuChanged, then discoverServices, then
        // onServicesDiscovered.
        gatt = remoteDevice.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        // Local reference for the polling loop; the GATT callback may clear the field meanwhile.
        final BluetoothGatt gatt = this.gatt;
        // Each round uses one unit of waitCount and sleeps about 1 s; the loop ends on a break
        // after success, a return after disconnect, or a return when the count runs out.
        while (true) {
            // With waitCount at 10 this allows ten rounds. onConnectionStateChange puts it back to
            // 10 when the link comes up, so service discovery gets a full budget of its own.
            if (waitCount-- > 0) {
                if (connectState == BluetoothProfile.STATE_CONNECTED) {
                    // The service UUID comes from DeviceConfig, and a device without that service
                    // is handled below as the wrong device.
                    currentService = gatt.getService(UUID.fromString(DeviceConfig.getInstance().getBleUUIDConfig().getServiceUuid()));
                    if (currentService != null) {
                        BluetoothGattCharacteristic characteristic = currentService.getCharacteristic(UUID.fromString(DeviceConfig.getInstance().getBleUUIDConfig().getNotifyUuid()));
                        if (characteristic != null) {
                            // Enabling locally only routes notifications to
                            // onCharacteristicChanged; the descriptor write with
                            // ENABLE_NOTIFICATION_VALUE asks the peripheral to send them. The
                            // descriptor UUID is read from getCharacteristic() in the config.
                            gatt.setCharacteristicNotification(characteristic, true);
                            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(DeviceConfig.getInstance().getBleUUIDConfig().getCharacteristic()));
                            if (descriptor != null) {
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                gatt.writeDescriptor(descriptor);
                            }
                        }
                        // Only the write characteristic decides success; a missing notify
                        // characteristic or descriptor does not fail the connection.
                        writeCharacteristic = currentService.getCharacteristic(UUID.fromString(DeviceConfig.getInstance().getBleUUIDConfig().getWriteUuid()));
                        if (writeCharacteristic != null) {
                            //连接成功，修改最大重连次数
                            connectAttempts = 3;
                            // connectAttempts was set to 3 just above, so after one success a
                            // later failure sequence allows one more retry than the first one did.
                            refreshBleConnectCallback(ConnectStates.ConnectSuccess);
                            // Stores the address without colons, so "12:34:56:78:9A:BC" is saved
                            // as "123456789ABC".
                            YMSharedPreferenceManager.Companion.getInstance().putLastConnectedDevice(pairedAddress.replace(":", ""));
                            YMLogUtils.writeLog("BluetoothOperator", "connect successfully, get all data successfully!");
                            // Leaves connectState connected, so later timer ticks return at the
                            // state guard.
                            break;
                        }
                    }
                    // Reached when the service or the write characteristic is missing; after a 1 s
                    // pause the attempt is marked disconnected and handled by the block below.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    //获取不到服务与特征则断开连接
                    YMLogUtils.writeLog("BluetoothOperator", "the bluetooth device is incorrect, and the bluetooth connection is disconnected.");
                    disconnected = true;
                }
                //检测 1.waitCount 2.是否断开
                if (disconnected) {
                    if (gatt != null) gatt.disconnect();
                    // Post-decrement trace starting at 2: the first failure sees 2 and the second
                    // sees 1, and both retry on a later tick; the third sees 0, reports
                    // ConnectFail and resets the counter to 2.
                    int state = connectAttempts--;
                    if (state == 0) {
                        refreshBleConnectCallback(ConnectStates.ConnectFail);
                        connectAttempts = 2;
                        YMLogUtils.writeLog("BluetoothOperator", "number of connection attempts has reached the upper limit. cancel the connection retry.");
                    } else {
                        // Resetting the wait budget and the state lets the next connectTask tick
                        // start a new attempt.
                        waitCount = 10;
                        connectState = BluetoothProfile.STATE_DISCONNECTED;
                        YMLogUtils.writeLog("BluetoothOperator", String.format("device connection timeout, number of connection attempts %d", 3 - connectAttempts));
                    }
                    return;
                } else {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                // Wait budget used up with no connection; this counts an attempt exactly as the
                // disconnect branch does.
                if (gatt != null) gatt.disconnect();
                int state = connectAttempts--;
                if (state == 0) {
                    refreshBleConnectCallback(ConnectStates.ConnectFail);
                    connectAttempts = 2;
                    YMLogUtils.writeLog("BluetoothOperator", "number of connection attempts has reached the upper limit. cancel the connection retry.");
                } else {
                    waitCount = 10;
                    connectState = BluetoothProfile.STATE_DISCONNECTED;
                    YMLogUtils.writeLog("BluetoothOperator", String.format("device connection timeout, number of connection attempts %d", 3 - connectAttempts));
                }
                return;
            }
        }
    }

    /**
     * The listener is called from onCharacteristicChanged, on the GATT callback thread.
     */
    public void SetOnReceiveListener(OnReceiveListener receiveListener) {
        this.receiveListener = receiveListener;
    }

    /**
     * 开始配对
     */
    @SuppressLint("MissingPermission")
    public BluetoothDevice bluetoothPair() {
        // Uses the configured ssid as the MAC address and pass as the PIN, and returns the device
        // as soon as bonding has been requested. Any exception is logged and gives null.
        try {
            if (DeviceConfig.getInstance().getBleConfig() == null) return null;
            String ssid = DeviceConfig.getInstance().getBleConfig().getSsid();
            String pin = DeviceConfig.getInstance().getBleConfig().getPass();
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            //先停止搜索
            adapter.cancelDiscovery();
            if (!adapter.isEnabled()) adapter.enable();
            // An invalid address is only logged; getRemoteDevice then throws
            // IllegalArgumentException, and the catch below turns that into null.
            if (!BluetoothAdapter.checkBluetoothAddress(ssid)) YMLogUtils.writeLog("BluetoothOperator", "invalid bluetooth address");
            //得到远程设备
            BluetoothDevice device = adapter.getRemoteDevice(ssid);
            // The PIN is set in advance only below Android 10; on newer versions bonding goes
            // ahead without it.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                BluetoothClsUtils.setPin(device.getClass(), device, pin);
            }
            //配对
            BluetoothClsUtils.createBond(device.getClass(), device);
            return device;
        } catch (Exception e) {
            YMLogUtils.writeLog("BluetoothOperator", "set pin failed!");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取已匹配蓝牙
     */
    @SuppressLint("MissingPermission")
    public String getBondedDevice() {
        // Returns the configured address only if it is bonded and reports type DEVICE_TYPE_LE, so
        // a bonded dual-mode device is not matched; otherwise it returns null.
        Set<BluetoothDevice> bondedDeviceSet = new HashSet<>();
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager.getAdapter();
        Set<BluetoothDevice> deviceSet = adapter.getBondedDevices();
        if (deviceSet != null && deviceSet.size() > 0) {
            bondedDeviceSet.addAll(deviceSet);
        }

        HashSet<BluetoothDevice> hashSet = new HashSet<>();

        for (BluetoothDevice bluetoothDevice : bondedDeviceSet) {
            if (bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_LE) {//只添加BLE设备
                hashSet.add(bluetoothDevice);
            }
        }
        String devices = null;
        if (hashSet.size() > 0) {
            for (BluetoothDevice bluetoothDevice : hashSet) {
                // The config is checked on each pass, and the comparison is exact string equality,
                // so letter case in the configured address matters.
                if (DeviceConfig.getInstance().getBleConfig() != null && bluetoothDevice.getAddress().equals(DeviceConfig.getInstance().getBleConfig().getSsid())) {
                    devices = bluetoothDevice.getAddress();
                    YMLogUtils.writeLog("BluetoothOperator", String.format("find bonded device, MAC:%s", bluetoothDevice.getAddress()));
                    break;
                }
            }
        }
        if (devices == null) YMLogUtils.writeLog("BluetoothOperator", "no paired device found");
        return devices;
    }


    /**
     * 获取蓝牙连接状态
     */
    public boolean getConnectState() {
        // True only from service discovery until a disconnect, a Bluetooth-off event or a retry
        // reset.
        return connectState == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * 根据MAC获取配对状态
     */
    @SuppressLint("MissingPermission")
    public boolean getDeviceBondState(String DeviceMAC) {
        // getRemoteDevice throws on a malformed MAC. A device still in BOND_BONDING already counts
        // as paired here.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice remoteDevice = adapter.getRemoteDevice(DeviceMAC);
        return remoteDevice.getBondState() != BluetoothDevice.BOND_NONE;
    }


    /**
     * 20 from the start of each attempt until onMtuChanged reports a negotiated value.
     */
    public int getMtu() {
        return mtu;
    }


    /*收发数据类接口*/
    public interface OnReceiveListener {
        /**
         * buffer holds the characteristic value, and length is always buffer.length.
         */
        void OnReceive(byte[] buffer, int length);
    }

    /**
     * 监听蓝牙开关状态
     */
    @SuppressLint("MissingPermission")
    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ON and OFF are handled; the turning states and the default of 0 fall through.
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueState) {
                case BluetoothAdapter.STATE_ON:
                    YMLogUtils.writeLog("BluetoothOperator", "bluetooth enabled");
                    break;
                case BluetoothAdapter.STATE_OFF:
                    YMLogUtils.writeLog("BluetoothOperator", "bluetooth turned off");
                    // Marking the link as disconnected ends any polling loop, and resetting the
                    // state below lets the first timer tick after Bluetooth comes back reconnect.
                    disconnected = true;
                    refreshBleConnectCallback(ConnectStates.ConnectFail);
                    if (gatt != null) {
                        gatt.disconnect();
                    }
                    /*回到初始链接状态*/
                    connectState = BluetoothProfile.STATE_DISCONNECTED;
                    break;
            }
        }
    };
    /**
     * 每十秒尝试连接蓝牙
     */
   public TimerTask connectTask = new TimerTask() {
        // This single task is scheduled once in the constructor, since a TimerTask cannot be
        // scheduled twice; onDestroy cancels it.
        @Override
        public void run() {
            ConnectDevice();
        }
    };

    /**
     * The handler and the timer are stopped before the flags are set and GATT is released, so no
     * new pairing or connect attempt starts during teardown. Everything is inside the try block,
     * so an error in any step skips the steps after it.
     */
    @SuppressLint("MissingPermission")
    public void onDestroy() {
        try {
            handler.removeCallbacksAndMessages(null);
            timer.cancel();
            timer = null;
            this.connectTask.cancel();
            this.connectTask = null;
            destroyed = true;
            disconnected = true;
            if (gatt != null) {
                remoteDevice = null;
                gatt.disconnect();
                // The disconnect callback may already have closed and cleared it.
                if (gatt != null) gatt.close();
            }
            // Listeners receive ConnectDis even when no GATT was open.
            refreshBleConnectCallback(ConnectStates.ConnectDis);
            context.unregisterReceiver(stateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        YMLogUtils.writeLog("BluetoothOperator", "bluetooth process destruction\uff01");
    }

    /**
     * 蓝牙Gatt状态回调
     */
    @SuppressLint("MissingPermission")
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onCharacteristicChanged(
                BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic) {
            // Each notification from the enabled characteristic is passed on whole to
            // receiveListener, if one is set.
            super.onCharacteristicChanged(gatt, characteristic);
            //接收消息
            byte[] data = characteristic.getValue();
            if (receiveListener != null) {
                receiveListener.OnReceive(data, data.length);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // The arguments of the debug call below are not the arguments of this method.
            super.onConnectionStateChange(gatt, status, newState);
            //连接成功请求最大MTU
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                YMLogUtils.writeLog("BluetoothOperator", "connected to device, requesting MTU.");
                waitCount = 10;
                // Asks for an ATT MTU of 247. Service discovery starts only in onMtuChanged after
                // a successful result, so if negotiation fails the state never becomes connected
                // and the polling loop times out.
                gatt.requestMtu(247);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                YMLogUtils.writeLog("BluetoothOperator", "bluetooth connection has been disconnected.");
                // Closes and clears the field; ConnectDevice keeps its own local reference for the
                // rest of its loop.
                BluetoothOperator.this.gatt.close();
                BluetoothOperator.this.gatt = null;
                disconnected = true;
                connectState = BluetoothProfile.STATE_DISCONNECTED;
                refreshBleConnectCallback(ConnectStates.ConnectDis);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Stored for getMtu.
                BluetoothOperator.this.mtu = mtu;
                YMLogUtils.writeLog("BluetoothOperator", "the mtu value is changed to " + mtu + "\uff0cstart finding service.");
                // Discovery is started first; on Android 8.0 and later, 2M PHY is then requested
                // for both directions.
                gatt.discoverServices();
                //要求安卓8.0以上才能使用 蓝牙2M PHY
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    gatt.setPreferredPhy(BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_OPTION_NO_PREFERRED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                gatt.getServices().size();
                YMLogUtils.writeLog("BluetoothOperator", "number of gatt services is\uff1a" + gatt.getServices().size());
                // The state becomes connected here rather than at link-up, and this is the value
                // the polling loop waits for before it looks up services.
                connectState = BluetoothProfile.STATE_CONNECTED;
            }
        }
    };

    /**
     * 移除当前配对
     */
    @SuppressLint("MissingPermission")
    public void removeBond() {
        // Does nothing unless a GATT and a remote device are both present; onDestroy clears
        // remoteDevice, so after it this call has no effect.
        if (this.gatt != null && this.remoteDevice != null) {
            try {
                BluetoothClsUtils.removeBond(this.remoteDevice.getClass(), this.remoteDevice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("MissingPermission")
    public boolean writeNoRsp(byte[] bytes) {
        boolean status = false;
        // Returns false without writing unless connected with a write characteristic. A true
        // result means only that the stack accepted the write request.
        if (writeCharacteristic != null && connectState == BluetoothProfile.STATE_CONNECTED) {
            writeCharacteristic.setValue(bytes);
            writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            status = gatt.writeCharacteristic(writeCharacteristic);
            YMLogUtils.writeLog("BluetoothOperator", String.format("bluetooth data write status %s", status));
        }
        return status;
    }
}
