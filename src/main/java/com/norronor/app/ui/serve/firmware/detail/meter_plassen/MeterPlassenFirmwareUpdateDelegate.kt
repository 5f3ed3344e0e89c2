/*
 * Drives a firmware update screen. It reads the OTA type and version strings from the launching
 * intent, decides whether there is a newer version to install, and sets the title, version text,
 * update button and heading from that decision. The decision must be made before the button and
 * heading are set, because both read curFirmwareOrderType. The public progress and success setters
 * let callers report an update as it runs. getCommunicationIntent builds an intent for
 * CommunicationService that carries the app icon, the app name and the current activity's class
 * name.
 */
package com.norronor.app.ui.serve.firmware.detail.meter_plassen

import android.content.Intent
import android.view.View
import com.peugeotmotor.app.R
import com.selneren.app.databinding.FirmwareUpdateMeterPlassenActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.base.util.StringUtil
import com.norronor.comunication.wifi.CommunicationService

class MeterPlassenFirmwareUpdateDelegate:CommonTitleBarDelegate() {

    // Reuses the cached binding, otherwise binds the first child of the content view
    val viewBinding: FirmwareUpdateMeterPlassenActivityBinding by lazy {
        var binding = viewBindingObj as FirmwareUpdateMeterPlassenActivityBinding?
        if (binding == null) {
            binding = FirmwareUpdateMeterPlassenActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as FirmwareUpdateMeterPlassenActivityBinding
            viewBindingObj = binding
        }
        binding
    }


    /**
     * Each starts empty and is filled in initWidget from intent extras. A missing extra stays
     * empty, except otaType, which falls back to the generic firmware update title.
     */
    private var otaType:String=""
    private var latestVersion:String=""
    private var currentVersion:String=""
    private var versionPath:String=""

    override fun getContentLayoutId() = R.layout.firmware_update_meter_plassen_activity


    override fun initWidget(intent: Intent) {
        super.initWidget(intent)

        otaType=intent.getStringExtra("otaType")?:getString(R.string.serve_device_firmware_update)
        latestVersion=intent.getStringExtra("latestVersion")?:""
        currentVersion=intent.getStringExtra("currentVersion")?:""
        versionPath=intent.getStringExtra("versionPath")?:""

        initView()
    }

    /**
     * Starts as FirmwareEmpty, so the update button stays hidden until setFirmwareState finds a
     * different version.
     */
    var curFirmwareOrderType: FirmwareOrderType= FirmwareOrderType.FirmwareEmpty


    /**
     * setFirmwareState must run first, because setButtonVisible and setVersionTitle branch on the
     * state it sets.
     */
    private fun initView(){
        setFirmwareState()
        setTitle(otaType)
        setInstallVersion()
        setButtonVisible()
        setVersionTitle()
    }

    private fun setButtonVisible() {
        viewBinding.updateButton.visibility=if(curFirmwareOrderType== FirmwareOrderType.FirmwareEmpty) View.GONE else View.VISIBLE
    }

    private fun setFirmwareState() {
        // If any of the three strings counts as blank to StringUtil.isNullOrWhiteSpace, or the two
        // versions are equal, there is nothing to install. For example, current "1.2" and latest
        // "1.2" gives FirmwareEmpty, while "1.2" and "1.3" with a path gives FirmwareUpdate. The
        // check is plain string equality, not version ordering.
        val empty=StringUtil.isNullOrWhiteSpace(currentVersion) || StringUtil.isNullOrWhiteSpace(
            latestVersion) || StringUtil.isNullOrWhiteSpace(
            versionPath)
        curFirmwareOrderType=if(empty || ( currentVersion== latestVersion))  FirmwareOrderType.FirmwareEmpty else  FirmwareOrderType.FirmwareUpdate

    }
    fun getCommunicationIntent(): Intent {
        return Intent(activity, CommunicationService::class.java).apply {
            putExtra(
                "AppIcon",
                com.norronor.amap.R.mipmap.ic_launcher
            )
            putExtra(
                "AppName",
                getString(com.norronor.amap.R.string.app_name)
            )
            putExtra(
                "ActivityName",
                activity?.javaClass?.name
            )
        }
    }
    fun setVersionTitle(){
        when( curFirmwareOrderType){
            FirmwareOrderType.FirmwareEmpty->{
                viewBinding.tvVersionTitle.text=getString(R.string.serve_firmware_no_new_version)
            }
            FirmwareOrderType.FirmwareUpdate->{
                viewBinding.tvVersionTitle.text=getString(R.string.serve_firmware_find_new_version)
            }
        }
    }

    /**
     * Marks the update as finished: the bar goes to 100, the button and the per-file text are
     * hidden, and the progress label becomes the finish message.
     */
    fun setSuccessState(){
        setProgress(100)
        viewBinding.updateButton.visibility = View.GONE
        viewBinding.tvFileProgress.visibility = View.GONE
        viewBinding.tvProgress.text = getString(R.string.serve_firmware_update_finish)
    }

    fun setInstallVersion(){
        viewBinding.tvInstallVersion.text = latestVersion
    }
    fun setButtonEnable(enable:Boolean){
        viewBinding.updateButton.isEnabled = enable
    }

    fun setFileProgressVisible(){
        viewBinding.tvFileProgress.visibility = View.VISIBLE
    }
    /**
     * Puts fileName and progress into the per-file progress string; the text stays hidden until
     * setFileProgressVisible is called.
     */
    fun setFileProgress(fileName:String,progress:Int){
        viewBinding.tvFileProgress.text=getString(R.string.serve_firmware_file_update_progress,fileName,progress)
    }

    fun setProgressVisible(){
        viewBinding.layoutProgress.visibility = View.VISIBLE
    }
    /**
     * Sets the label and the bar from the same value, with no clamping here.
     */
    fun setProgress(progress:Int){
        viewBinding.tvProgress.text=getString(R.string.serve_firmware_update_progress,progress)
        viewBinding.progressBar.progress=progress
    }


    /**
     * FirmwareEmpty hides the button and shows the no-new-version heading; FirmwareUpdate shows
     * the button and the found-new-version heading.
     */
    sealed class FirmwareOrderType{
        object FirmwareEmpty:FirmwareOrderType()
        object FirmwareUpdate:FirmwareOrderType()
    }
}
