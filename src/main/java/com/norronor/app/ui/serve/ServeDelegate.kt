/*
 * Drives the service screen of a vehicle app: it binds the layout, shows dashboard data and the
 * Wi-Fi/Bluetooth link state, fades the header as the page scrolls, and fills and animates a
 * collapsible three-column grid of live vehicle parameters. Parameter data flows in two steps:
 * originVehicleParams is reduced by getVehicleParamByCount, which also picks the grid's expanded
 * height. refreshDeviceParamData then writes live JSON values into the adapter's items. The two
 * connection flags are shared state, so the combined label always reflects the last Wi-Fi and
 * Bluetooth calls together. The remaining helpers wrap preferences, permissions, JSON edits, map
 * registration and confirm dialogs.
 */
package com.norronor.app.ui.serve

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.peugeotmotor.app.R
import com.selneren.app.databinding.ServeFragmentBinding
import com.norronor.Dictionaries
import com.norronor.app.api.responses.DashBoardInfo
import com.norronor.app.api.responses.VehicleParamInfo
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.base.util.ImageUtils
import com.norronor.app.base.util.LocalStorage
import com.norronor.app.base.util.ResUtils
import com.norronor.app.base.util.StringUtil
import com.norronor.app.model.bean.DeviceBleConfig
import com.norronor.app.model.bean.DeviceWifiConfig
import com.norronor.app.model.enums.EquipmentTypeEnum
import com.norronor.app.ui.serve.home.vehicle.ServeVehicleParamAdapter
import com.norronor.app.util.DeviceSharedPreferenceManager
import com.norronor.app.util.ScrollGridLayoutManager
import com.norronor.app.util.ScrollLinearLayoutManager
import com.norronor.comunication.wifi.CommunicationService
import com.norronor.library_amap.service.MapService
import com.norronor.util.YMSharedPreferenceManager
import org.json.JSONException
import org.json.JSONObject

class ServeDelegate : NoTitleBarDelegate() {
    /**
     * Reuses the binding already stored in viewBindingObj if there is one; otherwise it calls the
     * generated static bind method by reflection on the first child of content and caches the
     * result. The content view must already be inflated before the first access.
     */
    val viewBinding: ServeFragmentBinding by lazy {
        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS") var obj =
            viewBindingObj as ServeFragmentBinding?
        if (obj == null) {
            obj = ServeFragmentBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as ServeFragmentBinding
            viewBindingObj = obj
        }
        obj
    }


    override fun getContentLayoutId(): Int {
        return R.layout.serve_fragment
    }

    /**
     * Reading this property for the first time also sets up rvVehicleModule: a linear manager with
     * vertical scrolling turned off, spacing dividers, and the adapter. Later reads return the
     * same instance without touching the view again.
     */
    val serveModuleAdapter: ServeModuleAdapter by lazy {
        val adapter = ServeModuleAdapter(activity)
        with(viewBinding.rvVehicleModule) {
            ScrollLinearLayoutManager(activity).apply {
                canVerticalScroll = false
            }.also {
                layoutManager = it
            }
            RecyclerViewDivider.with(activity).apply {
                size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_10))
                asSpace()
            }.build().addTo(this)
        }

        viewBinding.rvVehicleModule.adapter = adapter
        adapter
    }

    /**
     * On first access the grid is configured with 3 columns, vertical scrolling turned off, and
     * spacing with no divider after the last item. The item animator is removed so the frequent
     * full refreshes from refreshDeviceParamData redraw without animations.
     */
    val vehicleParamAdapter: ServeVehicleParamAdapter by lazy {
        val adapter =
            ServeVehicleParamAdapter(activity)
        with(viewBinding.rvParam) {
            ScrollGridLayoutManager(activity, 3).apply {
                canVerticalScroll = false//禁止RecycleView 纵向滚动
            }.also {
                layoutManager = it
            }
            RecyclerViewDivider.with(activity).apply {
                size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_22))
                hideLastDivider()
                asSpace()
            }.build().addTo(this)
        }
        viewBinding.rvParam.adapter = adapter
        viewBinding.rvParam.itemAnimator = null
        adapter
    }


    /**
     * The scroll listener is installed once here. The banner index text comes from the optional
     * "bannerIndex" bundle entry, and is cleared when the entry is missing.
     */
    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)

       setScrollListener()

        setVehicleBannerIndex(bundle?.getString("bannerIndex"))
    }

    /**
     * 设置wifi状态
     */
    fun setWifiConnectState(connect: Boolean) {
        viewBinding.ivWifiState.setImageResource(
            if (connect) R.drawable.btn_icon_wifi_connected
            else R.drawable.btn_icon_wifi_unconnect
        )
        // The flag is stored before the combined label is recomputed, so setDeviceConnectState
        // sees the new value.
        wifiConnectState = connect
        setDeviceConnectState()
    }

    /**
     * 设置蓝牙状态
     */
    fun setBleConnectState(connect: Boolean) {
        viewBinding.ivBluetoothState.setImageResource(
            if (connect) R.drawable.btn_icon_bluetooth_connected
            else R.drawable.btn_icon_bluetooth_unconnect
        )

        bleConnectState = connect
        setDeviceConnectState()
    }


    /**
     * 设置连接状态
     */
    private fun setDeviceConnectState() {

        // The device counts as connected when either link is up; only both being down shows the
        // unconnected text and removes the end icon.
        if (wifiConnectState || bleConnectState) {
            viewBinding.tvConnectState.text = getString(R.string.serve_device_connected)
            viewBinding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.icon_serve_vehicle_normal,
                0
            )

        } else {
            viewBinding.tvConnectState.text = getString(R.string.serve_device_unconnect)
            viewBinding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
        }
    }


    fun setDeviceDashBoard(dashBoardInfo: DashBoardInfo?) {
        // A null dashboard leaves every view unchanged. Empty model and address fields fall back
        // to the placeholder strings.
        dashBoardInfo?.apply {
            setVehicleName(
                StringUtil.emptyOrDefault(
                    vehicleModel,
                    getString(R.string.serve_tab_vehicle)
                )
            )
            viewBinding.tvAddress.text = StringUtil.emptyOrDefault(
                address,
                getString(R.string.serve_car_point_emtpy)
            )
            viewBinding.ivWifiState.visibility =
                if (supportWifi) View.VISIBLE else View.GONE

            viewBinding.ivBluetoothState.visibility =
                if (supportBluetooth) View.VISIBLE else View.GONE
            ImageUtils.display(activity, picture, viewBinding.ivVehicleCover)


            // 设备状态
            val equipmentState = equipmentState
            val equipmentStateEnum = EquipmentTypeEnum.of(equipmentState)
            // A state that EquipmentTypeEnum.of cannot map hides the label entirely; SLEEP gets
            // its own start icon, and every other known state uses the normal icon.
            if (equipmentStateEnum == null) {
                viewBinding.tvVehicleState.visibility = View.GONE
            } else {
                viewBinding.tvVehicleState.visibility = View.VISIBLE
                viewBinding.tvVehicleState.text = getString(equipmentStateEnum.descRes)
                viewBinding.tvVehicleState.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (equipmentStateEnum == EquipmentTypeEnum.SLEEP) R.drawable.serve_vehicle_sleep_state else R.drawable.icon_serve_vehicle_normal,
                    0,
                    0,
                    0
                )
            }
        }
    }


    /**
     * 设置车辆名称，并获取焦点
     */
    private fun setVehicleName(name: String?) {

        viewBinding.tvVehicleBrand.requestFocus()
        viewBinding.tvVehicleBrand.text = name
    }


    /**
     * 滚回顶部
     */
    fun scrollToTop() {
        viewBinding.scrollView.scrollTo(0, 0)
    }


    /**
     * 滚动配置
     */
    private fun setScrollListener() {
        viewBinding.scrollView.apply {
            refView = viewBinding.viewTop
            // Each view's alpha falls linearly as scrollY grows, at a different rate. The brand
            // text (factor 4) becomes transparent at a quarter of the value the Bluetooth icon
            // (factor 1) needs, and the connection text and Wi-Fi icon (factor 2) at half of it.
            // The same value is passed to the enclosing tab fragment, if present, as its scroll
            // percent.
            scrollListener = { scrollX, scrollY ->
                viewBinding.tvVehicleBrand.alpha = 1f - 4 * scrollY
                viewBinding.tvConnectState.alpha = 1 - 2 * scrollY
                viewBinding.ivWifiState.alpha = 1 - 2 * scrollY
                viewBinding.ivBluetoothState.alpha = 1f - scrollY
                ((getFragment<ServeFragment>() as ServeFragment?)?.parentFragment as ServeTabFragment?)?.setScrollPercent(scrollY)
            }
        }
    }


    fun saveLastDeviceBleDeviceCode(deviceCode: String) {
        YMSharedPreferenceManager.getInstance()
            .putLastConnectedDevice(deviceCode)
    }

    /**
     * 保存 device_code和wifi密码
     */
    fun saveDeviceWifiConfig(config: DeviceWifiConfig) {
        DeviceSharedPreferenceManager.getInstance().putDeviceWifiConfig(config)
    }


    /**
     * 保存 device_code和蓝牙密码
     */
    fun saveDeviceBleConfig(config: DeviceBleConfig) {
        DeviceSharedPreferenceManager.getInstance().putDeviceBleConfig(config)
    }

    fun checkBluetoothPermission(): Boolean {
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (S); on older versions
        // there is nothing to check, so the answer is always true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)
        } else {
            true
        }
    }

    /**
     * 设备ble 相关权限
     */
    fun getBlePermission(): Array<String> {
        // From Android 12 the split scan and connect permissions are requested; older versions use
        // the legacy BLUETOOTH permission. Both sets include fine and coarse location.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH
            )
        }


    }

    /**
     * 定位权限
     */
    fun getLocationPermission(): Array<String> {
        return arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    /**
     * 收起高度
     */
    private val defaultHeight = ResUtils.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_110)

    /**
     * 展开高度
     */
    private var addHiddenViewMeasuredHeight =
        ResUtils.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_350)


    /**
     * 折叠展开状态
     */
    var paramMoreIsOpen = false


    /**
     * Full parameter list that getVehicleParamByCount selects from; null and empty are treated the
     * same.
     */
    var originVehicleParams: List<VehicleParamInfo>? = null

    fun setAddHiddenViewMeasuredHeight(size: Int) {

        // Rows are the count divided by three. 0–3 items use the collapsed height, 4–6 use dp_230,
        // and 7–9 use dp_350. For example, 5 items give 1.67 rows, which selects dp_230. Above 9
        // items no branch matches, and the previous height stays as it is.
        val rows = size / 3.0
        when {
            rows <= 1.0 -> {
                addHiddenViewMeasuredHeight = defaultHeight
            }
            rows <= 2.0 -> {
                addHiddenViewMeasuredHeight =
                    ResUtils.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_230)
            }
            rows <= 3.0 -> {
                addHiddenViewMeasuredHeight =
                    ResUtils.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_350)
            }


        }

    }


    fun getVehicleParamByCount(count: Int): List<VehicleParamInfo> {
        val dataSource: MutableList<VehicleParamInfo> = mutableListOf()
        // Returns an empty list without recomputing the expanded height.
        if (originVehicleParams == null || originVehicleParams?.isEmpty() == true) return dataSource

        // Only parameters flagged top are taken first, sorted by ascending topSort and cut to
        // count.
        val list = originVehicleParams!!.filter {it.top }.toMutableList()


        if (list.isNotEmpty()) {
            //根据topSort从小到大排序
            if(list.size > 1) list.sortBy { it.topSort }
            dataSource.addAll(
                list.subList(
                    0,
                    if (list.size > count) count else {
                        list.size
                    }
                )
            )
        }

        //如果无首页常用参数设置，显示头部几个参数
        if (dataSource.size == 0) {
            dataSource.addAll(
                originVehicleParams!!.subList(
                    0,
                    if (originVehicleParams!!.size > count) count else {
                        originVehicleParams!!.size
                    }
                )
            )
        }
        // The selected size decides the expanded height used by resetVehicleParamHeight and
        // animateOpen, so those should run after this method.
        setAddHiddenViewMeasuredHeight(dataSource.size)
        return dataSource
    }


    /**
     * 车机参数
     * 按参数数量重设列表高度
     */
    fun resetVehicleParamHeight() {
        viewBinding.rvParam.run {
            // Reassigning layoutParams makes the view lay itself out again at the new height.
            layoutParams = this.layoutParams.apply {
                height = addHiddenViewMeasuredHeight
            }
        }
    }

    /**
     * 车机实时参数刷新
     */
    fun refreshDeviceParamData(data: String) {
        // The JSON is parsed without a try block, so a malformed string throws a JSONException to
        // the caller.
        val jsonObject = JSONObject(data)
        vehicleParamAdapter.dataSource.forEach {
            // Items whose code appears in the payload get a formatted value and are marked online.
            // Missing codes show "--", but their online flag is not reset.
            if (jsonObject.has(it.code)) {
                it.valueShow =
                    Dictionaries.getFormatValueByCode(
                        it.code,
                        jsonObject.get(it.code ?: "").toString()
                    )
                it.online = true
            } else {
                it.valueShow = "--"
            }
        }

        vehicleParamAdapter.notifyDataSetChanged()
    }

    /**
     * 实时数据速度设置为0
     */
    fun resetRealDataSpeed(jsonStr: String): String {
        // Overwrites keys d_02 and d_03 with the string "0". If the input cannot be parsed, the
        // original string is returned unchanged.
        return try {
            JSONObject(jsonStr).apply {
                put("d_02", "0")
                put("d_03", "0")
            }.toString()

        } catch (e: JSONException) {
            e.printStackTrace()
            jsonStr
        }
    }

    /**
     * 实时数据添加equipmentCode
     */
    fun addEquCodeToRealData(jsonStr: String, equipmentCode: String): String {
        // Adds or replaces equipmentCode. If parsing fails, the input is returned as it was.
        return try {
            JSONObject(jsonStr).apply {
                put("equipmentCode", equipmentCode)
            }.toString()

        } catch (e: JSONException) {
            e.printStackTrace()
            jsonStr
        }
    }


    /**
     * 等待指定时长
     */
    fun waitSleep(millis: Long) {
        try {
            // Blocks the calling thread. An interruption is only printed, and the thread's
            // interrupted flag stays cleared after the exception.
            Thread.sleep(millis)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * 地图 SDK 配置
     */
    fun setMapLicenseConfig(deviceCode: String, license: String?) {
        // The phone number stored under "key_phone" is sent along, or an empty string if none is
        // stored.
        MapService.register(
            deviceCode,
            LocalStorage.getString("key_phone") ?: "",
            license
        )
    }


    /**
     * 展开动画
     */
    fun animateOpen(
        view: View
    ) {
        // Always animates from the collapsed height up to the height chosen by
        // setAddHiddenViewMeasuredHeight. The arrow icon changes only when the animation ends.
        createDropAnimator(view, defaultHeight, addHiddenViewMeasuredHeight).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    viewBinding.ivParamOpen.setImageResource(R.drawable.serve_param_close)
                }
            })
        }.start()

    }

    /**
     * 收起动画
     */
    fun animateClose(
        view: View
    ) {

        // Starts from the view's current height rather than the stored expanded height, so closing
        // works even if the expanded height changed in the meantime.
        createDropAnimator(view, view.height, defaultHeight).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    viewBinding.ivParamOpen.setImageResource(R.drawable.serve_param_open)
                }
            })
        }.start()

    }

    /**
     * 高度变化动画
     */
    private fun createDropAnimator(
        view: View,
        start: Int,
        end: Int
    ): ValueAnimator {
        // Runs for 300 ms with an accelerating curve. Each frame writes the animated value into
        // the layout params and reassigns them so the new height is laid out.
        val animator = ValueAnimator.ofInt(start, end)
        animator.duration = 300L
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener {
            val layoutParams = view.layoutParams
            layoutParams.height = it.animatedValue as Int
            view.layoutParams = layoutParams
        }
        return animator
    }

    /**
     * 移除ble密码，同时设备code也移除
     */
    fun showRemoveBleConfigDialog(vehicleId: String?) {
        // No dialog appears when no Bluetooth config is stored for this vehicle id.
        val bleConfig = DeviceSharedPreferenceManager.getInstance()
            .getDeviceBleConfigByDeviceId(vehicleId)
        bleConfig?.apply {
            ConfirmDialog.show(activity as FragmentActivity?)
                .setMessage(getString(R.string.serve_connect_ble_remove_config))
                .setCancelText(getString(com.norronor.amap.R.string.common_cancel))
                .setConfirmText(
                    getString(R.string.common_confirm)
                )
                .setListener(object : ConfirmDialog.DialogListener {
                    override fun onCancel(dialog: DialogFragment) {
                        dialog.dismissAllowingStateLoss()
                    }

                    // Confirming removes the product config keyed by deviceModel and the Bluetooth
                    // config for the vehicle id, then shows a toast. Cancelling only dismisses the
                    // dialog.
                    override fun onConfirm(dialog: DialogFragment) {
                        dialog.dismissAllowingStateLoss()

                        //清除model配置
                        DeviceSharedPreferenceManager.getInstance()
                            .removeDeviceProductConfig(deviceModel)
                        //清除设备配置
                        DeviceSharedPreferenceManager
                            .getInstance().removeDeviceBleConfigByDeviceId(vehicleId)

                        showToast(getString(R.string.serve_connect_config_remove_success))

                    }
                })
        }

    }

    /**
     * 移除wifi密码，同时设备code也在移除
     */
    fun showRemoveWifiConfigDialog(vehicleId: String?) {
        // Same flow as the Bluetooth dialog, but for the stored Wi-Fi config, which is what
        // decides whether the dialog appears and what confirm removes.
        val wifiConfig = DeviceSharedPreferenceManager.getInstance()
            .getDeviceWifiConfigByDeviceId(vehicleId)
        wifiConfig?.apply {
            ConfirmDialog.show(activity as FragmentActivity?)
                .setMessage(getString(R.string.serve_connect_wifi_remove_config))
                .setCancelText(getString(com.norronor.amap.R.string.common_cancel))
                .setConfirmText(
                    getString(R.string.common_confirm)
                )
                .setListener(object : ConfirmDialog.DialogListener {
                    override fun onCancel(dialog: DialogFragment) {
                        dialog.dismissAllowingStateLoss()
                    }

                    override fun onConfirm(dialog: DialogFragment) {
                        dialog.dismissAllowingStateLoss()

                        //清除model配置
                        DeviceSharedPreferenceManager.getInstance()
                            .removeDeviceProductConfig(deviceModel)
                        //清除设备配置
                        DeviceSharedPreferenceManager
                            .getInstance().removeDeviceWifiConfigByDeviceId(vehicleId)

                        showToast(getString(R.string.serve_connect_config_remove_success))

                    }
                })
        }

    }


    /**
     * 控制不止一个，需要判断参数的时候，连接状态
     */
    private var wifiConnectState = false

    private var bleConnectState = false


    /**
     * The caller still has to start the service. The intent carries the launcher icon id, the app
     * name and the host activity's class name as extras.
     */
    fun getCommunicationIntent(): Intent {
        val intent = Intent(activity, CommunicationService::class.java)
        val appName = getString(com.norronor.amap.R.string.app_name)
        intent.putExtra("AppIcon", com.norronor.amap.R.mipmap.ic_launcher)
        intent.putExtra("AppName", appName)
        intent.putExtra("ActivityName", activity.javaClass.name)

        return intent
    }


    /**
     * 车辆列表轮播图尾标
     */
    fun setVehicleBannerIndex(bannerIndex: String?) {
        viewBinding.tvBannerIndex.text = bannerIndex

    }
}
