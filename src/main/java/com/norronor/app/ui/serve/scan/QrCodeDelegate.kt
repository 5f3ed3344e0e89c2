/*
 * Drives the scan screen's views. It places a full-size camera scan view that only reads codes
 * inside a centred square frame, shows the decoded text in an editable field, and controls the
 * light icon, vibration and a photo picker. It also parses the two binding URL forms (Wifi and Bt
 * query) into string maps and passes the values to DeviceConfig builders, adding colons to
 * 12-character addresses first. initScanView must run before pauseContinuouslyScan,
 * resumeContinuouslyScan or any use of remoteViewManager, because remoteView is lateinit and
 * remoteViewManager captures it on first access.
 */
package com.norronor.app.ui.serve.scan

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity

import com.huantansheng.easyphotos.EasyPhotos
import com.huawei.hms.hmsscankit.RemoteView
import com.peugeotmotor.app.R
import com.selneren.app.databinding.QrCodeActivityBinding
import com.norronor.app.api.responses.ProductConfig
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.glide.GlideEngine
import com.norronor.app.model.enums.ScanTypeEnum
import com.norronor.app.util.DeviceSharedPreferenceManager
import com.norronor.common.DeviceConfig

import com.huantansheng.easyphotos.setting.Setting

import library.common.framework.ui.activity.view.AppDelegate

class QrCodeDelegate : NoTitleBarDelegate() {

    // Reuses the cached binding, otherwise binds the content view reflectively and caches it
    val viewBinding: QrCodeActivityBinding by lazy {
        val delegate: AppDelegate = this
        var viewBindingObj = delegate.viewBindingObj as QrCodeActivityBinding?
        if (viewBindingObj == null) {
            // bind is looked up by name and invoked statically on the first child of the content
            // container, so that child must be the root of the qr_code_activity layout.
            viewBindingObj = QrCodeActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, delegate.content.getChildAt(0)) as QrCodeActivityBinding
            delegate.viewBindingObj = viewBindingObj
        }
        viewBindingObj
    }

    /**
     * Being lazy, this is built only on first access, so it receives the remoteView assigned in
     * initScanView; reading it earlier throws because remoteView is still uninitialised.
     */
    private val remoteViewManager: RemoteViewManager by lazy { RemoteViewManager(remoteView) }

    lateinit var remoteView: RemoteView

    /**
     * Tied to the main looper, so the delayed resume below runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun getContentLayoutId(): Int {
        return R.layout.qr_code_activity
    }

    fun initScanView(savedInstanceState: Bundle?) {
        // 扫码控件布局定义，以竖屏模式全屏布局为例
        val dm = resources.displayMetrics
        val density = dm.density
        val mScreenWidth = dm.widthPixels
        val mScreenHeight = dm.heightPixels

        // 扫码框的宽高（该处以width = 300dp, height = 300dp为例）, 单位像素（px）
        val scanFrameSize = 300 * density

        // 扫码框居中显示，scanRect可以根据需求设置，这里定义的是居中显示，
        val scanRect = Rect()
        // mScreenWidth / 2 is integer division done before the float subtraction. For example,
        // 1080 px wide at density 3 gives a 900 px frame, so left = 540 - 450 = 90 and right =
        // 990; an odd width such as 1081 loses the half pixel.
        scanRect.left = (mScreenWidth / 2 - scanFrameSize / 2).toInt()
        scanRect.top = (mScreenHeight / 2 - scanFrameSize / 2).toInt()
        scanRect.right = (mScreenWidth / 2 + scanFrameSize / 2).toInt()
        scanRect.bottom = (mScreenHeight / 2 + scanFrameSize / 2).toInt()

        // 初始化RemoteView，加载布局并设置参数
        remoteView = RemoteView.Builder().setContext(activity).setBoundingBox(scanRect)
            .setFormat(8191).build()
        // 设置布局
        remoteViewManager.onCreate(activity as AppCompatActivity, savedInstanceState)
        // 添加布局
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        viewBinding.e.addView(remoteView, params)
    }

    override fun onShow() {
        super.onShow()
        fitCustomTitle(viewBinding.d)
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        // The caller must put a ScanTypeEnum under "scanTypeEnum"; if the extra is missing, this
        // non-null cast throws.
        val scanTypeEnum = intent.getSerializableExtra("scanTypeEnum") as ScanTypeEnum

        viewBinding.b.hint = getString(if (scanTypeEnum == ScanTypeEnum.ScanVehicleConfig) R.string.serve_qrcode_input_hint else R.string.serve_qrcode_hint)
    }

    fun pauseContinuouslyScan(){
        remoteView.pauseContinuouslyScan();
    }
    fun resumeContinuouslyScan(){
        // Scanning restarts 1000 ms after the call, not at once.
        handler.postDelayed({
            remoteView.resumeContinuouslyScan()
        }, 1000)
    }

    fun setResult(text: String?){
        viewBinding.b.setText(text)
    }

    fun getInputText(): String{
        return viewBinding.b.text.toString()
    }

    fun setLightIcon(@DrawableRes drawableId: Int){
        viewBinding.c.setImageResource(drawableId)
    }

    fun setLightVisible(visible: Boolean){
        viewBinding.c.visibility = if(visible) View.VISIBLE else View.GONE
    }

    fun vibrate() {
        // The cast requires the hosting activity to be a QrCodeActivity; the vibration lasts 200
        // ms.
        val vibrater = (activity as QrCodeActivity).getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrater.vibrate(200)
    }

    /**
     * 解析车机wifi方式绑定的二维码信息
     */
    fun parseWifiUrl(url: String):Map<String?,String?>? {
        val protocol_version = if(url.contains("ProductID=")) "^http(s?)://([^?#]+)\\?Wifi=([^#&]+)#([^#]+)#([^&]+)&MachineID=([^#&]+)&ProductID=([^#&]+).*$" else "^http(s?)://([^?#]+)\\?Wifi=([^#&]+)#([^#]+)#([^&]+)&MachineID=([^#&]+).*$"
        val pattern = Regex(protocol_version)
        val matchResult = pattern.find(url)
        var productID_value = ""

        return if (matchResult !== null) {
            if(url.contains("ProductID=")){
                productID_value = matchResult.groupValues[7]
            }
            mapOf(
                Pair("path", matchResult.groupValues[2]),
                Pair("wifi_name", matchResult.groupValues[3]),
                Pair("wifi_pwd", matchResult.groupValues[4]),
                Pair("wifi_mac", matchResult.groupValues[5]),
                Pair("device_id", matchResult.groupValues[6]),
                Pair("model",productID_value)
            )
        } else {
            null
        }
    }

    /**
     * 解析车机蓝牙方式绑定的二维码信息
     */
    fun parseBleUrl(url: String): Map<String?, String?>? {

        val protocol_version = if(url.contains("ProductID=")) "^http(s?)://([^?#]+)\\?Bt=([^#&]+)#([^#&]+)&MachineID=([^#&]+)&ProductID=([^#&]+).*$" else "^http(s?)://([^?#]+)\\?Bt=([^#&]+)#([^#&]+)&MachineID=([^#&]+).*$"
        val pattern = Regex(protocol_version)
        var productID_value = ""
        val matchResult = pattern.find(url)
        return if (matchResult !== null) {
            if(url.contains("ProductID=")){
                productID_value = matchResult.groupValues[6]
            }
            mapOf(
                Pair("path", matchResult.groupValues[2]),
                Pair("ble_mac", matchResult.groupValues[3]),
                Pair("ble_pwd", matchResult.groupValues[4]),
                Pair("device_id", matchResult.groupValues[5]),
                Pair("model",productID_value)
            )
        } else {
            return null
        }
    }

    fun saveProductConfig(config: ProductConfig){
        DeviceSharedPreferenceManager.getInstance().putDeviceProductConfig(config)
    }

    /**
     * bssid is passed through formatMacAddress, so any value that is not exactly 12 characters
     * long reaches the builder as "".
     */
    fun setWifiConfig(ssid: String, pass: String, bssid: String, deviceId: String, deviceModel: String?){
        DeviceConfig.WifiConfigBuilder()
            .setSsid(ssid)
            .setPass(pass)
            .setBssid(formatMacAddress(bssid))
            .setDeviceCode(deviceId)
            .setDeviceModel(deviceModel)
            .build()
    }

    /**
     * A colon follows every odd index except the last one (11). For example, "AABBCCDDEEFF"
     * becomes "AA:BB:CC:DD:EE:FF". Null or any other length returns "".
     */
    fun formatMacAddress(mac: String?): String {
        val buffer = StringBuilder()

        if(mac != null && mac.length == 12){
            var index = 0
            for(char in mac){
                buffer.append(char)
                if(index % 2 != 0 && index < mac.length - 1){
                    buffer.append(":")
                }
                index++
            }
        }

        return buffer.toString()
    }

    /**
     * The ssid argument gets the same 12-character colon formatting as a Wifi bssid.
     */
    fun setBleConfig(ssid: String, pass: String, deviceId: String, deviceModel: String?){
        DeviceConfig.BleConfigBuilder()
            .setSsid(formatMacAddress(ssid))
            .setPass(pass)
            .setDeviceCode(deviceId)
            .setDeviceModel(deviceModel)
            .build()
    }

    fun startCamera(requestCode: Int){

        val builder = EasyPhotos.createAlbum(activity, true, false, GlideEngine.getInstance())
        // Photo picker settings are kept as static fields
        Setting.fileProviderAuthority = String.format(
            "%s.android7.fileprovider",
            "com.peugeotmotor.app"
        )
        Setting.showCleanMenu = false
        Setting.showGif = false
        Setting.cameraLocation = 0
        // The static Setting values are assigned before start, so this launch picks them up;
        // requestCode tags the result that comes back to the activity.
        builder.start(requestCode)
    }
}
