/*
 * Runs a camera scan screen that is started for a result and hands back a "code" extra. The bundle
 * onCreate asks for camera permission. Only when permission is granted does it set up the scan
 * view and register the scan callback. The no-argument onCreate wires the back button, the
 * keyboard input and the product config observer. Each scan or typed value is checked according to
 * the ScanTypeEnum passed in by start. Wi-Fi and BLE scans may first fetch a product config
 * through VehicleModel, and the observer then finishes the screen.
 */
package com.norronor.app.ui.serve.scan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import com.peugeotmotor.app.R
import com.norronor.app.base.dialog.KnowDialog
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.VehicleModel
import com.norronor.app.model.enums.ScanTypeEnum
import com.norronor.app.util.DeviceSharedPreferenceManager
import com.norronor.app.util.regex.FieldVerifyUtil
import com.norronor.common.DeviceConfig
import com.norronor.util.YMLogUtils
import lib.permission.core.PermissionCallback
import lib.permission.core.PermissionRequest
import lib.permission.core.alert.PermissionRationale
import java.util.Locale
import library.common.framework.logic.ViewModelProviders

class QrCodeActivity : BaseActivity<QrCodeDelegate>() {
    @JvmField
    val TAG = "QrCodeActivity"
    /**
     * The cast throws if the extra is missing, so callers should open this screen through start.
     * The value is first read when a scan result is handled.
     */
    private val scanTypeEnum: ScanTypeEnum by lazy { intent.getSerializableExtra("scanTypeEnum") as ScanTypeEnum }
    private val vehicleModel: VehicleModel by lazy { ViewModelProviders.of(this, VehicleModel::class.java) }
    /**
     * Becomes true only after permission is granted. The keyboard path and the dialog check it
     * before pausing or resuming scanning, because without it the scan view was never set up.
     */
    private var scanViewInitialized = false


    override fun getDelegateClass(): Class<QrCodeDelegate> = QrCodeDelegate::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkPermissionAndStartCamera(savedInstanceState)
    }

    private fun checkPermissionAndStartCamera(savedInstanceState: Bundle?) {
        val permission = PermissionRequest()
        permission.permissions = arrayOf(Manifest.permission.CAMERA)
        permission.rationale = PermissionRationale(
            getString(com.norronor.amap.R.string.permission_title_camera),
            getString(com.norronor.amap.R.string.permission_title_camera_scan_desc)
        )
        val callback = object : PermissionCallback() {
            override fun onPermissionsAccess(requestCode: Int) {
                super.onPermissionsAccess(requestCode)

                // The scan view is set up before setOnResultCallback runs, because that method
                // registers on viewDelegate.remoteView. When permission is dismissed, nothing here
                // sets up scanning.
                viewDelegate.initScanView(savedInstanceState)
                scanViewInitialized = true
                setOnResultCallback()
            }

            override fun onPermissionsDismiss(requestCode: Int, permissions: MutableList<String>) {
                super.onPermissionsDismiss(requestCode, permissions)
            }
        }
        permission.callback = callback
        callback.setEasyPermission(permission)
        permission.request()
    }

    override fun onCreate() {
        super.onCreate()
        setListeners()
        setEditTextListener()
        observeProductConfigLiveData()
    }

    private fun setListeners() {
        viewDelegate.setOnClickListener(View.OnClickListener {
            finish()
        }, com.norronor.amap.R.id.v_left)
    }

    /**
     * Only the Done action is handled. Input is uppercased first, so lowercase typing passes the
     * same isVinCode check as a scan. Empty input still consumes the action, while any other
     * action returns false so it gets default handling.
     */
    private fun setEditTextListener() {
        viewDelegate.viewBinding.b.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (viewDelegate.getInputText().isNotEmpty()) {
                    val str = viewDelegate.getInputText().uppercase(Locale.getDefault())
                    if (FieldVerifyUtil.isVinCode(str))
                        setResultCallback(str)
                    else {
                        if (scanViewInitialized) viewDelegate.pauseContinuouslyScan()
                        showBindVehicleDialog()
                    }
                }
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun setOnResultCallback() {
        viewDelegate.remoteView.setOnResultCallback { result ->
            //check if the result is valid
            if (result != null && result.isNotEmpty() && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                val qrContent: String = result[0].originalValue!!

                viewDelegate.vibrate()
                // Scanning is paused before dispatch, so no further results arrive while this one
                // is processed. The error paths resume it.
                viewDelegate.pauseContinuouslyScan()
                viewDelegate.setResult(qrContent)

                onScanResultCallback(qrContent)
            }
        }
    }

    private fun observeProductConfigLiveData() {
        // This fires after queryProductConfig. The config is saved only on success with data. The
        // screen finishes with an empty code in every case, so the caller does not get the scanned
        // text on this path.
        observe(vehicleModel.productConfigLiveData) { result ->
            viewDelegate.hideProgress()
            if (result.isSuccess()) {
                result.data?.apply {
                    viewDelegate.saveProductConfig(this)
                }
            }
            setResultCallback("")
        }
    }

    private fun showBindVehicleDialog() {
        // The dialog cannot be closed by touching outside it. Confirming it resumes scanning, but
        // only if the scanner was set up.
        KnowDialog.show(this)
            .setCanceledOnTouchOutside(false)
            .setMessage(getString(R.string.serve_qrcode_error_bind_vehicle_tips))
            .setCheckListener {
                if (scanViewInitialized) viewDelegate.resumeContinuouslyScan()
            }
    }

    /**
     * Finishes with RESULT_OK even when code is empty or null.
     */
    private fun setResultCallback(code: String?) {
        Intent().apply {
            putExtra("code", code)
            setResult(Activity.RESULT_OK, this)
            finish()
        }
    }

    private fun onScanResultCallback(scanResult: String) {
        // Any exception, including a missing required map key hit by !!, ends in the error toast
        // and resumes scanning instead of crashing.
        try {
            YMLogUtils.writeLog(TAG, "scan result is ${scanResult}")
            var result = scanResult
            when (scanTypeEnum) {
                // The parsed map needs wifi_name, wifi_pwd, wifi_mac and device_id, while model
                // may be absent. If a product config is already cached for the model in
                // DeviceConfig's wifiConfig, the raw scan text is returned at once. Otherwise the
                // config is fetched first.
                ScanTypeEnum.ScanWifiConfig -> {
                    //解析WiFi二维码信息获取到wifi名称和密码
                    val map = viewDelegate.parseWifiUrl(result)
                    if (map == null) {
                        qrCodeErrorToast()
                    } else {
                        viewDelegate.setWifiConfig(
                            map["wifi_name"]!!,
                            map["wifi_pwd"]!!,
                            map["wifi_mac"]!!,
                            map["device_id"]!!,
                            map["model"]
                        )
                        DeviceSharedPreferenceManager.instance.getDeviceProductConfig(DeviceConfig.getInstance().wifiConfig.deviceModel)?.run {
                            setResultCallback(result)
                        } ?: run {
                            queryProductConfig(DeviceConfig.getInstance().wifiConfig.deviceModel)
                        }
                    }
                }
                // Works like the Wi-Fi branch, but requires ble_mac, ble_pwd and device_id and
                // looks up the model in DeviceConfig's bleConfig.
                ScanTypeEnum.ScanBleConfig -> {
                    //解析蓝牙二维码信息获取到蓝牙名称和密码
                    val map = viewDelegate.parseBleUrl(result)
                    if (map == null) {
                        qrCodeErrorToast()
                    } else {
                        viewDelegate.setBleConfig(
                            map["ble_mac"]!!,
                            map["ble_pwd"]!!,
                            map["device_id"]!!,
                            map["model"]
                        )
                        DeviceSharedPreferenceManager.instance.getDeviceProductConfig(DeviceConfig.getInstance().bleConfig.deviceModel)?.run {
                            setResultCallback(result)
                        } ?: run {
                            queryProductConfig(DeviceConfig.getInstance().bleConfig.deviceModel)
                        }
                    }
                }
                ScanTypeEnum.ScanVehicleConfig -> {
                    // Uppercased for the same VIN check as typed input. No initialization check is
                    // needed before pausing, since a scan result means the scanner exists.
                    result = result.uppercase(Locale.getDefault())
                    if (FieldVerifyUtil.isVinCode(result)) {
                        setResultCallback(result)
                    } else {
                        viewDelegate.pauseContinuouslyScan()
                        showBindVehicleDialog()
                    }
                }
                // Returns the scanned text unchanged, with no parsing.
                ScanTypeEnum.ScanDirect -> {
                    setResultCallback(result)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            qrCodeErrorToast()
        }
    }

    /**
     * A null model shows the error toast and resumes scanning. Otherwise the progress indicator
     * stays up until the observer set up in observeProductConfigLiveData hides it.
     */
    private fun queryProductConfig(model: String?) {
        model?.apply {
            viewDelegate.showProgress(null)
            vehicleModel.productConfig(this)
        } ?: run {
            qrCodeErrorToast()
        }
    }

    /**
     * Resuming scanning lets the user try again after a bad code.
     */
    private fun qrCodeErrorToast() {
        viewDelegate.showToast(getString(R.string.serve_qrcode_error_tips))
        viewDelegate.resumeContinuouslyScan()
    }

    companion object {
        fun start(context: Activity, requestCode: Int, scanTypeEnum: ScanTypeEnum) {
            val intent = Intent(context, QrCodeActivity::class.java)
            // The key must match the one read by the scanTypeEnum lazy property.
            intent.putExtra("scanTypeEnum", scanTypeEnum)
            context.startActivityForResult(intent, requestCode)
        }

        const val SCAN_FRAME_SIZE: Int = 300
    }
}
