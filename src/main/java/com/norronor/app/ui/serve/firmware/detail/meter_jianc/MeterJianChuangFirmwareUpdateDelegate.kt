/*
 * Drives a screen that updates a meter's firmware in four parts. initWidget reads the latest
 * version, current version and path from the launching intent, then initView decides whether an
 * update is offered and fills two lists: the fixed update steps and one OTA row per part. Later,
 * callers use the public setters to report connection state, install progress and per-row state.
 * The progress label is always prefixed with the name of the row last put into PrepareState. Both
 * adapters attach themselves to their RecyclerViews the first time they are read, and every view
 * access goes through the lazy binding.
 */
package com.norronor.app.ui.serve.firmware.detail.meter_jianc

import android.content.Intent
import android.view.View

import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.peugeotmotor.app.R
import com.selneren.app.databinding.FirmwareUpdateMeterJianchuangActivityBinding
import com.norronor.app.api.responses.JianChuangOtaItem
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.base.util.StringUtil
import com.norronor.app.base.util.gone
import com.norronor.app.base.util.visible
import com.norronor.app.util.ScrollLinearLayoutManager

import java.io.File

/**
 * 固件更新视觉
 */
class MeterJianChuangFirmwareUpdateDelegate : CommonTitleBarDelegate() {
    private var currentVersion = ""
    private var versionPath = ""

    /**
     * Name of the row whose install progress is shown. setProgress puts it in front of the
     * progress text, and it changes whenever a row enters PrepareState.
     */
    private var currentUpdateFileName = ""

    /**
     * Written by setDeviceConnectState together with the label text, so other code can read the
     * last reported connection state.
     */
    var jiancServiceConnectState = false
    var jiancUpdateStep = 0

    private var latestVersion = ""

    sealed class FirmwareOrderType {
        object FirmwareEmpty : FirmwareOrderType()
        object FirmwareUpdate : FirmwareOrderType()
        object FirmwareUpdated : FirmwareOrderType()
    }

    /*下载的类型*/
    var currentOrderType: FirmwareOrderType = FirmwareOrderType.FirmwareEmpty

    /*用于显示和文件对应的type*/
    enum class FirmwareFileType(val type: Int) {
        CENTER(1),
        LEFT(2),
        RIGHT(3),
        MCU(4);
        companion object {
            /**
             * Linear search over the four entries by their number, so of(2) gives LEFT. Any number
             * outside 1..4 returns null.
             */
            fun of(t: Int): FirmwareFileType? {
                for (i in values()) {
                    if (i.type == t)
                        return i
                }
                return null
            }
        }
    }

    // Reuses the stored binding, otherwise binds the inflated content view and stores it
    val viewBinding: FirmwareUpdateMeterJianchuangActivityBinding by lazy {
        var binding = viewBindingObj as FirmwareUpdateMeterJianchuangActivityBinding?
        if (binding == null) {
            // Calls the generated static bind(View) by reflection on the first child of content,
            // so content must already hold the inflated layout when viewBinding is first read.
            binding = FirmwareUpdateMeterJianchuangActivityBinding::class.java
                .getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as FirmwareUpdateMeterJianchuangActivityBinding
            viewBindingObj = binding
        }
        binding
    }

    /*用于显示升级步骤*/
    val updateStepAdapter by lazy {
        FirmwareJianChuangUpdateStepAdapter(activity).apply {
            // Vertical scrolling is turned off on the layout manager. The divider builder then
            // adds 10dp gaps between steps but none after the last step.
            viewBinding.rvUpdateStep.layoutManager =
                ScrollLinearLayoutManager(activity).apply { setCanVerticalScroll(false) }
            viewBinding.rvUpdateStep.adapter = this
            val dividerBuilder = RecyclerViewDivider.with(activity)
            dividerBuilder.size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_10))
            dividerBuilder.asSpace()
            dividerBuilder.hideLastDivider()
            dividerBuilder.build().addTo(viewBinding.rvUpdateStep)
        }
    }

    val otaAdapter: FirmwareJianChuangOtaUpdateAdapter by lazy {
        FirmwareJianChuangOtaUpdateAdapter(activity).apply {
            // Set up like the step list, but without dividers.
            viewBinding.rvOtaUpdate.layoutManager =
                ScrollLinearLayoutManager(activity).apply { setCanVerticalScroll(false) }
            viewBinding.rvOtaUpdate.adapter = this
        }
    }

    private fun initOTAVersion() {
        // latestVersion is expected to hold four comma-separated parts in the order MCU, left,
        // right, center, and the rows are reordered to left, right, center, MCU. For example,
        // "m1,l2,r3,c4" gives rows l2, r3, c4, m1. Any other count, including an empty string
        // (which splits into one element), shows the error toast and leaves the list empty.
        val versionArray = latestVersion.split(",")
        if (versionArray.size == 4) {
            val otaItems =
                mutableListOf(
                    JianChuangOtaItem(
                        getString(R.string.serve_device_firmware_update_left),
                        versionArray[1],
                        FirmwareFileType.LEFT.type,
                        FirmwareJianChuangOtaUpdateAdapter.FirmwareStateType.PrepareState.state
                    ),
                    JianChuangOtaItem(
                        getString(R.string.serve_device_firmware_update_right),
                        versionArray[2],
                        FirmwareFileType.RIGHT.type,
                        FirmwareJianChuangOtaUpdateAdapter.FirmwareStateType.WaitState.state
                    ),
                    JianChuangOtaItem(
                        getString(R.string.serve_device_firmware_update_center),
                        versionArray[3],
                        FirmwareFileType.CENTER.type,
                        FirmwareJianChuangOtaUpdateAdapter.FirmwareStateType.WaitState.state
                    ),
                    JianChuangOtaItem(
                        getString(R.string.serve_device_firmware_update_mcu),
                        versionArray[0],
                        FirmwareFileType.MCU.type,
                        FirmwareJianChuangOtaUpdateAdapter.FirmwareStateType.WaitState.state
                    )
                )
            // Seeds the header from the first row, which is the only row starting in PrepareState,
            // so at zero the label reads that row's name followed by the wait-to-install text.
            setInstallVersion(otaItems[0].version)
            currentUpdateFileName = otaItems[0].name
            setProgress(0)
            otaAdapter.dataSource = otaItems

            otaAdapter.notifyDataSetChanged()
        } else {
            showToast(getString(R.string.serve_firmware_update_meter_recognition_error))
        }
    }

    fun setOtaUpdateIndex(index: Int) {
        // index is zero-based and is shown one-based over a fixed total of four, so 0 shows "1/4".
        viewBinding.tvOtaIndex.text = "${index + 1}/4"
    }

    fun setInstallVersion(newVersion: String) {
        viewBinding.tvInstallVersion.text = newVersion
    }

    /**
     * A blank current version, latest version or path, or a current version equal to the latest,
     * selects FirmwareUpdated, the no-new-version view. Otherwise it selects FirmwareEmpty, which
     * shows the new-version prompt. FirmwareUpdate is not chosen here and is only reached by
     * calling setFirmwareOrderType directly.
     */
    private fun setFirmwareState() {
        setFirmwareOrderType(
            if (StringUtil.isNullOrWhiteSpace(currentVersion)
                || StringUtil.isNullOrWhiteSpace(latestVersion) || StringUtil.isNullOrWhiteSpace(
                    versionPath
                )
                || currentVersion == latestVersion
            ) {
                FirmwareOrderType.FirmwareUpdated
            } else {
                FirmwareOrderType.FirmwareEmpty
            }
        )
    }

    /**
     * Records the type first, then switches panels. Empty shows the prepare panel. Update swaps to
     * the update panel and disables the download button. Updated hides both panels, the button and
     * the connection label.
     */
    fun setFirmwareOrderType(
        orderType: FirmwareOrderType
    ) {
        currentOrderType = orderType
        when (orderType) {
            FirmwareOrderType.FirmwareEmpty -> {
                viewBinding.tvVersionState.text = getString(R.string.serve_firmware_find_new_version)
                viewBinding.llPrepareUpdate.visible()
                viewBinding.llUpdateView.gone()
                viewBinding.tvConnectState.visible()

            }
            FirmwareOrderType.FirmwareUpdate -> {
                setDownloadButtonText(getString(R.string.serve_device_firmware_update_downloaded))
                setDownloadButtonEnable(false)
                viewBinding.tvConnectState.visible()

                viewBinding.llPrepareUpdate.gone()
                viewBinding.llUpdateView.visible()
            }
            FirmwareOrderType.FirmwareUpdated -> {
                viewBinding.tvVersionState.text = getString(R.string.serve_firmware_no_new_version)
                viewBinding.llPrepareUpdate.gone()
                viewBinding.llUpdateView.gone()
                viewBinding.btnDownload.gone()
                viewBinding.tvConnectState.gone()
            }
        }
    }

    fun setDownloadButtonText(text: String) {
        viewBinding.btnDownload.text = text
    }

    fun setDownloadButtonEnable(isEnable: Boolean) {
        viewBinding.btnDownload.isEnabled = isEnable
    }

    fun setDeviceConnectState(isConnect: Boolean) {
        jiancServiceConnectState = isConnect
        viewBinding.tvConnectState.text = if (isConnect) {
            getString(R.string.serve_device_connected)
        } else {
            getString(R.string.serve_device_unconnect)
        }
    }

    /**
     * The bar is set to 100 through setProgress, and the label is then overwritten with the finish
     * text, so the label loses the file-name prefix.
     */
    fun setSuccessState() {
        setProgress(100)
        viewBinding.tvInstallProgress.text = getString(R.string.serve_firmware_update_finish)
    }

    fun setProgress(progress: Int) {
        // A value of 0 gives the name plus the wait text. Any other value gives the name plus the
        // formatted progress string with that number, and the bar takes the same value.
        viewBinding.tvInstallProgress.text = "$currentUpdateFileName${
            if (progress == 0) {
                getString(R.string.serve_device_firmware_update_wait_install)
            } else {
                getString(R.string.serve_firmware_update_progress, progress)
            }
        }"
        viewBinding.pbInstallProgress.progress = progress
    }

    fun updateOtaAdapterState(
        index: Int,
        type: FirmwareJianChuangOtaUpdateAdapter.FirmwareStateType
    ) {
        // index is a position in the current row list and must be in range. Only the state number
        // changes, and the whole list is refreshed.
        otaAdapter.dataSource[index].state = type.state
        otaAdapter.notifyDataSetChanged()
        // Entering PrepareState moves the progress label to this row and resets it to zero.
        // Progress for the new row should therefore be reported only after this call.
        if (type == FirmwareJianChuangOtaUpdateAdapter.FirmwareStateType.PrepareState) {
            currentUpdateFileName = otaAdapter.dataSource[index].name
            setProgress(0)
        }
    }

    private fun initOtaStep() {
        updateStepAdapter.dataSource = getOtaStepString()
        updateStepAdapter.notifyDataSetChanged()
    }

    /**
     * index is a file type number such as LEFT.type (2), not a row position. The MCU part is
     * matched as a plain file whose name contains "MCU". The other three parts are matched as
     * subdirectories whose names contain the center, right or left character. The first match in
     * listFiles order is returned. The result is null when folder is not a directory or nothing
     * matches.
     */
    fun getJianChuangFileByIndex(folder: File, index: Int): File? {
        if (folder.isDirectory) {
            val files = folder.listFiles()
            files.forEach {
                if (index == FirmwareFileType.MCU.type && it.isFile) {
                    if (it.name.contains("MCU")) {
                        return it
                    }
                }
                if (index == FirmwareFileType.CENTER.type && it.isDirectory) {
                    if (it.name.contains("中")) {
                        return it
                    }
                }
                if (index == FirmwareFileType.RIGHT.type && it.isDirectory) {
                    if (it.name.contains("右")) {
                        return it
                    }
                }
                if (index == FirmwareFileType.LEFT.type && it.isDirectory) {
                    if (it.name.contains("左")) {
                        return it
                    }
                }
            }
        }
        return null
    }

    private fun initView() {
        setRightDrawable(R.drawable.icon_firmware_update_help)
        // Relies on the three strings that initWidget has already read, so the intent extras must
        // be stored before initView runs.
        setFirmwareState()
        setTitle(getString(R.string.serve_device_firmware_update))
        initOTAVersion()
        initOtaStep()

    }

    override fun getContentLayoutId(): Int {
        return R.layout.firmware_update_meter_jianchuang_activity
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        // A missing extra becomes an empty string. setFirmwareState treats that as blank and shows
        // no update, and initOTAVersion rejects it with the error toast.
        latestVersion = intent.getStringExtra("latestVersion") ?: ""
        currentVersion = intent.getStringExtra("currentVersion") ?: ""
        versionPath = intent.getStringExtra("versionPath") ?: ""
        initView()
    }

    fun getOtaStepString(): List<String> {
        // Seven fixed tip strings, listed in the order the step list shows them.
        return mutableListOf(
            getString(R.string.serve_device_firmware_update_tips_1),
            getString(R.string.serve_device_firmware_update_tips_2),
            getString(R.string.serve_device_firmware_update_tips_3),
            getString(R.string.serve_device_firmware_update_tips_4),
            getString(R.string.serve_device_firmware_update_tips_5),
            getString(R.string.serve_device_firmware_update_tips_6),
            getString(R.string.serve_device_firmware_update_tips_7)
        )
    }
}
