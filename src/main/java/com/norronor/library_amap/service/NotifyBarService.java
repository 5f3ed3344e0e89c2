/*
 * Forwards status-bar notifications, and call-state changes on vivo phones, to a paired device as
 * compact byte packets. Callbacks pull out the package, title and text, then queue the send on one
 * single-thread executor. Packets therefore go out in arrival order, and the connection probe
 * never runs twice at once. Before each send a transport is chosen: the Wi-Fi communication
 * service if its device is online, otherwise BLE. Both services are bound in onCreate, and their
 * fields stay null until the ServiceConnection callbacks fill them.
 */
package com.norronor.library_amap.service;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.SpannableString;

import androidx.annotation.NonNull;

import com.norronor.common.ParamSettings;
import com.norronor.comunication.ble.notify.BLENotifyService;
import com.norronor.comunication.wifi.CommunicationService;
import com.norronor.library_amap.R;
import com.norronor.library_amap.utils.DeviceUtils;
import com.norronor.util.YMLogUtils;
import com.norronor.util.YMSharedPreferenceManager;

import lib.permission.core.PermissionCallback;
import lib.permission.core.PermissionRequest;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 通知栏监听服务
 */
public class NotifyBarService extends NotificationListenerService {
    public static final String TAG = "NotifyBarService";
    //蓝牙连接服务组件
    public BLENotifyService bleNotifyService;

    //wifi连接服务组件
    public CommunicationService communicationService;

    /**
     * 消息队列处理
     */
    public ExecutorService messageThreadPool = Executors.newSingleThreadExecutor();

    public static final String MESSAGES = "com.google.android.apps.messaging";
    public static final String MMS = "com.android.mms";
    public static final String HONOR_MMS = "com.hihonor.mms";
    /**
     * Used as the package name for the synthetic call-state packets built in
     * setPhoneStateListener.
     */
    public static final String IN_CALL = "com.android.incallui";
    public static final String QQ = "com.tencent.mobileqq";
    public static final String WX = "com.tencent.mm";
    /**
     * These stay null unless the READ_PHONE_STATE grant on a vivo phone registers a listener.
     */
    public TelephonyManager telephonyManager;
    public MyTelephonyCallback myTelephonyCallback;
    private ExecutorService telephonyCallbackExecutor;
    public PhoneStateListener phoneStateListener;
    /**
     * Recomputed by setServiceByConnectType before every send and read right after it on the
     * message thread.
     */
    public ConnectType connectType;
    /**
     * Number of one-second polls while waiting for a BLE reconnect; it is decremented in the loop
     * and restored to 6 afterwards.
     */
    public int waitCount = 6;

    /**
     * UNCONNECTED makes both transmit methods return without sending, which drops the message.
     */
    public enum ConnectType {
        UNCONNECTED,
        CommunicationService,
        BLENotifyService,
        JianChuangService
    }

    /**
     * 在消息线程中发送新增的通知
     *
     * @param packageName
     * @param title
     * @param message
     */
    private void sendNotificationPosted(String packageName, String title, String message) {
        // Building and sending happen off the callback thread, because choosing a transport may
        // block for several seconds.
        messageThreadPool.execute(() -> {
            transmitPostedNotification(packageName, title, message);
        });
    }

    /**
     * 在消息线程中发送移除的通知
     *
     * @param packageName
     * @param title
     * @param message
     */
    private void sendNotificationRemoved(String packageName, String title, String message) {
        messageThreadPool.execute(() -> {
            transmitRemovedNotification(packageName, title, message);
        });
    }

    /**
     * 消息传输-添加
     * 主要包含三部分：包名，标题，消息内容
     *
     * @param packageName
     * @param title
     * @param messages
     */
    private void transmitPostedNotification(String packageName, String title, String messages) {
        // The three length bytes go at the front of the packet, ahead of all field data.
        byte[] FunID = {(byte) 0x00, (byte) 0x00, (byte) 0x00};
        int packageNameLength;
        int titleLength;
        int messageLength;
        byte[] packageNameBuffer = null;
        byte[] titlesBuffer = null;
        byte[] messagesBuffer = null;

        // This must run before the connectType check, since it is the only place connectType is
        // set.
        setServiceByConnectType();
        YMLogUtils.writeLog(TAG, String.format("current device connection status is %s", connectType));

        byte[] TempData;
        if (connectType == ConnectType.UNCONNECTED)
            return;

        try {
            // The charset-name overload declares UnsupportedEncodingException. If it were thrown,
            // packageNameBuffer would stay null and the method would return below.
            packageNameBuffer = packageName.getBytes("UTF-8");
            titlesBuffer = title == null ? null : title.getBytes(StandardCharsets.UTF_8);
            messagesBuffer = messages == null ? null : messages.getBytes(StandardCharsets.UTF_8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A null title or message is sent as a zero-length field, but a missing package name
        // aborts the send.
        if (packageNameBuffer == null) {
            return;
        } else {
            packageNameLength = Math.min(packageNameBuffer.length, 0xFF);
            titleLength = titlesBuffer == null ? 0 : Math.min(titlesBuffer.length, 0xFF);
            messageLength = messagesBuffer == null ? 0 : Math.min(messagesBuffer.length, 0xFF);
            // Each length is kept in one byte, so each field is capped at 255 bytes: a 300-byte
            // message is recorded and copied as its first 255 bytes.
            FunID[0] = (byte) packageNameLength;
            FunID[1] = (byte) titleLength;
            FunID[2] = (byte) messageLength;
            // Example: package "com.tencent.mm" (14 bytes), title "Hi" and message "Yo" (2 bytes
            // each) give header [14,2,2] and a 3+14+2+2 = 21-byte packet.
            TempData = new byte[packageNameLength + titleLength + messageLength + 3];

            //写入包名
            System.arraycopy(FunID, 0, TempData, 0, 3);
            // Fields follow back to back with no separators, so the receiver splits them using the
            // header lengths.
            System.arraycopy(packageNameBuffer, 0, TempData, 3, packageNameLength);

            //写入标题
            if (titleLength != 0)
                System.arraycopy(titlesBuffer, 0, TempData, FunID.length + packageNameLength, titleLength);

            //写入消息内容
            if (messageLength != 0)
                System.arraycopy(messagesBuffer, 0, TempData, FunID.length + packageNameLength + titleLength, messageLength);

            //根据当前连接方式进行发送
            if (connectType == ConnectType.JianChuangService) {
                String.format("JianChuangService send data：title is %s, message is %s", title, messages);
                // The marked device also goes through communicationService, but the
                // transparent-data flag is set before each send.
                ParamSettings.INSTANCE.setTransparentData(true);
                communicationService.Trans_InsNotify(0xA5, TempData, TempData.length);
            } else if (connectType == ConnectType.CommunicationService) {
                String.format("CommunicationService send data：title is %s, message is %s", title, messages);
                communicationService.Trans_InsNotify(0xA5, TempData, TempData.length);
            } else {
                String.format("BLENotifyService send data：title is %s, message is %s", title, messages);
                // Reached only for the BLENotifyService type, which setServiceByConnectType sets
                // only when bleNotifyService is non-null.
                bleNotifyService.Trans_Ins(0xA5, TempData, TempData.length);
            }
        }
    }

    /**
     * 通知栏-移除
     *
     * @param packageName 包名
     * @param title       标题
     * @param message     信息
     */
    private void transmitRemovedNotification(String packageName, String title, String message) {
        //包名、标题、正文前各用1字节记录其长度
        int packageNameLength;
        int titleLength;
        int messageLength;
        byte[] packageNameBuffer = null;
        byte[] titlesBuffer = null;
        byte[] messagesBuffer = null;
        byte[] TempData;

        // Unlike the posted packet, each length byte here comes directly before its own field.
        setServiceByConnectType();

        if (connectType == ConnectType.UNCONNECTED)
            return;

        try {
            packageNameBuffer = packageName.getBytes("UTF-8");
            titlesBuffer = title == null ? null : title.getBytes(StandardCharsets.UTF_8);
            messagesBuffer = message == null ? null : message.getBytes(StandardCharsets.UTF_8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (packageNameBuffer == null) {
            return;
        }
        packageNameLength = Math.min(packageNameBuffer.length, 0xFF);
        titleLength = titlesBuffer == null ? 0 : Math.min(titlesBuffer.length, 0xFF);
        messageLength = messagesBuffer == null ? 0 : Math.min(messagesBuffer.length, 0xFF);

        // Same example as a posted packet: [14] "com.tencent.mm" [2] "Hi" [2] "Yo", again 21
        // bytes, but with the lengths interleaved.
        TempData = new byte[packageNameLength + titleLength + messageLength + 3];

        //包名长度
        int temp = 0;
        TempData[temp] = (byte) packageNameLength;
        temp++;

        //包名
        System.arraycopy(packageNameBuffer, 0, TempData, temp, packageNameLength);
        temp += packageNameLength;

        //标题长度
        TempData[temp] = (byte) titleLength;
        temp++;

        //标题
        if (titleLength != 0)
            System.arraycopy(titlesBuffer, 0, TempData, temp, titleLength);
        // temp now points at the message length byte; adding titleLength even when it is 0 keeps
        // the offsets consistent.
        temp = temp + titleLength;

        //消息长度
        TempData[temp] = (byte) messageLength;
        temp++;

        //消息
        if (messageLength != 0)
            System.arraycopy(messagesBuffer, 0, TempData, temp, messageLength);

        //根据当前连接方式进行发送
        if (connectType == ConnectType.JianChuangService) {
            String.format("JianChuangService send data：title is %s, message is %s", title, message);
            ParamSettings.INSTANCE.setTransparentData(true);
            // Command 0xA6 marks a removal, where transmitPostedNotification uses 0xA5 with the
            // other layout.
            communicationService.Trans_InsNotify(0xA6, TempData, TempData.length);
        } else if (connectType == ConnectType.CommunicationService) {
            communicationService.Trans_InsNotify(0xA6, TempData, TempData.length);
        } else {
            bleNotifyService.Trans_Ins(0xA6, TempData, TempData.length);
        }
    }

    /**
     * 将MAC地址每两个字符用冒号分隔
     *
     * @param mac 不含分隔符的MAC地址
     * @return 格式化后的MAC地址
     */
    private String formatMacAddress(String mac) {
        StringBuilder builder = new StringBuilder();
        // Example: "abcde" gives "ab:cd:e"; an odd trailing character becomes its own group
        // because of the Math.min bound.
        for (int index = 0; index < mac.length(); index += 2) {
            if (index > 0)
                builder.append(":");
            builder.append(mac, index, Math.min(index + 2, mac.length()));
        }
        return builder.toString();
    }

    /**
     * @param object 通知中的字段值
     * @return 字段的文本内容，无法识别时返回空字符串
     */
    private String getTextByInstance(Object object) {
        // Only String and SpannableString are read; null or any other CharSequence type yields "",
        // so the result is never null.
        if (object instanceof String)
            return (String) object;
        else if (object instanceof SpannableString)
            return object.toString();
        else
            return "";
    }


    /**
     * 上次连接的设备是否为已标记的设备
     *
     * @return
     */
    private boolean lastConnectedIsJianChuangDevice() {
        //上次连接的设备Code
        String lastConnectedDevice = YMSharedPreferenceManager.Companion.getInstance().getLastConnectedDevice();
        //已标记的设备Code
        String lastJiancConnectedDevice = YMSharedPreferenceManager.Companion.getInstance().getString("key_last_jianc_device_code", "");

        // The route is JianChuangService only when the stored last-connected code exactly equals
        // the marked code; a null last-connected code always gives false.
        YMLogUtils.writeLog(TAG, "lastConnectedIsJianChuangDevice->>> lastConnectedDevice=" + lastConnectedDevice + " lastJiancConnectedDevice=" + lastJiancConnectedDevice);

        //是否一致
        return lastConnectedDevice != null && lastConnectedDevice.equals(lastJiancConnectedDevice);
    }

    private void setPhoneStateListener() {
        YMLogUtils.writeLog(TAG, String.format("phone brand is %s", Build.BRAND));
        // Only vivo phones get a call-state listener, and only after READ_PHONE_STATE is granted;
        // elsewhere call states produce no packets.
        if (DeviceUtils.isVivoPhone()) {
            PermissionRequest request = new PermissionRequest();
            request.permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
            request.callback = new PermissionCallback() {
                @Override
                public void onPermissionsAccess(int requestCode) {
                    super.onPermissionsAccess(requestCode);
                    // The manager and listener are created inside the grant callback, so they stay
                    // null if the permission is denied.
                    telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                    phoneStateListener = new PhoneStateListener() {
                        @Override
                        public void onCallStateChanged(int state, String phoneNumber) {
                            super.onCallStateChanged(state, phoneNumber);
                            switch (state) {
                                // Idle sends a removal with "--" placeholders. Ringing and
                                // off-hook send posted packets that reuse one string resource as
                                // both title and message.
                                case TelephonyManager.CALL_STATE_IDLE:
                                    //空闲
                                    sendNotificationRemoved(IN_CALL, "--", "--");
                                    break;
                                case TelephonyManager.CALL_STATE_RINGING:
                                    //响铃
                                    sendNotificationPosted(IN_CALL, getString(R.string.notify_service_phone_state_ringing), getString(R.string.notify_service_phone_state_ringing));
                                    break;
                                case TelephonyManager.CALL_STATE_OFFHOOK:
                                    //通话
                                    sendNotificationPosted(IN_CALL, getString(com.norronor.library_amap.R.string.notify_service_phone_state_in_call), getString(com.norronor.library_amap.R.string.notify_service_phone_state_in_call));
                                    break;
                            }
                        }
                    };


                    // From Android 12 (API S), callbacks go through registerTelephonyCallback on a
                    // dedicated executor, with the listener wrapped in MyTelephonyCallback; older
                    // versions use listen.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        myTelephonyCallback = new MyTelephonyCallback(phoneStateListener);
                        telephonyCallbackExecutor = Executors.newSingleThreadExecutor();
                        telephonyManager.registerTelephonyCallback(telephonyCallbackExecutor, myTelephonyCallback);
                    } else {
                        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                    }
                }

                @Override
                public void onPermissionsDismiss(int requestCode, @NonNull List<String> permissionsDenied) {
                    super.onPermissionsDismiss(requestCode, permissionsDenied);

                }
            };
            // The request is attached to its own callback before request() is called.
            request.callback.setEasyPermission(request);
            request.request();
        }
    }

    private void destroyPhoneStateListener() {
        // A null manager means no listener was ever registered, so there is nothing to undo.
        if (telephonyManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                telephonyManager.unregisterTelephonyCallback(myTelephonyCallback);
            } else {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registering telephony first means call-state events can be queued before either
        // transport service is bound; such sends find null services and are dropped.
        setPhoneStateListener();

        YMLogUtils.writeLog(TAG, "NotifyBarService thread running");
        // BIND_AUTO_CREATE creates the service if needed, and the connection callbacks below then
        // fill the service fields.
        bindService(new Intent(this, BLENotifyService.class), bleServiceConnection, Context.BIND_AUTO_CREATE);
        bindService(new Intent(this, CommunicationService.class), communicationServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first stops new call-state events from reaching the executors being shut
        // down.
        destroyPhoneStateListener();
        if (telephonyCallbackExecutor != null)
            telephonyCallbackExecutor.shutdown();
        // shutdown() stops new submissions but still runs queued sends, which may then use
        // services that are being unbound.
        messageThreadPool.shutdown();
        YMLogUtils.writeLog(TAG, "NotifyBarService thread destroyed");
        unbindService(bleServiceConnection);
        unbindService(communicationServiceConnection);
    }

    /**
     * 监听断开，尝试重连
     */
    @Override
    public void onListenerDisconnected() {
        // Asks the system to rebind this listener after it has been disconnected.
        NotificationListenerService.requestRebind(
                new ComponentName(this, NotifyBarService.class));
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        YMLogUtils.writeLog(TAG, String.format("received a notification with the packet name %s", sbn.getPackageName()));
        String title = null;
        String message = null;
        try {
            // getString on the extras can throw, for example when extras is null, leaving title
            // null and skipping the send.
            title = getTextByInstance(sbn.getNotification().extras.getCharSequence("android.title"));
            message = getTextByInstance(sbn.getNotification().extras.getCharSequence("android.text"));
            String.format("The title is %s，The message is %s", title, message);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A title of null means extraction failed. Notifications whose text matches the
        // FrontServiceTips resource are also skipped, so they are never forwarded.
        if (title == null || getString(R.string.FrontServiceTips).equals(message)) {

            return;
        }
        String pkg = sbn.getPackageName();
        sendNotificationPosted(pkg, title, message);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        YMLogUtils.writeLog(TAG, String.format("Received a removal message with package name %s", sbn.getPackageName()));
        String title = null;
        String message = null;
        try {
            title = getTextByInstance(sbn.getNotification().extras.getCharSequence("android.title"));
            message = getTextByInstance(sbn.getNotification().extras.getCharSequence("android.text"));
            String.format("The title is %s，The message is %s", title, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removals use the same filter as posts, so a skipped notification never produces an
        // unmatched removal packet.
        if (title == null || getString(R.string.FrontServiceTips).equals(message)) {
            return;
        }
        String pkg = sbn.getPackageName();
        sendNotificationRemoved(pkg, title, message);
    }

    //Bluetooth service connection handler
    public final ServiceConnection bleServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The local binder cast only works because BLENotifyService runs in the same process.
            bleNotifyService = ((BLENotifyService.LocalBinder) iBinder).getService();
            Intent startIntent = new Intent(NotifyBarService.this, BLENotifyService.class);
            // Starting the service as well as binding it keeps it running independently of this
            // binding.
            startService(startIntent);
            bleNotifyService.setNotifyServiceIsRunning(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            bleNotifyService = null;
        }
    };

    //WIFI service connection handler
    public final ServiceConnection communicationServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Once this is set, setServiceByConnectType can prefer Wi-Fi on the next send.
            communicationService = ((CommunicationService.LocalBinder) iBinder).getService();
            Intent startIntent = new Intent(NotifyBarService.this, CommunicationService.class);
            startService(startIntent);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            communicationService = null;
        }
    };

    private void setServiceByConnectType() {
        // Resetting first means any path that finds no live link leaves the message to be dropped.
        connectType = ConnectType.UNCONNECTED;
        // Wi-Fi takes priority over BLE. BLE is checked only when the communication service is
        // unbound or its device is offline. The marked device is sent to through transparent data.
        if (communicationService != null && communicationService.deviceIsOnline()) {
            // An online Wi-Fi device is always used before BLE is considered.
            connectType = lastConnectedIsJianChuangDevice() ? ConnectType.JianChuangService : ConnectType.CommunicationService;
        } else if (bleNotifyService != null) {
            //状态 2 为已连接
            if (bleNotifyService.getBLEConnectStatus() != 2) {
                // A reconnect is tried only when communicationService exists and allows BLE
                // retries; otherwise the type stays UNCONNECTED.
                if (communicationService != null && communicationService.isCanRetryConnectBLE()) {
                    bleNotifyService.ConnectToDevice();
                    // This polls once a second, up to 6 times, so the message thread can block for
                    // about six seconds while later sends wait in the queue.
                    while (waitCount-- > 0) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        if (bleNotifyService.getBLEConnectStatus() == 2) {
                            connectType = ConnectType.BLENotifyService;
                            break;
                        }
                    }
                    // Restoring the counter here lets the next send get the full retry window,
                    // whether or not this reconnect succeeded.
                    waitCount = 6;
                }
            } else {
                connectType = ConnectType.BLENotifyService;
            }
        }
    }
}
