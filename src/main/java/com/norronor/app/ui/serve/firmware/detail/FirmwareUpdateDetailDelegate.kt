/*
 * Runs the firmware update detail screen. It reads the OTA type and the version strings from the
 * launching intent and picks an order type from them. That order type decides the version label,
 * whether the update button shows, the status text and the finish text. Progress goes to the
 * progress bar, with a percentage label kept beside it. All view access goes through viewBinding,
 * so the content view must already exist.
 */
package com.norronor.app.ui.serve.firmware.detail

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.peugeotmotor.app.R
import com.selneren.app.databinding.FirmwareUpdateDetailActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate

import library.common.framework.ui.activity.view.AppDelegate

/**
 * 服务-固件更新详情页 界面代理类
 */
class FirmwareUpdateDetailDelegate : CommonTitleBarDelegate() {

    // 复用已缓存的绑定对象，否则通过反射调用 bind 绑定内容视图的第一个子视图
    val viewBinding: FirmwareUpdateDetailActivityBinding by lazy {
        val delegate: AppDelegate = this
        // The nullable cast turns a missing cached object into null, which triggers the reflective
        // bind below.
        var binding = delegate.viewBindingObj as FirmwareUpdateDetailActivityBinding?
        if (binding == null) {
            binding = FirmwareUpdateDetailActivityBinding::class.java
                .getMethod("bind", View::class.java)
                .invoke(null, delegate.content.getChildAt(0)) as FirmwareUpdateDetailActivityBinding
            // Storing the result means a later read of viewBindingObj returns this same binding
            // instead of binding again.
            delegate.viewBindingObj = binding
        }
        binding
    }

    private var otaType: String = ""
    private var latestVersion: String = ""//最新版本
    private var currentVersion: String = ""//当前版本
    private var previousVersion: String = ""//上个版本

    sealed class FirmwareOrderType {
        object FirmwareEmpty : FirmwareOrderType()//空 不显示立即更新
        object FirmwareUpdate : FirmwareOrderType()//立即更新方式
        object FirmwareRollback : FirmwareOrderType()//回滚
    }

    /**
     * Starts as FirmwareEmpty, and initWidget can only move it to FirmwareUpdate. Rollback texts
     * need FirmwareRollback assigned through this public var.
     */
    var curFirmwareOrderType: FirmwareOrderType = FirmwareOrderType.FirmwareEmpty

    override fun getContentLayoutId(): Int {
        return R.layout.firmware_update_detail_activity
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)

        // A missing otaType falls back to the default title string, and missing versions become
        // empty strings.
        otaType = intent.getStringExtra("otaType")
            ?: getString(R.string.serve_device_firmware_update)
        latestVersion = intent.getStringExtra("latestVersion") ?: ""
        currentVersion = intent.getStringExtra("currentVersion") ?: ""
        previousVersion = intent.getStringExtra("previousVersion") ?: ""

        // This is a plain string comparison, so "1.2" and "1.2.0" count as different and the
        // update button shows. Two empty versions leave FirmwareEmpty.
        if (currentVersion != latestVersion) {
            curFirmwareOrderType = FirmwareOrderType.FirmwareUpdate
        }

        // Runs after the order type is decided, because both the version label and the update
        // button read it.
        initView()
    }

    private fun initView() {
        setTitle(otaType)
        setInstallVersion()
        setButtonVisible()
    }


    //按钮是否可以点击，
    fun setButtonEnable(action: Boolean) {
        // Toggles both buttons together, even one that setButtonVisible has hidden.
        viewBinding.confirmation.isEnabled = action
        viewBinding.rollback.isEnabled = action
    }

    //按钮是否可见
    private fun setButtonVisible() {
        //回滚
        viewBinding.rollback.visibility =
            if (!TextUtils.isEmpty(previousVersion)) View.VISIBLE else View.GONE
        //立即更新
        viewBinding.confirmation.visibility =
            if (curFirmwareOrderType == FirmwareOrderType.FirmwareEmpty) View.GONE else View.VISIBLE
    }

    fun setVersionTitle() {
        // The when covers every sealed subclass, so a new order type needs a branch here.
        when (curFirmwareOrderType) {
            FirmwareOrderType.FirmwareEmpty -> {
                viewBinding.orderStatus.text =
                    getString(R.string.serve_firmware_no_new_version)
            }
            FirmwareOrderType.FirmwareUpdate -> {
                viewBinding.orderStatus.text =
                    getString(R.string.serve_firmware_find_new_version)
            }
            FirmwareOrderType.FirmwareRollback -> {
                viewBinding.orderStatus.text =
                    getString(R.string.serve_firmware_rollback_previous_version)
            }
        }
    }

    /**
     * 升级进度框显示
     */
    fun setProgressVisible() {
        viewBinding.orderTodo.visibility = View.VISIBLE
    }

    var progress: Int
        get() = viewBinding.progressBar.getProgress()
        /**
         * The JvmName keeps the generated setter from clashing with the setProgress(Int) function
         * below, and it routes through setProgress so the label and the bar stay in step.
         */
        @JvmName("assignProgress") set(value) = setProgress(value)

    /**
     * 设置进度
     */
    fun setProgress(progress: Int) {
        viewBinding.installRate.text =
            getString(R.string.serve_firmware_update_progress, progress)

        viewBinding.progressBar.progress = progress
    }

    //升级安装版本设置
    fun setInstallVersion() {
        // Only FirmwareRollback shows previousVersion. FirmwareEmpty also shows latestVersion.
        viewBinding.orderVersion.text =
            if (curFirmwareOrderType == FirmwareOrderType.FirmwareRollback)
                previousVersion
            else
                latestVersion
    }

    fun setSuccessState() {
        setProgress(100)
        // Replaces the percentage text that setProgress(100) just wrote, while the bar stays full.
        // Any type other than FirmwareUpdate, including FirmwareEmpty, gets the rollback-finish
        // text.
        viewBinding.installRate.text =
            if (curFirmwareOrderType == FirmwareOrderType.FirmwareUpdate)
                getString(R.string.serve_firmware_update_finish)
            else
                getString(R.string.serve_firmware_rollback_finish)
    }

}
