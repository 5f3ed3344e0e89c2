/*
 * Merges the server's OTA version list with firmware versions that connected devices report as
 * JSON payloads, and shows the result. setDeviceOtaVersionData stores the list and drops PLS
 * entries whose hardware version differs from the reported one. setUpdateDeviceConfig then writes
 * the device versions into the matching entries. Entries whose current version differs from the
 * latest are counted for the header, and the adapter gets the filtered list. Payloads and the list
 * may arrive in either order, because once the list has been merged each payload re-runs the
 * merge.
 */
package com.norronor.app.ui.serve.firmware

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.peugeotmotor.app.R
import com.selneren.app.databinding.FirmwareUpdateActivityBinding
import com.norronor.app.api.responses.OTAVersionListResponse
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.base.framework.load.BaseLoadHelper
import com.norronor.app.model.enums.SupplierTypeEnum
import com.norronor.comunication.wifi.CommunicationService
import com.norronor.emuns.ProductModelEnum
import com.norronor.lcomponent.BaseFun
import com.norronor.util.YMLogUtils
import org.json.JSONObject

/*
* 固件检测更新
 */
class FirmwareUpdateDelegate : CommonTitleBarDelegate() {

    private val TAG = "FirmwareUpdateDelegate"

    /**
     * Stays false until the first list merge, so device payloads that arrive earlier only store
     * their versions.
     */
    private var dataIsRefreshed: Boolean = false

    // The server's list as it came, so a re-merge can bring back entries an earlier merge dropped
    private var otaVersionList: List<OTAVersionListResponse> = ArrayList()

    // Reuses the binding cached on the delegate, otherwise binds the first content child reflectively and caches it
    val viewBinding: FirmwareUpdateActivityBinding by lazy {
        var binding = viewBindingObj as FirmwareUpdateActivityBinding?
        if (binding == null) {
            binding = FirmwareUpdateActivityBinding::class.java.getMethod("bind", View::class.java)
                    .invoke(null, content.getChildAt(0)) as FirmwareUpdateActivityBinding
            viewBindingObj = binding
        }
        binding
    }


    /**
     * The first access also attaches a layout manager and this adapter to recyclerView, which
     * happens at the first merge's setDataSource call.
     */
    val adapter: FirmwareUpdateAdapter by lazy {
        FirmwareUpdateAdapter(activity).also {
            viewBinding.recyclerView.layoutManager = LinearLayoutManager(activity)
            viewBinding.recyclerView.adapter = it
        }
    }


    //极电车辆的版本
    private var plassenModeNumber: String? = null
    /**
     * A PLS entry survives the merge only when its hwVersionNo equals this value. While it is
     * null, only PLS entries with a null hwVersionNo remain.
     */
    private var plassenHardWare: String? = null
    private var plassenArmVersion: String? = null

    //剑创 仪表版本
    private var jianChuangMcuVersion: String? = null

    override fun getContentLayoutId(): Int = R.layout.firmware_update_activity

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(R.string.serve_device_firmware_update)
    }

    /**
     * The load helper wraps viewBinding.a.
     */
    override fun getLoadViewHelper(view: View): BaseLoadHelper {
        return object : BaseLoadHelper(viewBinding.a,activity){
            override fun emptyView(text: String?, iconRes: Int, buttonText: String?, buttonRes: Int, listener: View.OnClickListener?): View {
                // Every argument is ignored, and the same empty layout is inflated without a
                // parent each time.
                return LayoutInflater.from(this@FirmwareUpdateDelegate.activity).inflate(R.layout.device_ota_update_list_empty,null)
            }
        }
    }

    /**
     * 组合设备配置
     */
    private fun setUpdateDeviceConfig(list: List<OTAVersionListResponse>) {
        //极电配置
        val listplassen = ArrayList<OTAVersionListResponse>()
        // Only the first entry that matches supplier, model and hardware gets the version. The
        // write goes into the response object itself, which otaVersionList also holds.
        list.forEach { version -> if (isVerifyPlassenDevice(version)) listplassen.add(version) }
        if (listplassen.isNotEmpty()) {
            val version = listplassen[0]
            // If no payload has reported d_04 yet, this sets currentVersion to null, so the entry
            // is left out of the update count.
            version.currentVersion = plassenArmVersion
        }
        //剑创配置
        val lisJianChuang = ArrayList<OTAVersionListResponse>()
        // Matching uses deviceCode alone, and again only the first match is written.
        list.forEach { version -> if (isVerifyJianChuangDevice(version)) lisJianChuang.add(version) }
        if (lisJianChuang.isNotEmpty()) {
            val version = lisJianChuang[0]
            version.currentVersion = jianChuangMcuVersion
        }
    }

    /**
     * 设置 剑创 电机设备 接收到的负载
     */
    fun acquireJianChuangDeviceInfo(jsonObject: JSONObject) {
        //设备固件版本
        if (jsonObject.has("d_03")) {
            // A non-String value under d_03 makes this cast throw. An absent key keeps the
            // previous version.
            jianChuangMcuVersion = jsonObject["d_03"] as String
        }
        if (dataIsRefreshed) {
            // Re-merges the server's whole list; the merge filters it again and rewrites the
            // current versions, so it can be repeated.
            val listSource = otaVersionList
            setDeviceOtaVersionData(listSource)
        }
        YMLogUtils.writeLog(TAG, "meter version jianChuangMcuVersion is $jianChuangMcuVersion")
    }

    /**
     * 获取极电设备的信息
     */
    fun acquirePlassenDeviceInfo(jsonObject: JSONObject) {
        //设备型号
        if (jsonObject.has("d_01")) {
            // Each field is parsed as an Int before formatting, so a non-numeric string throws
            // NumberFormatException. Absent keys keep earlier values.
            plassenModeNumber = BaseFun.GetVerString((jsonObject["d_01"] as String).toInt())
        }
        //硬件版本
        if (jsonObject.has("d_02")) {
            plassenHardWare = BaseFun.GetVerString((jsonObject["d_02"] as String).toInt())
        }
        //设备固件版本
        if (jsonObject.has("d_04")) {
            plassenArmVersion = BaseFun.GetVerString((jsonObject["d_04"] as String).toInt())
        }
        if (dataIsRefreshed) {
            val listSource = otaVersionList
            setDeviceOtaVersionData(listSource)
        }
        YMLogUtils.writeLog(TAG, "meter version armVersion is $plassenArmVersion, mode is $plassenModeNumber, hardWare is $plassenHardWare")
    }

    /**
     * Blocks the calling thread. An interrupt ends the wait early and is only printed.
     */
    fun waitSleep(millis: Long) {
        try {
            Thread.sleep(millis)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * A new Intent is built on every access, carrying the icon, app name and the current
     * activity's class name.
     */
    val communicationIntent: Intent
        /**
         * 启动 CommunicationService 的 Intent
         */
        get() {
            val intent = Intent(activity, CommunicationService::class.java)
            intent.putExtra("AppIcon", com.norronor.amap.R.mipmap.ic_launcher)
            intent.putExtra("AppName", getString(com.norronor.amap.R.string.app_name))
            intent.putExtra("ActivityName", activity.javaClass.name)
            return intent
        }

    /**
     * All three must match. Before a payload arrives, the model and hardware fields are null, so
     * only entries with null codes match.
     */
    fun isVerifyPlassenDevice(version: OTAVersionListResponse): Boolean {
        return version.supplierCode == SupplierTypeEnum.PLS.getState() &&
                version.deviceCode == plassenModeNumber &&
                version.hwVersionNo == plassenHardWare
    }

    fun isVerifyJianChuangDevice(version: OTAVersionListResponse): Boolean {
        return version.deviceCode == ProductModelEnum.BiaoZhi_Pulsion_200.model
    }

    /**
     * 设置数据
     * 组合数据展示
     */
    @Synchronized
    fun setDeviceOtaVersionData(info: List<OTAVersionListResponse>) {
        // Once set, each later device-info payload re-runs this merge on the server's whole
        // list, so versions that arrive after the list still show up.
        dataIsRefreshed = true
        // The unfiltered list is kept so a later re-merge can filter it again against newer
        // hardware values.
        otaVersionList = info
        val list = ArrayList<OTAVersionListResponse>()
        // Non-PLS entries always pass. For example, a PLS entry with hwVersionNo "V1.2" is skipped
        // while the device reports "V1.3".
        info.forEach {
            if (it.supplierCode == SupplierTypeEnum.PLS.getState() &&
                    it.hwVersionNo != plassenHardWare) {
                return@forEach
            }
            list.add(it)
        }
        //设备硬件模组配置
        setUpdateDeviceConfig(list)


        val listResult = ArrayList<OTAVersionListResponse>()
        list.forEach {
            // An entry needs an update only if the device reported a version and it differs from
            // latest. For example, current "1.0.3" and latest "1.0.5" counts, but an empty current
            // does not.
            if (!TextUtils.isEmpty(it.currentVersion) && it.currentVersion != it.latestVersion) {
                listResult.add(it)
            }
        }
        if ((listResult.isNotEmpty())) {
            viewBinding.e.text = getString(R.string.serve_firmware_wait_update)
            viewBinding.d.visibility = View.VISIBLE
            // With two outdated entries, the format string receives 2.
            viewBinding.d.text = getString(R.string.serve_firmware_find_count_new_version, listResult.size)
        } else {
            viewBinding.e.text = getString(R.string.serve_firmware_ota_update_empty)
            viewBinding.d.visibility = View.GONE
        }
        // The adapter shows the whole filtered list, including entries that are already up to
        // date.
        adapter.setDataSource(list)
    }

}
