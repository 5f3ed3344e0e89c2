/*
 * Runs one vehicle's service screen. It binds a communication service and a BLE notify service,
 * connects to the vehicle's device over Wi-Fi or Bluetooth using a saved or freshly scanned
 * config, and sends real-time data to the view delegate and, through the parent ServeTabFragment,
 * to an MQTT publish. A tap passes through radio-enable, permission and saved-config checks to
 * connectToWifi/connectToBle. Their success handlers record this vehicle as the global link
 * holder, check the server-side device binding and start a background polling loop. Shared flags
 * such as isOpenRealDataService, fragmentIsVisible and the two *ConnectDeviceHandler flags
 * coordinate that loop with the broadcast receivers, timers and activity results. Services and
 * receivers are bound only on the first onShow after login, and onDestroy undoes them only if that
 * happened.
 */
package com.norronor.app.ui.serve

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.annotation.RequiresApi
import androidx.fragment.app.DialogFragment
import com.amap.api.services.core.LatLonPoint
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.peugeotmotor.app.R
import com.norronor.Dictionaries
import com.norronor.app.api.responses.DashBoardInfo
import com.norronor.app.api.responses.VehicleParamInfo
import com.norronor.app.base.common.AppConstants
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.base.dialog.KnowDialog
import com.norronor.app.base.framework.BaseFragment
import com.norronor.app.base.model.CommonModel
import com.norronor.app.base.util.LocalStorage
import com.norronor.app.base.util.PermissionSettingUtil
import com.norronor.app.model.VehicleModel
import com.norronor.app.model.bean.DeviceBleConfig
import com.norronor.app.model.bean.DeviceWifiConfig
import com.norronor.app.model.enums.DeviceModuleEnum
import com.norronor.app.model.enums.EquipmentTypeEnum
import com.norronor.app.model.enums.ScanTypeEnum
import com.norronor.app.model.observable.DeviceBleConnectedLiveData
import com.norronor.app.model.observable.DeviceWifiConnectedLiveData
import com.norronor.app.model.observable.VehicleDeleteLiveData
import com.norronor.app.model.observable.VehicleParamLiveData
import com.norronor.app.ui.serve.ble.BluetoothDialog
import com.norronor.app.ui.serve.check.VehicleCheckActivity
import com.norronor.app.ui.serve.checkv2.VehicleCheckingV2Activity
import com.norronor.app.ui.serve.checkv3.VehicleCheckingV3Activity
import com.norronor.app.ui.serve.elecfence.ElectronicFenceActivity
import com.norronor.app.ui.serve.fault.FaultSearchActivity
import com.norronor.app.ui.serve.firmware.FirmwareUpdateActivity
import com.norronor.app.ui.serve.home.vehicle.param.ParamListDialog
import com.norronor.app.ui.serve.message.VehicleAlarmMessageActivity
import com.norronor.app.ui.serve.rescue.RescueActivity
import com.norronor.app.ui.serve.robbery.RobberyActivity
import com.norronor.app.ui.serve.scan.QrCodeActivity
import com.norronor.app.ui.serve.tire.TireMonitorActivity
import com.norronor.app.ui.serve.track.DriverTrackActivity
import com.norronor.app.ui.tab.dialog.DevelopWaitingDialog
import com.norronor.app.util.DeviceSharedPreferenceManager
import com.norronor.app.util.FastClickHelper
import com.norronor.common.DeviceConfig
import com.norronor.common.ParamSettings
import com.norronor.comunication.ble.notify.BLENotifyService
import com.norronor.comunication.callback.BleConnectListener
import com.norronor.comunication.callback.NetworkConnectListener
import com.norronor.comunication.wifi.CommunicationService
import com.norronor.emuns.MapNaviTypeEnum
import com.norronor.emuns.ProductModelEnum
import com.norronor.emuns.StreamType
import com.norronor.library_amap.service.NotifyBarService
import com.norronor.library_amap.ui.map.GeneralMapActivity
import com.norronor.library_amap.utils.DataAssemblesUtils
import lib.permission.core.PermissionCallback
import lib.permission.core.PermissionRequest
import lib.permission.core.alert.PermissionRationale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

/**
 * All view work goes through viewDelegate, whose class is supplied by getDelegateClass.
 */
class ServeFragment : BaseFragment<ServeDelegate>() {

    /**
     * Both ids come from the arguments set in newInstance and fall back to an empty string; the
     * module click handler treats an empty vehicleId as having no vehicle.
     */
    private val vehicleId by lazy { arguments?.getString("vehicleId") ?: "" }
    private val vehicleCode by lazy { arguments?.getString("vehicleCode") ?: "" }
    /**
     * Both models are scoped to this fragment through ViewModelProviders.of and are created on
     * first access.
     */
    private val vehicleModel: VehicleModel by lazy {
        ViewModelProviders.of(this, VehicleModel::class.java) as VehicleModel
    }
    private val commonModel: CommonModel by lazy {
        ViewModelProviders.of(this, CommonModel::class.java) as CommonModel
    }

    /**
     * Set in serviceConnection and cleared on disconnect. Binding happens only after the first
     * onShow, so every use is null-safe, and a null service counts as not connected.
     */
    private var communicationService: CommunicationService? = null
    /**
     * Set by bleServiceConnection; a null value sends rebindNotificationListenerService into its
     * timer-release branch.
     */
    private var bleNotifyService: BLENotifyService? = null
    private var bluetoothDialog: BluetoothDialog? = null
    private var paramListDialog: ParamListDialog? = null

    /**
     * Main-looper handler that delays the MQTT unsubscribe, activity-result handling and bind
     * retries.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Filled from the dashboard response; the Robbery module substitutes 0.0 for each coordinate
     * that is still null.
     */
    private var currentLatitude: Double? = null
    private var currentLongitude: Double? = null
    private var currentAddress: String? = null

    /**
     * Countdown for the real-data loop. Each 1.5 s pass with the device offline decrements it, and
     * each online pass resets it to 20, so the loop stops after about 20 × 1.5 = 30 s of
     * continuous offline time. releasePublicResources zeroes it from the main thread to stop the
     * worker, which is why it is volatile.
     */
    @Volatile
    private var realDataWaitCount = 20
    /**
     * Repeating server poll for vehicle params; it exists only while the dashboard reports the
     * NORMAL equipment state.
     */
    private var homeVehicleParamTimer: Timer? = null

    /**
     * Device code the server has bound to this vehicle. It starts from the arguments and is
     * replaced by updateLocalDeviceConfig after a bind result. While it is empty,
     * verifyBindDeviceId always requests a bind and no real data is uploaded.
     */
    private var dbId: String? = null

    //数据断开处理
    private var newRealDataJson = ""

    /**
     * Created once in startRealDataByCommunicationService and reused, so the add and remove calls
     * on the service refer to the same instance.
     */
    private var onRecvSpecialCmdListener: CommunicationService.OnRecvSpecialCmdListener? = null

    /**
     * Receives special-command replies from the communication service. Only non-empty buffers
     * whose first byte is 0x02 are parsed as real data, and only while the fragment is visible.
     */
    inner class RecvSpecialCmdListener : CommunicationService.OnRecvSpecialCmdListener {

        override fun OnRecvSpecialCmd(cmd: Int, ret_len: Int, buffer: ByteArray?) {
            if (buffer != null && buffer.isNotEmpty() && fragmentIsVisible && buffer[0] == 0x02.toByte()) {
                // ret_len tells the parser how many bytes of the buffer are valid.
                val realDataJson = Dictionaries.parseRealData(buffer, ret_len)
                //设备连接后上传给服务器
                if (FastClickHelper.isNotFastClick(5000) && dbId != null && !TextUtils.isEmpty(
                        dbId
                    )
                ) {
                    // The FastClickHelper check with 5000 throttles uploads, and a bound device
                    // code is required. The code is merged into the JSON before publishing through
                    // the parent fragment; the cast assumes this fragment is hosted by
                    // ServeTabFragment.
                    newRealDataJson = viewDelegate.addEquCodeToRealData(realDataJson, dbId!!)
                    (parentFragment as ServeTabFragment).publishMessage(vehicleId, newRealDataJson)
                }
                // View updates are posted to the UI thread. They apply only while this vehicle
                // holds the Wi-Fi or BLE link, so another vehicle's data never overwrites this
                // screen.
                requireActivity().runOnUiThread {
                    if (DeviceWifiConnectedLiveData.value == vehicleId || DeviceBleConnectedLiveData.value == vehicleId) {
                        viewDelegate.refreshDeviceParamData(realDataJson)
                        // The parameter dialog, when shown, gets the same parsed JSON as the main
                        // view.
                        if (paramListDialog?.isVisible == true) {
                            paramListDialog!!.refreshDeviceParamData(realDataJson)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs rebindNotificationListenerService every 5 s once the notify service connects.
     * releaseNotifyTimer cancels and nulls it, and it is never recreated afterwards.
     */
    private var notifyTimer: Timer? = Timer()
    private var notifyTimeTask: TimerTask? = null

    /**
     * Receive buffer handed to the communication service when it connects and again on every
     * onShow.
     */
    private val retBuffer = ByteArray(10240)

    /**
     * Switched by onShow and onHide. It gates MQTT uploads, UI refresh and the real-data requests
     * sent by the worker loop.
     */
    internal var fragmentIsVisible = true

    /**
     * Set on the first onShow after login. onDestroy unbinds the services and unregisters the
     * receivers only when it is true.
     */
    private var isFirstVisible = false

    /**
     * Set when the user is sent to the Wi-Fi settings. wifiStateReceive resumes the connect only
     * while it is true, and releasePublicResources clears it once the network link is down.
     */
    private var wifiConnectDeviceHandler = false

    /**
     * Bluetooth counterpart of wifiConnectDeviceHandler, set before enable() so bleStateReceive
     * continues the connect once the adapter turns on.
     */
    private var bleConnectDeviceHandler = false

    /**
     * Set in onStartConnect so that a failure after an attempt has begun offers a QR rescan. It is
     * cleared on success or once the prompt has been shown.
     */
    private var isVerifyWifiFailToScan = false

    /**
     * Bluetooth counterpart of isVerifyWifiFailToScan.
     */
    private var isVerifyBleFailToScan = false

    /**
     * Marks that the activation scan found a matching device, so onScanFinished skips the
     * not-found prompt. It is reset after every scan.
     */
    private var isExitDevice = false

    /**
     * Set before launching any screen whose result this fragment handles. onActivityResult ignores
     * results while it is false and clears it when it handles one.
     */
    internal var isCurrentFragmentActivityResult = false

    /**
     * Makes the notification-listener prompt appear at most once per fragment instance. Afterwards
     * checkBluetoothPermission goes straight to the permission request even if the listener is
     * still off.
     */
    private var notifyPermissionAuthed = false

    /**
     * Single worker thread that runs the real-data polling loop, so at most one loop body executes
     * at a time.
     */
    private var threadPool: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * True while the polling loop runs. It keeps a reconnect from starting a second loop and
     * pauses the param timer's server queries.
     */
    private var isOpenRealDataService = false

    /**
     * Never reset, so the device receives the current time once per fragment instance, on the
     * first loop pass.
     */
    private var isSendTimeToDevice = false

    /**
     * Remaining bind retries after a failed server bind; updateLocalDeviceConfig resets it to 5.
     */
    private var retryBindDeviceMaxCount = 5

    private var mBluetoothAdapter: BluetoothAdapter? = null

    /**
     * Stores the service and hands it the receive buffer. If the service is not yet running, it is
     * also started so that it outlives this binding. A persisted flag limits notification-channel
     * creation here to the first connect ever.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            communicationService = (service as? CommunicationService.LocalBinder)?.service
            communicationService?.setRet_buffer(retBuffer)
            if (communicationService?.serviceRunStatus == false) {
                requireActivity().startService(viewDelegate.getCommunicationIntent())
            }
            if (!LocalStorage.getBoolean("key_agree_notify_permission")) {
                LocalStorage.putBoolean("key_agree_notify_permission", true)
                communicationService?.createNotificationChannel()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            communicationService = null
        }
    }

    /**
     * Allows the notify service to open Bluetooth, then schedules the rebind check 200 ms later
     * and every 5000 ms after that.
     */
    private val bleServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            bleNotifyService = (service as? BLENotifyService.LocalBinder)?.service
            bleNotifyService?.canOpenBluetooth = true
            notifyTimeTask = object : TimerTask() {
                override fun run() {
                    rebindNotificationListenerService()
                }
            }
            // The task runs on the Timer's own thread, not the main thread.
            notifyTimer?.schedule(notifyTimeTask, 200, 5000)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            bleNotifyService = null
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed; this is called only from the first onShow.
     */
    private fun bindCommunicationService() {
        requireActivity().bindService(viewDelegate.getCommunicationIntent(), serviceConnection, Context.BIND_AUTO_CREATE)
    }

    private fun bindBLENotifyService() {
        // Binds the notify service directly by class; onServiceConnected then starts the rebind
        // timer.
        requireActivity().bindService(
            Intent(requireActivity(), BLENotifyService::class.java),
            bleServiceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    /**
     * Resumes a Wi-Fi connect when the radio reports enabled, but only after this screen sent the
     * user to the settings. A missing extra yields 0, which is not WIFI_STATE_ENABLED.
     */
    private val wifiStateReceive = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)
            if (wifiState == WifiManager.WIFI_STATE_ENABLED && wifiConnectDeviceHandler) {
                checkWifiOpenStateAndConnectState(false)
            }
        }
    }

    /**
     * Resumes a Bluetooth connect on STATE_ON, only while bleConnectDeviceHandler is set. A
     * missing extra yields 0, which is not STATE_ON.
     */
    private val bleStateReceive = object : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context, intent: Intent) {
            val blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
            if (blueState == BluetoothAdapter.STATE_ON && bleConnectDeviceHandler) {
                checkBleOpenStateAndConnectState(false)
            }
        }
    }

    /**
     * Registered on the activity, which is also where onDestroy unregisters it.
     */
    private fun registerWifiStateReceive() {
        val wifiFilter = IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION)
        requireActivity().registerReceiver(wifiStateReceive, wifiFilter)
    }

    private fun registerBleStateReceive() {
        val bleFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        requireActivity().registerReceiver(bleStateReceive, bleFilter)
    }

    /**
     * Offers to rescan the device's QR code after a failed search or connect. Confirming launches
     * QrCodeActivity with the given request code, so onActivityResult routes the result back into
     * the Wi-Fi or BLE flow.
     */
    private fun showReScanBindDevice(scanTypeEnum: ScanTypeEnum, requestCode: Int) {
        ConfirmDialog.show(requireActivity())
            .setMessage(getString(R.string.serve_connect_fail_rescan_tips))
            .setCancelText(getString(com.norronor.amap.R.string.common_cancel))
            .setConfirmText(getString(R.string.common_confirm))
            .setListener(object : ConfirmDialog.DialogListener {
                override fun onCancel(dialog: DialogFragment) {
                    dialog.dismissAllowingStateLoss()
                }

                override fun onConfirm(dialog: DialogFragment) {
                    isCurrentFragmentActivityResult = true
                    QrCodeActivity.start(requireActivity(), requestCode, scanTypeEnum)
                    dialog.dismissAllowingStateLoss()
                }
            })
    }

    /**
     * Shared cleanup after either link is released. It clears the pending-connect flag of each
     * link that is down. When the device is fully offline, it stops the polling loop, detaches the
     * data listener, publishes the last JSON with the speed reset and cancels the MQTT
     * subscription. With a null service every comparison to false fails, so nothing happens.
     */
    private fun releasePublicResources() {
        if (communicationService?.netConnectionState == false) {
            wifiConnectDeviceHandler = false
        }
        if (communicationService?.bluetoothConnectionState == false) {
            bleConnectDeviceHandler = false
        }
        if (communicationService?.deviceIsOnline() == false) {
            // A zero counter ends the worker loop at its next check, and the loop then clears its
            // own flag and removes the listener as well.
            realDataWaitCount = 0
            isOpenRealDataService = false
            communicationService?.removeRecvSpecialCmdListener(onRecvSpecialCmdListener)
            if (fragmentIsVisible) {
                (parentFragment as ServeTabFragment).publishMessage(vehicleId, viewDelegate.resetRealDataSpeed(newRealDataJson))
            }
            // The unsubscribe is deferred by 2000 ms, after the reset-speed publish above, and
            // skipped if the fragment is hidden by then.
            handler.postDelayed({
                if (fragmentIsVisible) {
                    (parentFragment as ServeTabFragment).cancelMqttSubscribe()
                }
            }, 2000)
        }
    }

    /**
     * Disconnects Wi-Fi, clears the global holder and the in-memory Wi-Fi config, then runs the
     * shared cleanup. Because the config is cleared, the next connect reloads it from saved
     * preferences or from a new scan.
     */
    private fun releaseWifiService() {
        communicationService?.releaseWifi()
        DeviceWifiConnectedLiveData.postValue("")
        viewDelegate.setWifiConnectState(false)
        DeviceConfig.getInstance().wifiConfig = null
        releasePublicResources()
    }

    /**
     * Bluetooth counterpart of releaseWifiService. It clears the in-memory BLE config, so the next
     * connect rebuilds it.
     */
    private fun releaseBleService() {
        communicationService?.releaseBle()
        DeviceBleConnectedLiveData.postValue("")
        viewDelegate.setBleConnectState(false)
        DeviceConfig.getInstance().bleConfig = null
        releasePublicResources()
    }

    /**
     * Cancels the task, purges cancelled tasks from the queue, then stops the timer thread. It is
     * nulled because a cancelled Timer cannot schedule again.
     */
    private fun releaseNotifyTimer() {
        notifyTimeTask?.cancel()
        notifyTimeTask = null
        notifyTimer?.purge()
        notifyTimer?.cancel()
        notifyTimer = null
    }

    /**
     * Scans for a device whose name passes DeviceConfig.verifyDeviceBleName. The first match stops
     * the scan and connects with the current BLE config. If the scan ends with no match, progress
     * is hidden and a QR rescan is offered.
     */
    @SuppressLint("MissingPermission")
    private fun activateBluetoothSetting() {
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanning(result: BleDevice?) {
                val bleDevices = result?.device
                if (bleDevices != null) {
                    if (DeviceConfig.verifyDeviceBleName(bleDevices.name)) {
                        isExitDevice = true
                        // The scan is cancelled before connecting so further results do not
                        // trigger more connects.
                        BleManager.getInstance().cancelScan()
                        startConnectBle()
                    }
                }
            }

            override fun onScanFinished(scanResultList: MutableList<BleDevice>?) {
                if (!isExitDevice) {
                    viewDelegate.hideProgress()
                    viewDelegate.showToast(getString(R.string.serve_search_ble_err_device_tips))
                    showReScanBindDevice(ScanTypeEnum.ScanBleConfig, SCAN_BLE_REQUEST_CODE)
                }
                // Reset here so the next scan starts with no match recorded.
                isExitDevice = false
            }

            override fun onScanStarted(success: Boolean) {
                viewDelegate.showProgress(getString(R.string.serve_search_device_tips), false)
            }
        })
    }

    /**
     * The param header toggles the list. The Wi-Fi and Bluetooth icons connect or disconnect, and
     * false means they use the saved config rather than a just-scanned one.
     */
    private fun setListeners() {
        viewDelegate.setOnClickListener(
            { setVehicleParamList() },
            R.id.llParamMore
        )
        viewDelegate.setOnClickListener(
            { checkWifiOpenStateAndConnectState(false) },
            R.id.ivWifiState
        )
        viewDelegate.setOnClickListener(
            { checkBleOpenStateAndConnectState(false) },
            R.id.ivBluetoothState
        )
    }

    /**
     * A long press offers to remove the stored config; returning true consumes the event, so the
     * click does not also fire.
     */
    private fun setLongClickListeners() {
        viewDelegate.viewBinding.ivWifiState.setOnLongClickListener {
            viewDelegate.showRemoveWifiConfigDialog(vehicleId)
            true
        }
        viewDelegate.viewBinding.ivBluetoothState.setOnLongClickListener {
            viewDelegate.showRemoveBleConfigDialog(vehicleId)
            true
        }
    }

    /**
     * Toggles the expanded parameter list. Opening loads up to 9 params into the adapter before
     * animating, so the animation measures the filled list.
     */
    private fun setVehicleParamList() {
        if (viewDelegate.paramMoreIsOpen) {
            viewDelegate.paramMoreIsOpen = false
            viewDelegate.animateClose(viewDelegate.viewBinding.rvParam)
        } else {
            viewDelegate.paramMoreIsOpen = true
            viewDelegate.vehicleParamAdapter
                .setDataSource(
                    viewDelegate.getVehicleParamByCount(9)
                )
            viewDelegate.vehicleParamAdapter.notifyDataSetChanged()
            viewDelegate.animateOpen(viewDelegate.viewBinding.rvParam)
        }
    }

    /**
     * Entry point for Wi-Fi from a tap or a scan result. It refuses while another vehicle holds
     * the Wi-Fi link and disconnects when this vehicle's link is up. Otherwise, with the radio
     * off, it prompts to open the settings. With the radio on, true (used after a successful QR
     * scan) connects straight away. Otherwise it rebuilds the config from preferences or launches
     * a QR scan if none is saved.
     */
    private fun checkWifiOpenStateAndConnectState(isNeedActive: Boolean) {
        // An empty value means no vehicle holds the Wi-Fi link.
        if (!TextUtils.isEmpty(DeviceWifiConnectedLiveData.value) && DeviceWifiConnectedLiveData.value != vehicleId) {
            KnowDialog.show(requireActivity()).setMessage(getString(R.string.serve_close_other_device_tips))
            return
        }
        if (communicationService == null || !communicationService!!.netConnectionState) {
            if (!PermissionSettingUtil.verifyWifiOpen(requireActivity())) {
                ConfirmDialog.show(requireActivity())
                    .setMessage(getString(R.string.serve_connect_wifi_auth_tips))
                    .setCancelText(getString(com.norronor.amap.R.string.common_cancel))
                    .setConfirmText(getString(R.string.common_confirm))
                    .setListener(object : ConfirmDialog.DialogListener {
                        override fun onCancel(dialog: DialogFragment) {
                            dialog.dismissAllowingStateLoss()
                        }

                        override fun onConfirm(dialog: DialogFragment) {
                            // Set before opening the settings so wifiStateReceive continues the
                            // connect when Wi-Fi turns on.
                            wifiConnectDeviceHandler = true
                            PermissionSettingUtil.openWifiSettings()
                            dialog.dismissAllowingStateLoss()
                        }
                    })
            } else {
                if (isNeedActive) {
                    checkWifiPermissionToConnect()
                } else {
                    val wifiDevice = DeviceSharedPreferenceManager.getInstance().getDeviceWifiConfigByDeviceId(vehicleId)
                    if (wifiDevice != null) {
                        // The builder's result is not kept here; startConnectWifi's success
                        // handler later reads DeviceConfig.getInstance().wifiConfig.
                        DeviceConfig.WifiConfigBuilder()
                            .setDeviceCode(wifiDevice.deviceCode ?: "")
                            .setSsid(wifiDevice.ssid)
                            .setPass(wifiDevice.pass)
                            .setBssid(wifiDevice.bssid)
                            .setDeviceModel(wifiDevice.deviceModel)
                            .build()
                        checkWifiPermissionToConnect()
                    } else {
                        // The flag must be set before launching, or onActivityResult drops the
                        // scan result.
                        isCurrentFragmentActivityResult = true
                        QrCodeActivity.start(requireActivity(), SCAN_WIFI_REQUEST_CODE, ScanTypeEnum.ScanWifiConfig)
                    }
                }
            }
        } else {
            releaseWifiService()
        }
    }

    /**
     * Entry point for Bluetooth, mirroring the Wi-Fi flow. With the adapter off, Android 12 (S)
     * and later first request the runtime Bluetooth permissions and call enable() only if
     * checkBluetoothPermission passes; older versions call enable() directly. Either way
     * bleConnectDeviceHandler is set, so bleStateReceive continues the flow once the adapter
     * reports STATE_ON.
     */
    private fun checkBleOpenStateAndConnectState(isNeedActive: Boolean) {
        if (!TextUtils.isEmpty(DeviceBleConnectedLiveData.value) && DeviceBleConnectedLiveData.value != vehicleId) {
            KnowDialog.show(requireActivity()).setMessage(getString(R.string.serve_close_other_device_tips))
            return
        }
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (communicationService == null || !communicationService!!.bluetoothConnectionState) {
            if (!bluetoothAdapter.isEnabled) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val permissionRequest = PermissionRequest()
                    permissionRequest.permissions = viewDelegate.getBlePermission().copyOf()
                    permissionRequest.rationale = PermissionRationale(
                        getString(R.string.permission_title_bluetooth),
                        getString(R.string.permission_title_bluetooth_desc)
                    )
                    val permissionResult = object : PermissionCallback() {
                        override fun onPermissionsAccess(requestCode: Int) {
                            super.onPermissionsAccess(requestCode)
                            // The flag is set even if the permission check below fails, so a later
                            // STATE_ON from any source still resumes the flow.
                            bleConnectDeviceHandler = true
                            if (viewDelegate.checkBluetoothPermission()) {
                                bluetoothAdapter.enable()
                            }
                        }

                        override fun onPermissionsDismiss(requestCode: Int, permissions: MutableList<String>) {
                            super.onPermissionsDismiss(requestCode, permissions)
                        }
                    }
                    permissionRequest.callback = permissionResult
                    permissionResult.setEasyPermission(permissionRequest)
                    permissionRequest.request()
                } else {
                    bleConnectDeviceHandler = true
                    bluetoothAdapter.enable()
                }
            } else {
                if (isNeedActive) {
                    // Both this branch and the saved-config branch pass true, so connecting from
                    // here always starts with an activation scan.
                    checkBluetoothPermission(true)
                } else {
                    val bleDevice = DeviceSharedPreferenceManager.getInstance().getDeviceBleConfigByDeviceId(vehicleId)
                    if (bleDevice != null) {
                        DeviceConfig.BleConfigBuilder()
                            .setDeviceCode(bleDevice.deviceCode ?: "")
                            .setSsid(bleDevice.ssid)
                            .setPass(bleDevice.pass)
                            .setDeviceModel(bleDevice.deviceModel)
                            .build()
                        checkBluetoothPermission(true)
                    } else {
                        isCurrentFragmentActivityResult = true
                        // Without a saved BLE config, the user must scan the device's QR code
                        // first; the result arrives with SCAN_BLE_REQUEST_CODE.
                        QrCodeActivity.start(requireActivity(), SCAN_BLE_REQUEST_CODE, ScanTypeEnum.ScanBleConfig)
                    }
                }
            }
        } else {
            releaseBleService()
        }
    }

    /**
     * Runs before any BLE connect. If the notification listener is off and the prompt has not been
     * shown, the user is sent to the listener settings and the result arrives with
     * NOTIFY_REQUEST_CODE. Otherwise Bluetooth permissions are requested, and on grant the device
     * is either scanned for first (true) or connected directly. showBluetoothDialog passes false
     * because the user has already picked the device.
     */
    private fun checkBluetoothPermission(isNeedActive: Boolean) {
        if (!PermissionSettingUtil.isNLServiceEnabled(requireActivity()) && !notifyPermissionAuthed) {
            notifyPermissionAuthed = true
            ConfirmDialog.show(requireActivity())
                .setMessage(getString(R.string.serve_connect_bluetooth_auth_tips))
                .setCancelText(getString(com.norronor.amap.R.string.common_cancel))
                .setConfirmText(getString(R.string.common_confirm))
                .setListener(object : ConfirmDialog.DialogListener {
                    override fun onCancel(dialog: DialogFragment) {
                        dialog.dismissAllowingStateLoss()
                    }

                    override fun onConfirm(dialog: DialogFragment) {
                        dialog.dismissAllowingStateLoss()
                        isCurrentFragmentActivityResult = true
                        PermissionSettingUtil.jumpToNotificationListenerSettings(requireActivity(), NOTIFY_REQUEST_CODE)
                    }
                })
        } else {
            val permissionRequest = PermissionRequest()
            permissionRequest.permissions = viewDelegate.getBlePermission().copyOf()
            permissionRequest.rationale = PermissionRationale(
                getString(R.string.permission_title_bluetooth),
                getString(R.string.permission_title_bluetooth_desc)
            )
            val permissionResult = object : PermissionCallback() {
                override fun onPermissionsAccess(requestCode: Int) {
                    super.onPermissionsAccess(requestCode)
                    // The notify service's own BLE link is dropped before the communication
                    // service opens its link.
                    disconnectNotifyBle()
                    if (isNeedActive) {
                        activateBluetoothSetting()
                    } else {
                        startConnectBle()
                    }
                }

                override fun onPermissionsDismiss(requestCode: Int, permissions: MutableList<String>) {
                    super.onPermissionsDismiss(requestCode, permissions)
                }
            }
            permissionRequest.callback = permissionResult
            permissionResult.setEasyPermission(permissionRequest)
            permissionRequest.request()
        }
    }

    /**
     * The Wi-Fi connect needs location permission; once it is granted the connect starts.
     */
    private fun checkWifiPermissionToConnect() {
        val permissionRequest = PermissionRequest()
        permissionRequest.permissions = viewDelegate.getLocationPermission().copyOf()
        permissionRequest.rationale = PermissionRationale(
            getString(com.norronor.amap.R.string.permission_title_location),
            getString(com.norronor.amap.R.string.permission_title_location_connect_desc)
        )
        val permissionResult = object : PermissionCallback() {
            override fun onPermissionsAccess(requestCode: Int) {
                super.onPermissionsAccess(requestCode)
                startConnectWifi()
            }

            override fun onPermissionsDismiss(requestCode: Int, permissions: MutableList<String>) {
                super.onPermissionsDismiss(requestCode, permissions)
            }
        }
        permissionRequest.callback = permissionResult
        permissionResult.setEasyPermission(permissionRequest)
        permissionRequest.request()
    }

    /**
     * Public so other code can drop the notify service's BLE link.
     */
    fun disconnectNotifyBle() {
        bleNotifyService?.disconnectBle()
    }

    /**
     * Runs on the notify timer's thread every 5 s. When listener access is granted but the notify
     * service reports it is not running, NotifyBarService is disabled and re-enabled without
     * killing the app, to prompt the system to rebind the listener. Once it runs, the timer is
     * released and the checks stop. Without access, nothing happens and the timer keeps firing.
     */
    internal fun rebindNotificationListenerService() {
        if (PermissionSettingUtil.isNLServiceEnabled(requireActivity())) {
            // A null bleNotifyService makes this comparison false, so the else branch releases the
            // timer.
            if (bleNotifyService?.notifyServiceIsRunning == false) {
                val packageManager = requireActivity().packageManager
                packageManager.setComponentEnabledSetting(
                    ComponentName(requireActivity(), NotifyBarService::class.java),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(requireActivity(), NotifyBarService::class.java),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
            } else {
                releaseNotifyTimer()
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun startConnectWifi() {
        communicationService?.connectToWifi(vehicleId, object : NetworkConnectListener {
            override fun onConnectFail(deviceId: String) {
                requireActivity().runOnUiThread {
                    viewDelegate.hideProgress()
                    releaseWifiService()
                    // A rescan is offered only when the failure follows an attempt that actually
                    // started.
                    if (isVerifyWifiFailToScan) {
                        isVerifyWifiFailToScan = false
                        showReScanBindDevice(ScanTypeEnum.ScanWifiConfig, SCAN_WIFI_REQUEST_CODE)
                    }
                }
            }

            // Marks this vehicle as the Wi-Fi holder and checks the server binding against the
            // connected device code. It saves the config for future taps and starts polling unless
            // a loop is already running.
            override fun onConnectSuccess(deviceId: String) {
                requireActivity().runOnUiThread {
                    viewDelegate.hideProgress()
                    isVerifyWifiFailToScan = false
                    DeviceWifiConnectedLiveData.postValue(vehicleId)
                    communicationService?.createNotificationChannel()
                    val wifi = DeviceConfig.getInstance().wifiConfig
                    // Example: with dbId empty or different from wifi.deviceCode, a bind request
                    // is sent; when they are equal, nothing is sent.
                    verifyBindDeviceId(wifi.deviceCode, wifi.deviceModel)
                    viewDelegate.saveDeviceWifiConfig(
                        DeviceWifiConfig(
                            vehicleId,
                            wifi.deviceCode,
                            wifi.deviceModel,
                            wifi.ssid,
                            wifi.pass,
                            wifi.bssid
                        )
                    )
                    if (!isOpenRealDataService) {
                        startRealDataByCommunicationService()
                    }
                }
            }

            override fun onDisConnected(deviceId: String) {
                requireActivity().runOnUiThread {
                    viewDelegate.setWifiConnectState(false)
                }
            }

            override fun onStartConnect(deviceId: String) {
                viewDelegate.showProgress(getString(R.string.serve_connect_device_loading))
                isVerifyWifiFailToScan = true
            }
        })
    }

    @SuppressLint("MissingPermission")
    private fun startConnectBle() {
        communicationService?.connectToBle(vehicleId, object : BleConnectListener {
            override fun onConnectFail(deviceId: String) {
                requireActivity().runOnUiThread {
                    viewDelegate.hideProgress()
                    releaseBleService()
                    if (isVerifyBleFailToScan) {
                        isVerifyBleFailToScan = false
                        showReScanBindDevice(ScanTypeEnum.ScanBleConfig, SCAN_BLE_REQUEST_CODE)
                    }
                }
            }

            override fun onConnectSuccess(deviceId: String) {
                requireActivity().runOnUiThread {
                    viewDelegate.hideProgress()
                    isVerifyBleFailToScan = false
                    DeviceBleConnectedLiveData.postValue(vehicleId)
                    communicationService?.createNotificationChannel()
                    val bleConfig = DeviceConfig.getInstance().bleConfig
                    verifyBindDeviceId(bleConfig.deviceCode, bleConfig.deviceModel)
                    // The last BLE device code is saved in addition to the full per-vehicle
                    // config.
                    viewDelegate.saveLastDeviceBleDeviceCode(bleConfig.deviceCode)
                    viewDelegate.saveDeviceBleConfig(
                        DeviceBleConfig(
                            vehicleId,
                            bleConfig.deviceCode,
                            bleConfig.deviceModel,
                            bleConfig.ssid,
                            bleConfig.pass
                        )
                    )
                    if (!isOpenRealDataService) {
                        startRealDataByCommunicationService()
                    }
                }
            }

            override fun onDisConnected(deviceId: String) {
                requireActivity().runOnUiThread {
                    viewDelegate.setBleConnectState(false)
                }
            }

            override fun onStartConnect(deviceId: String) {
                viewDelegate.showProgress(getString(R.string.serve_connect_device_loading))
                isVerifyBleFailToScan = true
            }
        })
    }

    /**
     * Called after a bind result. It resets the retry budget and adopts the connected device's
     * code as the bound id, preferring the Wi-Fi config over the BLE one; the id is empty if
     * neither is set.
     */
    private fun updateLocalDeviceConfig() {
        retryBindDeviceMaxCount = 5
        dbId = DeviceConfig.getInstance().wifiConfig?.deviceCode
            ?: DeviceConfig.getInstance().bleConfig?.deviceCode ?: ""
    }

    /**
     * Requests a server bind only when no bound id is known or it differs from the connected code.
     * The response is handled in observeVehicleBindDeviceLiveData. Example: dbId "A" with
     * deviceCode "B" sends a request, while "B" with "B" does not.
     */
    private fun verifyBindDeviceId(deviceCode: String?, deviceModel: String?) {
        if (TextUtils.isEmpty(dbId) || dbId != deviceCode) {
            vehicleModel.vehicleBindDevice(vehicleId, deviceCode ?: "", deviceModel)
        }
    }

    /**
     * Starts streaming: it attaches the data listener, asks the parent to start MQTT for this
     * vehicle and runs a loop on the worker thread. Each pass requests real data if the device is
     * online and the fragment is visible, then sleeps 1.5 s. Replies come back through
     * RecvSpecialCmdListener. When the counter reaches zero, the loop clears isOpenRealDataService
     * and detaches the listener.
     */
    private fun startRealDataByCommunicationService() {
        // The counter is reset before the flag is set, so a stale zero from an earlier release
        // cannot end the new loop at once.
        realDataWaitCount = 20
        isOpenRealDataService = true
        if (onRecvSpecialCmdListener == null) {
            onRecvSpecialCmdListener = RecvSpecialCmdListener()
        }
        communicationService?.addOnRecvSpecialCmdListener(onRecvSpecialCmdListener)
        (parentFragment as ServeTabFragment).startBindMqttService(vehicleId)
        threadPool.execute(Runnable {
            val result = ByteArray(1)
            while (realDataWaitCount > 0) {
                if (communicationService != null && communicationService!!.deviceIsOnline()) {
                    if (fragmentIsVisible) {
                        communicationService?.Trans_Realdata(6, result, 1, false)
                    }
                    // Reset while online, so only consecutive offline passes count down.
                    realDataWaitCount = 20
                } else {
                    realDataWaitCount--
                }
                // Blocks only the worker thread between passes.
                viewDelegate.waitSleep(1500)

                // send the current time to the device once
                if (!isSendTimeToDevice) {
                    val sendBuff = DataAssemblesUtils.getRealDateByte()
                    // The time is sent after the first sleep, whether or not the device is online
                    // at that point.
                    communicationService?.Trans_Ins(28, sendBuff, sendBuff.size)
                    isSendTimeToDevice = true
                }
            }
            isOpenRealDataService = false
            communicationService?.removeRecvSpecialCmdListener(onRecvSpecialCmdListener)
        })
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private fun showOpenBLESetting(isWifi: Boolean) {
        val permissionRequest = PermissionRequest()
        permissionRequest.permissions = viewDelegate.getBlePermission().copyOf()
        permissionRequest.rationale = PermissionRationale(
            getString(R.string.permission_title_bluetooth),
            getString(R.string.permission_title_bluetooth_desc)
        )
        val permissionResult = object : PermissionCallback() {
            override fun onPermissionsAccess(requestCode: Int) {
                super.onPermissionsAccess(requestCode)
                if (isWifi) {
                    checkWifiOpenStateAndConnectState(false)
                } else {
                    checkBleOpenStateAndConnectState(false)
                }
            }

            override fun onPermissionsDismiss(requestCode: Int, permissions: MutableList<String>) {
                super.onPermissionsDismiss(requestCode, permissions)
            }
        }
        permissionRequest.callback = permissionResult
        permissionResult.setEasyPermission(permissionRequest)
        permissionRequest.request()
    }

    @SuppressLint("MissingPermission")
    private fun discoveryDevice() {
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanning(result: BleDevice?) {
                val bleDevices = result?.device
                if (bleDevices != null) {
                    if (DeviceConfig.verifyDeviceBleName(bleDevices.name)) {
                        if (bluetoothDialog?.isVisible == true) {
                            bluetoothDialog?.addData(result)
                        }
                    }
                }
            }

            override fun onScanFinished(scanResultList: MutableList<BleDevice>?) {
                bluetoothDialog?.setRefreshState(false)
            }

            override fun onScanStarted(success: Boolean) {
                bluetoothDialog?.setRefreshState(true)
            }
        })
    }

    override fun getDelegateClass(): Class<ServeDelegate> {
        return ServeDelegate::class.java
    }

    /**
     * Shows a picker of scanned devices. Choosing a valid one closes the picker, drops the notify
     * link and builds a BLE config from the MAC, using the MAC without colons as the code
     * (AA:BB:CC becomes AABBCC). It then connects directly through
     * checkBluetoothPermission(false).
     */
    internal fun showBluetoothDialog() {
        bluetoothDialog = BluetoothDialog.show(requireActivity())
        bluetoothDialog?.setCheckListener { device ->
            if (DeviceConfig.verifyDeviceBleName(device.name)) {
                bluetoothDialog?.dismissAllowingStateLoss()
                disconnectNotifyBle()
                DeviceConfig.BleConfigBuilder().setDeviceCode(device.mac.replace(":", ""))
                    .setSsid(device.mac).setPass("123456").build()
                checkBluetoothPermission(false)
            } else {
                viewDelegate.showToast(getString(R.string.serve_bluetooth_choose_error))
            }
        }
        bluetoothDialog?.setDestroyListener {

        }
        discoveryDevice()
    }

    /**
     * Results are accepted only when this fragment launched the screen. Handling is posted 10 ms
     * later and routed by request code. Notification settings lead to scan-and-connect if the
     * listener is now on. QR scans with RESULT_OK resume the Wi-Fi or BLE flow with true.
     * Enable-Bluetooth leads to scan-and-connect if the adapter is on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (isCurrentFragmentActivityResult) {
            isCurrentFragmentActivityResult = false
            handler.postDelayed({
                if (requestCode == NOTIFY_REQUEST_CODE) {
                    if (PermissionSettingUtil.isNLServiceEnabled(requireActivity())) {
                        checkBluetoothPermission(true)
                    } else {
                        viewDelegate.showToast(getString(R.string.serve_notify_message_unopen))
                    }
                } else if (requestCode == SCAN_WIFI_REQUEST_CODE) {
                    if (resultCode == Activity.RESULT_OK) {
                        checkWifiOpenStateAndConnectState(true)
                    }
                } else if (requestCode == SCAN_BLE_REQUEST_CODE) {
                    if (resultCode == Activity.RESULT_OK) {
                        checkBleOpenStateAndConnectState(true)
                    }
                } else if (requestCode == REQUEST_ENABLE_BT && mBluetoothAdapter != null && mBluetoothAdapter!!.isEnabled) {
                    checkBluetoothPermission(true)
                }
            }, 10)
        }
    }

    /**
     * Listeners and observers are registered before the first dashboard and param queries are
     * sent.
     */
    override fun onCreate() {
        super.onCreate()
        dbId = arguments?.getString("dbId") ?: ""
        setListeners()
        setLongClickListeners()
        setDeviceModuleListener()
        observeVehicleParamLiveData()
        observeVehicleDeleteLiveData()
        observeVehicleDashBoardLiveData()
        observeDeviceConnectedLiveData()
        observeVehicleBindDeviceLiveData()
        observeBannerListLiveData()
        queryVehicleDashboard()
        queryVehicleParam()
    }

    /**
     * Stops the notify timer and releases both links, which also ends streaming. It then stops
     * both services, the param polling and the worker thread. Unbinding and unregistering happen
     * only if the first onShow did the binding.
     */
    override fun onDestroy() {
        releaseNotifyTimer()
        releaseWifiService()
        releaseBleService()
        bleNotifyService?.stopSelf()
        communicationService?.stopSelf()
        destroyVehicleParamTimer()
        threadPool.shutdown()
        if (isFirstVisible) {
            requireActivity().unbindService(serviceConnection)
            requireActivity().unbindService(bleServiceConnection)
            requireActivity().unregisterReceiver(wifiStateReceive)
            requireActivity().unregisterReceiver(bleStateReceive)
        }
        super.onDestroy()
    }

    /**
     * Only a flag change: links and the polling loop keep running, but uploads, UI refresh and
     * data requests pause.
     */
    override fun onHide() {
        super.onHide()
        fragmentIsVisible = false
    }

    /**
     * The buffer is handed over again on every show. The first show while logged in binds both
     * services and registers both receivers; if the user is not logged in, this is retried on
     * later shows.
     */
    override fun onShow() {
        super.onShow()
        fragmentIsVisible = true
        communicationService?.setRet_buffer(retBuffer)
        if (!isFirstVisible && AppConstants.isLoggedIn) {
            isFirstVisible = true
            bindCommunicationService()
            bindBLENotifyService()
            registerWifiStateReceive()
            registerBleStateReceive()
        }
    }

    fun scrollToTop() {
        viewDelegate.scrollToTop()
    }

    private fun observeBannerListLiveData() {
        observe(commonModel.bannerListLiveData) {

        }
    }

    /**
     * A connect icon shows connected only when the global holder equals this vehicle; another
     * vehicle's id shows as disconnected.
     */
    private fun observeDeviceConnectedLiveData() {
        observe(DeviceWifiConnectedLiveData) {
            viewDelegate.setWifiConnectState(!TextUtils.isEmpty(it) && it == vehicleId)
        }
        observe(DeviceBleConnectedLiveData) {
            viewDelegate.setBleConnectState(!TextUtils.isEmpty(it) && it == vehicleId)
        }
    }

    /**
     * On success, or once retries run out, the current device config is adopted. Otherwise the
     * bind is retried after 1 s with whichever link is up, Wi-Fi first, and dropped if neither is
     * up. With the postfix decrement, 5 is compared and then stored as 4, so failures retry five
     * times and the sixth gives up.
     */
    private fun observeVehicleBindDeviceLiveData() {
        observe(vehicleModel.vehicleBindDeviceLiveData) {
            if (it.isSuccess || retryBindDeviceMaxCount-- <= 0) {
                updateLocalDeviceConfig()
            } else {
                handler.postDelayed({
                    val deviceCode: String?
                    val deviceModel: String?
                    when {
                        communicationService?.netConnectionState == true -> {
                            deviceCode = DeviceConfig.getInstance().wifiConfig.deviceCode
                            deviceModel = DeviceConfig.getInstance().wifiConfig.deviceModel
                        }
                        communicationService?.bluetoothConnectionState == true -> {
                            deviceCode = DeviceConfig.getInstance().bleConfig.deviceCode
                            deviceModel = DeviceConfig.getInstance().bleConfig.deviceModel
                        }
                        else -> {
                            return@postDelayed
                        }
                    }
                    verifyBindDeviceId(deviceCode, deviceModel)
                }, 1000)
            }
        }
    }

    /**
     * Stores the raw params. If the panel is expanded and filled, it shows as many params as are
     * flagged top, capped at 9 (12 flagged give 9, 4 give 4). With none flagged, it leaves the
     * adapter and skips the refresh. Otherwise it shows 3.
     */
    private fun observeVehicleParamLiveData() {
        observe(vehicleModel.vehicleParamListLiveData) {
            if (it.isSuccess) {
                viewDelegate.originVehicleParams = it.data as MutableList<VehicleParamInfo>?
                if (viewDelegate.vehicleParamAdapter.itemCount != 0 && viewDelegate.paramMoreIsOpen) {
                    var count = viewDelegate.originVehicleParams?.filter {
                        it.top
                    }?.takeIf { it.isNotEmpty() }?.size ?: return@observe
                    if (count > 9) {
                        count = 9
                    }
                    viewDelegate.vehicleParamAdapter
                        .setDataSource(viewDelegate.getVehicleParamByCount(count))
                    viewDelegate.resetVehicleParamHeight()
                } else {
                    viewDelegate.vehicleParamAdapter.setDataSource(viewDelegate.getVehicleParamByCount(3))
                }
                viewDelegate.vehicleParamAdapter.notifyDataSetChanged()
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
        // Any emission of the global VehicleParamLiveData triggers a fresh server query.
        observe(VehicleParamLiveData) {
            queryVehicleParam()
        }
    }

    /**
     * Caches the address and coordinates, refreshes the dashboard and module tiles, then starts or
     * stops the param polling based on the equipment state.
     */
    private fun observeVehicleDashBoardLiveData() {
        observe(vehicleModel.singleDashBoardLiveData) {
            if (it.isSuccess) {
                currentAddress = (it.data as DashBoardInfo?)?.address
                currentLatitude = (it.data as DashBoardInfo?)?.latitude
                currentLongitude = (it.data as DashBoardInfo?)?.longitude
                viewDelegate.setDeviceDashBoard(it.data as DashBoardInfo?)
                viewDelegate.serveModuleAdapter.setDataSource((it.data as DashBoardInfo?)?.moduleList)
                viewDelegate.serveModuleAdapter.notifyDataSetChanged()
                checkVehicleParamHeartBeat((it.data as DashBoardInfo?)?.equipmentState)
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
    }

    /**
     * When this vehicle is deleted elsewhere, each of its links that is up is released.
     */
    private fun observeVehicleDeleteLiveData() {
        observe(VehicleDeleteLiveData) {
            if (it == vehicleId) {
                if (communicationService?.netConnectionState == true) {
                    releaseWifiService()
                }
                if (communicationService?.bluetoothConnectionState == true) {
                    releaseBleService()
                }
            }
        }
    }

    /**
     * Maps module-tile taps to features; tiles whose needVehicle is "1" are blocked while no
     * vehicle id is set.
     */
    private fun setDeviceModuleListener() {
        viewDelegate.viewBinding.rvVehicleModule.addOnItemTouchListener(
            object : SimpleRecyclerClickListener() {
                override fun onItemClick(view: View?, position: Int) {
                    super.onItemClick(view, position)
                    val item = viewDelegate.serveModuleAdapter.getItem(position)
                    val deviceModule = DeviceModuleEnum.of(item.code)
                    if (item.needVehicle == "1" && TextUtils.isEmpty(vehicleId)) {
                        viewDelegate.showToast(getString(R.string.home_add_vehicle_tips))
                        return
                    }
                    when (deviceModule) {
                        // Needs the device online. The code and model prefer the Wi-Fi config over
                        // the BLE one. A stored product config supplies the stream type, zoom,
                        // simple-navi support and product model. Without one, a few listed model
                        // strings get fixed settings, and any other model is reported as
                        // unsupported.
                        DeviceModuleEnum.CastNavi -> {
                            if (communicationService != null && communicationService!!.deviceIsOnline()) {
                                val deviceCode = DeviceConfig.getInstance().wifiConfig?.deviceCode
                                    ?: DeviceConfig.getInstance().bleConfig?.deviceCode ?: ""
                                val deviceModel = DeviceConfig.getInstance().wifiConfig?.deviceModel
                                    ?: DeviceConfig.getInstance().bleConfig?.deviceModel ?: ""
                                viewDelegate.setMapLicenseConfig(deviceCode, deviceModel)
                                ParamSettings.setMapNaviTypeEnum(MapNaviTypeEnum.MotorCastNavi)
                                val productConfig = DeviceSharedPreferenceManager.getInstance().getDeviceProductConfig(deviceModel)
                                if (productConfig != null) {
                                    ParamSettings.setDeviceStreamType(StreamType.of(productConfig.screenProtocolDataFormat))
                                        .setMapZoom(productConfig.mapZoom)
                                        .setSupportSimpleNavi(productConfig.supportSimpleNavi)
                                        .setDeviceProductModel(ProductModelEnum.of(productConfig.productModel))
                                    GeneralMapActivity.start(
                                        requireActivity(),
                                        relatedId = vehicleId
                                    )
                                } else {
                                    if (deviceModel == "0007" || deviceModel == "0018" || deviceModel == "0019") {
                                        ParamSettings.setDeviceStreamType(StreamType.Image)
                                            .setMapZoom(18f)
                                            .setDeviceProductModel(ProductModelEnum.BiaoZhi_Plassen_QP5)
                                        GeneralMapActivity.start(
                                            requireActivity(),
                                            relatedId = vehicleId
                                        )
                                    } else if (deviceModel == ProductModelEnum.BiaoZhi_Pulsion_200.model) {
                                        ParamSettings.setDeviceStreamType(StreamType.H264)
                                            .setMapZoom(17f)
                                            .setSupportSimpleNavi(false)
                                            .setDeviceProductModel(ProductModelEnum.BiaoZhi_Pulsion_200)
                                        GeneralMapActivity.start(
                                            requireActivity(),
                                            relatedId = vehicleId
                                        )
                                    } else {
                                        viewDelegate.showToast(getString(R.string.serve_not_support_device_tips))
                                    }
                                }
                            } else {
                                // The offline message depends on whether a bound device id exists.
                                viewDelegate.showToast(
                                    if (TextUtils.isEmpty(dbId)) {
                                        getString(R.string.home_vehicle_not_find_device_tips)
                                    } else {
                                        getString(R.string.serve_vehicle_navi_connect_wifi_tips)
                                    }
                                )
                            }
                        }
                        DeviceModuleEnum.Robbery -> {
                            RobberyActivity.start(
                                requireActivity(),
                                vehicleId,
                                LatLonPoint(currentLatitude ?: 0.0, currentLongitude ?: 0.0)
                            )
                        }
                        DeviceModuleEnum.RouteHelp -> {
                            RescueActivity.start(requireActivity(), vehicleId)
                        }
                        DeviceModuleEnum.FaultSearch -> {
                            FaultSearchActivity.start(requireActivity())
                        }
                        DeviceModuleEnum.HistoryTrack -> {
                            DriverTrackActivity.start(requireActivity(), vehicleId)
                        }
                        DeviceModuleEnum.VehicleData -> {
                            // Kept so real-data callbacks can refresh the dialog while it is
                            // visible.
                            paramListDialog = ParamListDialog.show(requireActivity(), vehicleId)
                        }
                        DeviceModuleEnum.FirmwareUpdate -> {
                            // Firmware update requires the Wi-Fi link; a BLE link alone is
                            // rejected.
                            if (communicationService != null && communicationService!!.netConnectionState) {
                                FirmwareUpdateActivity.start(requireActivity(), vehicleCode, vehicleId)
                            } else {
                                viewDelegate.showToast(getString(R.string.serve_connect_device_wifi_tips))
                            }
                        }
                        DeviceModuleEnum.ElectronicFence -> {
                            ElectronicFenceActivity.start(requireActivity(), vehicleId)
                        }
                        DeviceModuleEnum.TireMonitor -> {
                            TireMonitorActivity.start(requireActivity(), vehicleCode)
                        }
                        DeviceModuleEnum.VehicleAlarmMessage -> {
                            VehicleAlarmMessageActivity.start(requireActivity(), vehicleId)
                        }
                        DeviceModuleEnum.VehicleCheck -> {
                            VehicleCheckActivity.start(requireActivity(), vehicleCode)
                        }
                        DeviceModuleEnum.VehicleCheckingV2 -> {
                            VehicleCheckingV2Activity.start(requireActivity(), vehicleId = vehicleId, code = vehicleCode)
                        }
                        DeviceModuleEnum.VehicleCheckingV3 -> {
                            VehicleCheckingV3Activity.start(requireActivity(), vehicleId = vehicleId, equipmentCode = vehicleCode)
                        }
                        else -> {
                            // Module codes with no case here show a placeholder dialog.
                            DevelopWaitingDialog.show(requireActivity())
                        }
                    }
                }
            }
        )
    }

    /**
     * Only the NORMAL equipment state keeps a repeating param query every 5 s, the first after 5
     * s. The timer is created once and reused across dashboard updates. Queries are skipped while
     * live data streams. Any other state cancels the timer.
     */
    private fun checkVehicleParamHeartBeat(equipmentState: String?) {
        val equipmentType = EquipmentTypeEnum.of(equipmentState)
        if (equipmentType == EquipmentTypeEnum.NORMAL) {
            if (homeVehicleParamTimer == null) {
                homeVehicleParamTimer = Timer()
                homeVehicleParamTimer!!.schedule(
                    object : TimerTask() {
                        override fun run() {
                            // Runs on the Timer's thread, not the main thread.
                            if (!isOpenRealDataService) {
                                queryVehicleParam()
                            }
                        }
                    },
                    5000,
                    5000
                )
            }
        } else {
            destroyVehicleParamTimer()
        }
    }

    private fun destroyVehicleParamTimer() {
        // Cancelled tasks are purged before the timer stops, and it is nulled so the next NORMAL
        // state creates a fresh one.
        homeVehicleParamTimer?.purge()
        homeVehicleParamTimer?.cancel()
        homeVehicleParamTimer = null
    }

    private fun queryVehicleDashboard() {
        vehicleModel.singleVehicleDashboard(vehicleId)
    }

    private fun queryVehicleParam() {
        vehicleModel.vehicleParamList(vehicleId)
    }

    companion object {
        const val TAG = "ServeFragment"

        /**
         * Request codes that onActivityResult uses to tell the launched screens apart.
         */
        const val NOTIFY_REQUEST_CODE = 0x111
        const val SCAN_WIFI_REQUEST_CODE = 0x112
        const val SCAN_BLE_REQUEST_CODE = 0x113
        const val REQUEST_ENABLE_BT = 0x114

        /**
         * The argument keys must match those read by the lazy properties and onCreate;
         * bannerInfoJson is stored under the key "bannerIndex".
         */
        fun newInstance(
            vehicleId: String,
            vehicleCode: String,
            bannerInfoJson: String?,
            dbId: String?
        ): ServeFragment {
            val fragment = ServeFragment()
            val bundle = Bundle()
            bundle.putString("vehicleId", vehicleId)
            bundle.putString("vehicleCode", vehicleCode)
            bundle.putString("bannerIndex", bannerInfoJson)
            bundle.putString("dbId", dbId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
