/*
 * Drives a firmware update or rollback for one device screen by screen, from the confirm dialog to
 * the success or failure dialog. After confirmation the device is first reset through
 * DeviceOtaModel, the progress bar is pushed to 30 while waiting, and only then is the update or
 * rollback request sent. The returned schedule id is polled for its state, and each state either
 * advances the bar, polls again, or triggers another reset. Progress, retry counters and the
 * schedule id are shared mutable fields, and every delayed step runs on one main-thread Handler.
 */
package com.norronor.app.ui.serve.firmware.detail

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.DialogFragment

import com.peugeotmotor.app.R
import com.norronor.app.api.responses.OTAUpdateResponse
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.base.dialog.KnowDialog
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.base.framework.InfoResult
import com.norronor.app.model.DeviceOtaModel
import com.norronor.app.model.enums.EquipmentFaultStateEnum

import library.common.framework.logic.ViewModelProviders

/**
 * description: 固件升级详情/固件版本回退
 */
class FirmwareUpdateDetailActivity : BaseActivity<FirmwareUpdateDetailDelegate>() {

    /**
     * Each launch extra falls back to an empty string when it is absent.
     */
    private val equCode: String by lazy { intent.getStringExtra("equCode") ?: "" }
    private val otaType: String by lazy { intent.getStringExtra("otaType") ?: "" }
    private val previousVersion: String by lazy { intent.getStringExtra("previousVersion") ?: "" }
    private val previousVersionId: String by lazy { intent.getStringExtra("previousVersionId") ?: "" }

    private val deviceOtaModel: DeviceOtaModel by lazy { ViewModelProviders.of(this, DeviceOtaModel::class.java) }
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Filled from a successful update or rollback response and used by every later state query.
     */
    private var scheduleId = ""
    /**
     * Consecutive Pending replies; any Success or Processing reply sets it back to zero.
     */
    private var pendingCount = 0
    /**
     * Counts failed rounds; the confirm path's first reset runs while it is 0, so a second failed
     * round reaches 2 and ends in the fail dialog.
     */
    private var resetCount = 0
    /**
     * Share of the bar still left for the device's own progress; the reset wait fills the first
     * 30, hence 100 - 70.
     */
    private var surplusProgress = 70

    override fun getDelegateClass(): Class<FirmwareUpdateDetailDelegate> = FirmwareUpdateDetailDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        setListeners()
        observeDeviceOtaUpdateLiveData()
        observeDeviceOtaUpdateState()
        observeOtaEquResetLiveData()
    }

    override fun onDestroy() {
        // Drops queued polls and progress ticks so none of them touch the views after the screen
        // is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * 固件回退
     */
    private fun deviceOTARollback() {
        deviceOtaModel.otaRollback(equCode, previousVersionId)
    }

    /**
     * 设备OTA升级
     */
    private fun deviceOTAUpdate() {
        deviceOtaModel.otaEquUpdate(equCode, otaType)
    }

    /**
     * 设备OTA升级信息/回退信息
     */
    private fun deviceOTAUpdateDetail() {
        deviceOtaModel.getOtaEquUpdateState(equCode, scheduleId)
    }

    private fun observeDeviceOtaUpdateLiveData() {
        observe(deviceOtaModel.otaUpdateLiveData) {
            handleOtaResult(it)
        }
        observe(deviceOtaModel.otaRollbackLiveData) {
            handleOtaResult(it)
        }
    }

    /**
     * Shared by update and rollback: success stores the schedule id and starts the state query,
     * failure re-enables the buttons so the user can try again.
     */
    private fun handleOtaResult(result: InfoResult<String>) {
        if (result.isSuccess) {
            result.data?.let {
                scheduleId = it
                deviceOTAUpdateDetail()
            }
        } else {
            viewDelegate.showToast(result.msg)
            viewDelegate.setButtonEnable(true)
        }
    }

    private fun observeDeviceOtaUpdateState() {
        observe(deviceOtaModel.otaUpdateStateLiveData) {
            if (it.isSuccess) {
                // A payload of another type is ignored without any UI change.
                val resp = it.data as? OTAUpdateResponse?
                resp?.let { response ->
                    when (EquipmentFaultStateEnum.of(response.state)) {
                        EquipmentFaultStateEnum.Success -> {
                            pendingCount = 0
                            setSuccessByOtaType()
                        }
                        EquipmentFaultStateEnum.Pending -> {
                            // Counted before polling so requestDeviceState can stop after the
                            // limit.
                            pendingCount++
                            requestDeviceState()
                        }
                        EquipmentFaultStateEnum.Processing -> {
                            pendingCount = 0
                            setProgressByOtaType(response.processRate)
                        }
                        EquipmentFaultStateEnum.Failed -> {
                            // A failed state bumps the retry count before asking for another
                            // reset, which may instead show the fail dialog.
                            resetProgressConfig()
                            otaEquReset()
                        }
                        else -> {
                            //DO NOTHING
                        }
                    }
                }
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
    }

    private fun observeOtaEquResetLiveData() {
        observe(deviceOtaModel.otaEquResetLiveData) {
            if (it.isSuccess) {
                startResetDelay()
            } else {
                viewDelegate.showToast(it.msg)
                viewDelegate.setButtonEnable(true)
            }
        }
    }

    private fun otaEquReset() {
        val count = resetCount
        // With resetCount at 0 or 1 a new reset is sent; at 2 the run is given up.
        if (count < 2) {
            deviceOtaModel.otaEquReset(equCode)
        } else {
            showFailDialog()
        }
    }

    private fun requestDeviceState() {
        // Up to ten Pending replies in a row are polled every 2 s; the eleventh counts as a failed
        // round.
        if (pendingCount <= 10) {
            handler.postDelayed({
                // While waiting on Pending, the bar creeps up by 1 per poll and the remaining
                // share shrinks with it, so later Processing rates are scaled onto what is left.
                if (pendingCount > 0) {
                    viewDelegate.progress = viewDelegate.progress + 1
                    surplusProgress = 100 - viewDelegate.progress
                }
                deviceOTAUpdateDetail()
            }, 2000)
        } else {
            resetProgressConfig()
            otaEquReset()
        }
    }

    private fun resetProgressConfig() {
        resetCount++
        pendingCount = 0
        // Freezes the current bar as the new base so a retry continues from it instead of jumping
        // back.
        surplusProgress = 100 - viewDelegate.progress
    }

    private fun setListeners() {
        viewDelegate.setOnClickListener({
            viewDelegate.curFirmwareOrderType = FirmwareUpdateDetailDelegate.FirmwareOrderType.FirmwareUpdate
            showConfirmDialog()
        }, R.id.btnUpdate)

        viewDelegate.setOnClickListener({
            viewDelegate.curFirmwareOrderType = FirmwareUpdateDetailDelegate.FirmwareOrderType.FirmwareRollback
            showConfirmDialog()
        }, R.id.btnRollback)
    }

    private fun setOtaSimcom() {
        // Read before the delay, so each tick adds to the value shown when it was scheduled.
        val progress = viewDelegate.progress
        handler.postDelayed({
            // Adds a fixed fifth of the remaining share each second; with surplusProgress at 70
            // that is 14, so from 30 the bar reaches 100 after five ticks.
            val increaseProgress = (surplusProgress * 0.1 * 2).toString().toDouble().toInt()
            val newProgress = progress + increaseProgress
            viewDelegate.progress = newProgress
            if (newProgress >= 100) {
                viewDelegate.setSuccessState()
                showSuccessDialog()
            } else {
                setOtaSimcom()
            }
        }, 1000)
    }

    private fun setProgressByOtaType(processRate: Int) {
        try {
            // Base already shown before device-reported progress; 30 when nothing has shifted it.
            val originProgress = 100 - surplusProgress
            if (otaType == "otaEsp") {
                // Scales the device's percentage onto the remaining share: rate 50 with 70 left
                // gives 35, so the bar shows 30 + 35 = 65.
                val increaseProgress = (processRate * 1.0 / 100 * surplusProgress).toString().toDouble().toInt()
                val newProgress = originProgress + increaseProgress
                viewDelegate.progress = newProgress
                if (newProgress >= 100) {
                    viewDelegate.setSuccessState()
                    showSuccessDialog()
                } else {
                    // Below 100 the device is queried again after the usual 2 s delay.
                    requestDeviceState()
                }
            } else {
                // Other OTA types ignore the reported rate and fill the bar on a timer instead.
                setOtaSimcom()
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    private fun setSuccessByOtaType() {
        // For "otaEsp" Success ends the run at once; other types first animate the bar to 100.
        if (otaType == "otaEsp") {
            viewDelegate.setSuccessState()
            showSuccessDialog()
        } else {
            setOtaSimcom()
        }
    }

    private fun showConfirmDialog() {
        ConfirmDialog.show(this)
                .setTitle(getString(R.string.common_tips))
                .setMessage(
                        if (viewDelegate.curFirmwareOrderType == FirmwareUpdateDetailDelegate.FirmwareOrderType.FirmwareUpdate) {
                            getString(R.string.serve_firmware_update_confirm_tips)
                        } else {
                            getString(R.string.serve_firmware_rollback_confirm_tips, previousVersion)
                        }
                )
                .setCancelText(getString(com.norronor.amap.R.string.common_cancel))
                .setConfirmText(getString(R.string.common_confirm))
                .setListener(object : ConfirmDialog.DialogListener {
                    override fun onCancel(dialog: DialogFragment) {
                        dialog.dismissAllowingStateLoss()
                    }

                    override fun onConfirm(dialog: DialogFragment) {
                        dialog.dismissAllowingStateLoss()
                        // The device is reset before any update or rollback request; the request
                        // itself follows from the reset observer.
                        otaEquReset()
                        viewDelegate.apply {
                            setProgressVisible()
                            setInstallVersion()
                            setVersionTitle()
                            // The buttons stay disabled until a request or reset fails.
                            setButtonEnable(false)
                        }
                    }
                })
    }

    private fun showFailDialog() {
        KnowDialog.show(this)
                .setMessage(
                        getString(
                                if (viewDelegate.curFirmwareOrderType == FirmwareUpdateDetailDelegate.FirmwareOrderType.FirmwareUpdate) {
                                    R.string.serve_firmware_update_fail
                                } else {
                                    R.string.serve_firmware_rollback_fail
                                }
                        )
                )
                .setCheckListener {
                    // Acknowledging the failure closes the screen without setting a result.
                    finish()
                }
    }

    private fun showSuccessDialog() {
        ConfirmDialog.show(this).setMessage(
                getString(
                        if (viewDelegate.curFirmwareOrderType == FirmwareUpdateDetailDelegate.FirmwareOrderType.FirmwareUpdate) {
                            R.string.serve_firmware_update_success
                        } else {
                            R.string.serve_firmware_rollback_success
                        }
                )
        )
                .setCancelText(getString(com.norronor.amap.R.string.common_cancel))
                .setConfirmText(getString(R.string.common_confirm))
                .setListener(object : ConfirmDialog.DialogListener {
                    override fun onCancel(dialog: DialogFragment) {
                        dialog.dismissAllowingStateLoss()
                    }

                    override fun onConfirm(dialog: DialogFragment) {
                        dialog.dismissAllowingStateLoss()
                        // RESULT_OK is set only here, so the caller sees it only after a finished
                        // update or rollback the user confirmed.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                })
    }

    private fun startResetDelay() {
        handler.postDelayed({
            val currentProgress = viewDelegate.progress
            // Adds 3 every 2 s until the bar reaches 30; from 0 that takes ten ticks, about 20 s,
            // before the request is sent.
            if (currentProgress < 30) {
                viewDelegate.progress = currentProgress + 3
                startResetDelay()
            } else if (viewDelegate.curFirmwareOrderType == FirmwareUpdateDetailDelegate.FirmwareOrderType.FirmwareUpdate) {
                deviceOTAUpdate()
            } else {
                deviceOTARollback()
            }
        }, 2000)
    }

    companion object {
        @JvmStatic
        fun start(context: Activity, requestCode: Int, equCode: String, otaType: String,
                  latestVersion: String, currentVersion: String, previousVersionId: String?, previousVersion: String?) {
            val intent = Intent(context, FirmwareUpdateDetailActivity::class.java)
            intent.putExtra("equCode", equCode)
            intent.putExtra("otaType", otaType)
            intent.putExtra("latestVersion", latestVersion)
            intent.putExtra("currentVersion", currentVersion)
            intent.putExtra("previousVersion", previousVersion)
            intent.putExtra("previousVersionId", previousVersionId)
            // Started for a result so the caller can react to RESULT_OK after success.
            context.startActivityForResult(intent, requestCode)
        }
    }
}
