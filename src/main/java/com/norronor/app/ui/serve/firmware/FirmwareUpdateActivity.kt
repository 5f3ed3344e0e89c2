/*
 * Shows the firmware versions available for a vehicle's modules and sends a tapped entry to a
 * supplier-specific update screen. On creation it binds CommunicationService. If the device is
 * online, a single worker thread sends command 253 up to three times and waits for a reply whose
 * first byte is -4; that reply is parsed into device info for the delegate. Whether a reply
 * arrives, the retries run out or the device is offline, the version list is then requested from
 * DeviceOtaModel, and its LiveData result fills the list. The listener, the worker thread and the
 * binding are released in onDestroy.
 */
package com.norronor.app.ui.serve.firmware

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.text.TextUtils
import android.view.View

import com.peugeotmotor.app.R
import com.norronor.Dictionaries
import com.norronor.app.api.responses.OTAVersionListResponse
import com.norronor.app.api.responses.OtaHistoryVersion
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.DeviceOtaModel
import com.norronor.app.model.enums.SupplierTypeEnum
import com.norronor.app.model.observable.DeviceWifiConnectedLiveData
import com.norronor.app.ui.serve.firmware.detail.FirmwareUpdateDetailActivity
import com.norronor.app.ui.serve.firmware.detail.meter_jianc.MeterJianChuangFirmwareUpdateActivity
import com.norronor.app.ui.serve.firmware.detail.meter_plassen.MeterPlassenFirmwareUpdateActivity
import com.norronor.app.util.DictionariesUtils
import com.norronor.common.DeviceConfig
import com.norronor.comunication.wifi.CommunicationService
import com.norronor.emuns.ProductModelEnum


import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 固件升级页面
 */
class FirmwareUpdateActivity : BaseActivity<FirmwareUpdateDelegate>() {

    /**
     * Set only while bound and cleared on disconnection, so every use here goes through a ?. call.
     */
    private var communicationService: CommunicationService? = null
    /**
     * Held so the same listener instance can be removed later; null means none is registered.
     */
    private var onRecvSpecialCmdListener: CommunicationService.OnRecvSpecialCmdListener? = null

    /**
     * A missing extra yields an empty string; reading it lazily means the intent is accessed only
     * after the activity is set up.
     */
    private val equCode: String by lazy {
        intent.getStringExtra("equCode") ?: ""
    }

    /**
     * Compared with DeviceWifiConnectedLiveData before any update starts, and used as the key for
     * the server version query.
     */
    private val vehicleId: String by lazy {
        intent.getStringExtra("vehicleId") ?: ""
    }

    private val deviceOtaModel: DeviceOtaModel by lazy {
        ViewModelProviders.of(this, DeviceOtaModel::class.java)
    }

    override fun getDelegateClass(): Class<FirmwareUpdateDelegate> {
        return FirmwareUpdateDelegate::class.java
    }

    override fun onCreate() {
        super.onCreate()

        setListListener()
        observeDeviceVersionLiveData()
        bindCommunicationService()
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown stops new tasks but lets a running retry loop finish; the listener is removed
        // before unbinding, while the service reference is still set.
        threadPool.shutdown()
        removeRecvSpecialCmdListener()
        unbindService(serviceConnection)
    }

    private fun bindCommunicationService() {
        bindService(viewDelegate.communicationIntent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    private fun checkDeviceVersion() {
        // The result arrives through otaVersionListLiveData, observed in
        // observeDeviceVersionLiveData; this is called from the worker thread as well as from the
        // receive callback.
        deviceOtaModel.otaEquListByVehicleId(vehicleId)
    }

    /**
     * 移除回调
     */
    private fun removeRecvSpecialCmdListener() {
        // Removes only when a listener exists, so a second call, from the callback and then from
        // onDestroy, does nothing.
        onRecvSpecialCmdListener?.let {
            communicationService?.removeRecvSpecialCmdListener(it)
            onRecvSpecialCmdListener = null
        }
    }


    private fun observeDeviceVersionLiveData() {

        observe(deviceOtaModel.otaVersionListLiveData) {
            // Progress shown by startDeviceInfoByCommunicationService is hidden here on any
            // outcome; a successful response with null or empty data shows the empty state instead
            // of the list.
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                if (it.data.isNullOrEmpty()) {
                    viewDelegate.showLoadEmpty()
                } else {
                    viewDelegate.setDeviceOtaVersionData(it.data)
                }
            } else {
                viewDelegate.showToast(it.msg)
            }
        }

    }

    private fun setListListener() {
        viewDelegate.viewBinding.recyclerView.addOnItemTouchListener(object : SimpleRecyclerClickListener() {
            override fun onItemClick(view: View, position: Int) {

                val data = viewDelegate.adapter.getItem(position)
                // The supplier code picks the update flow; codes that map to neither PLS nor JIANC
                // only get a notice.
                when (SupplierTypeEnum.of(data.supplierCode)) {
                    SupplierTypeEnum.PLS -> {
                        // The phone must be on the device's Wi-Fi, recorded as the vehicleId. With
                        // no vehicleId extra both sides could be empty strings and compare equal,
                        // so the isEmpty test is what rejects that case.
                        if (TextUtils.isEmpty(DeviceWifiConnectedLiveData.value) || DeviceWifiConnectedLiveData.value != vehicleId) {
                            viewDelegate.showToast(getString(R.string.serve_connect_device_wifi_tips))
                            return
                        }

                        //校验模块版本是否匹配
                        if (viewDelegate.isVerifyPlassenDevice(data)) {
                            // Only the first value of fileMap, in the map's iteration order, is
                            // passed on; a null or empty map gives an empty string.
                            val fileList: String = if (!data.fileMap.isNullOrEmpty()) {
                                data.fileMap.values.first()
                            } else {
                                ""
                            }
                            MeterPlassenFirmwareUpdateActivity.start(this@FirmwareUpdateActivity, 0, data.equipmentCode, data.otaType, data.latestVersion, data.currentVersion, fileList)
                        } else {
                            viewDelegate.showToast(getString(R.string.serve_firmware_update_mismatching))
                        }
                    }

                    SupplierTypeEnum.JIANC -> {
                        if (TextUtils.isEmpty(DeviceWifiConnectedLiveData.value) || DeviceWifiConnectedLiveData.value != vehicleId) {
                            viewDelegate.showToast(getString(R.string.serve_connect_device_wifi_tips))
                            return
                        }

                        //校验模块版本是否匹配
                        if (viewDelegate.isVerifyJianChuangDevice(data)) {
                            val fileList: String = if (!data.fileMap.isNullOrEmpty()) {
                                data.fileMap.values.first()
                            } else {
                                ""
                            }
                            MeterJianChuangFirmwareUpdateActivity.start(this@FirmwareUpdateActivity, 0, data.latestVersion
                                , data.currentVersion, fileList)

                            // Runs after the update screen is launched; when no service is bound,
                            // the click handler returns here.
                            communicationService?.releaseWifi() ?: return

                        } else {
                            viewDelegate.showToast(getString(R.string.serve_firmware_update_mismatching))
                        }
                    }

                    else -> {
                        viewDelegate.showToast("尚未对接")
                    }

                }
            }
        })
    }

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast assumes the binder comes from CommunicationService in this process.
            communicationService = (service as CommunicationService.LocalBinder).getService()
            //已经连接
            if (communicationService?.deviceIsOnline() == true) {
                //设置接收缓冲区
                communicationService?.setRet_buffer(retBuffer)
                //没有开启服务，就开启下服务
                if (communicationService?.getServiceRunStatus() == false) {
                    // Starting the service as well as binding it keeps it running apart from this
                    // activity's binding.
                    startService(viewDelegate.communicationIntent)
                }
                startDeviceInfoByCommunicationService()
            } else {
                //无法获取相关信息
                checkDeviceVersion()
            }
        }

        override fun onServiceDisconnected(className: ComponentName) {
            communicationService = null
        }
    }

    /**
     * Written by the receive callback and read by the worker loop on another thread; volatile
     * makes the loop see the update.
     */
    @Volatile
    private var isGetDeviceSuccess = false

    /**
     * Only ever incremented, so the three attempts are shared across every call of
     * startDeviceInfoByCommunicationService in this activity.
     */
    private var retryCount = 0

    private val maxRetryCount = 3

    private val retBuffer = ByteArray(0x2800)
    /**
     * A single thread keeps retry loops from running at the same time.
     */
    private var threadPool: ExecutorService = Executors.newSingleThreadExecutor()

    //通过通信服务请求设备信息，超过重试次数后直接查询版本
    private fun startDeviceInfoByCommunicationService() {
        viewDelegate.showProgress(getString(R.string.common_loading))
        // Reusing the existing instance avoids registering a second listener object on later
        // calls.
        if (onRecvSpecialCmdListener == null) {
            onRecvSpecialCmdListener = RecvSpecialCmdListener()
        }
        communicationService?.addOnRecvSpecialCmdListener(onRecvSpecialCmdListener!!)
        threadPool.execute(Runnable {
            try {
                var datas = ByteArray(1)
                // Short-circuit order means retryCount grows only while the device is online and
                // no info has arrived. From 0, the checks 0<3, 1<3 and 2<3 pass, so command 253 is
                // sent three times with a one-byte zero payload, about a second apart, before 3<3
                // ends the loop.
                while (communicationService?.deviceIsOnline() == true && !isGetDeviceSuccess && retryCount++ < maxRetryCount) {
                    communicationService?.Trans_Ins(253, datas, datas.size, false)
                    viewDelegate?.waitSleep(1000L)
                }
                // If the reply came, the listener has already requested the version list, so this
                // fallback runs only when it did not.
                if (!isGetDeviceSuccess) {
                    checkDeviceVersion()
                }
            } catch (ie: Exception) {
                ie.printStackTrace()
            }
        })
    }

    inner class RecvSpecialCmdListener : CommunicationService.OnRecvSpecialCmdListener {

        /**
         * Only frames whose first byte is -4 count as device info; others are ignored and the
         * listener stays registered.
         */
        override fun OnRecvSpecialCmd(cmd: Int, length: Int, bytes: ByteArray?) {
            //解析设备信息
            if (bytes != null
                    && bytes.isNotEmpty()
                    && bytes[0] == (-4).toByte()) {
                // The configured device model chooses the parser: the BiaoZhi_Pulsion_200 model
                // uses the JianChuang format and every other model uses the Dictionaries one.
                // Delegate updates are posted to the UI thread.
                if (DeviceConfig.getInstance().wifiConfig.deviceModel == ProductModelEnum.BiaoZhi_Pulsion_200.model) {

                    val deviceInfo = DictionariesUtils.parseJianChuangDeviceInfo(bytes, length)
                    runOnUiThread {
                        viewDelegate.acquireJianChuangDeviceInfo(deviceInfo)
                    }
                } else {
                    val deviceInfo = Dictionaries.parseDeviceInfo(bytes, length)
                    runOnUiThread {
                        viewDelegate.acquirePlassenDeviceInfo(deviceInfo)
                    }
                }
                // Setting the flag stops the retry loop at its next check, and the listener
                // removes itself so later frames are not parsed again.
                isGetDeviceSuccess = true
                checkDeviceVersion()
                removeRecvSpecialCmdListener()
            }
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Child update screens report RESULT_OK to close this list as well.
        if (resultCode == RESULT_OK) {
            //子页面返回成功结果时关闭本页面
            finish()
        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context, equCode: String, vehicleId: String) {
            // The extra keys must match those read by the equCode and vehicleId delegates.
            val intent = Intent(context, FirmwareUpdateActivity::class.java)
            intent.putExtra("equCode", equCode)
            intent.putExtra("vehicleId", vehicleId)
            context.startActivity(intent)
        }
    }

    private fun toTboxUpdateDetail(param: OTAVersionListResponse) {
        var versionId: String? = null
        var version: String? = null
        // Finds history entries whose versionNo equals previousVersion and takes the first match's
        // id and number; with no match or no history, both stay null. Missing response fields are
        // passed on as empty strings.
        param.historyList?.filter {
            (it as OtaHistoryVersion).versionNo == param.previousVersion
        }?.let {
            if (it.isNotEmpty()) {
                versionId = it[0].id
                version = it[0].versionNo
            }
        }

        FirmwareUpdateDetailActivity.start(this, 0, equCode, param.otaType ?: "", param.latestVersion ?: "", param.currentVersion ?: ""
            , versionId, version)
    }

}
