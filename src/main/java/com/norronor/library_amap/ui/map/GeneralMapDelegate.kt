/*
 * Drives a map screen that has no title bar. It lets the user pick a start and an end point, lists
 * route options, chooses a navigation mode and lists the permissions to request. initWidget resets
 * the device state icon, then loads the start and end points from the intent into the point list.
 * Both adapters and the view binding are lazy, so they are wired to their RecyclerViews only on
 * first use. Their first use must come after the content layout is inflated.
 */
package com.norronor.library_amap.ui.map

import android.Manifest
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.common.ParamSettings
import com.norronor.library_amap.R
import com.norronor.library_amap.common.Constants
import com.norronor.library_amap.databinding.GeneralMapActivityBinding
import com.norronor.library_amap.model.bean.PointBean
import com.norronor.library_amap.model.enums.NaviModelEnum

class GeneralMapDelegate : NoTitleBarDelegate() {

    val viewBinding: GeneralMapActivityBinding by lazy {
        // Reuse the cached binding, otherwise bind the first child of the content view
        (viewBindingObj as GeneralMapActivityBinding?) ?: run {
            val method = GeneralMapActivityBinding::class.java.getMethod("bind", View::class.java)
            val binding = method.invoke(null, content.getChildAt(0)) as GeneralMapActivityBinding
            viewBindingObj = binding
            binding
        }
    }

    /**
     * initPoint assigns both points, and neither is null after it runs.
     */
    var startPoint: PoiItem? = null
    var endPoint: PoiItem? = null

    /**
     * First access sets a vertical LinearLayoutManager and attaches the adapter to rvPoint, so
     * this wiring runs only once.
     */
    val pointAdapter by lazy {
        val adapter = GeneralPointAdapter(activity)
        viewBinding.rvPoint.layoutManager = LinearLayoutManager(activity)
        viewBinding.rvPoint.adapter = adapter
        adapter
    }

    /**
     * Route options are laid out as a three-column grid with 5dp gaps and no divider after the
     * last item.
     */
    val routeAdapter by lazy {
        val adapter = GeneralRouteAdapter(activity)
        viewBinding.rvRoute.layoutManager = GridLayoutManager(activity, 3)
        viewBinding.rvRoute.adapter = adapter
        val builder = RecyclerViewDivider.with(this.activity)
        builder.hideLastDivider()
        builder.size(resources.getDimensionPixelSize(R.dimen.dp_5))
        builder.asSpace()
        builder.build().addTo(viewBinding.rvRoute)
        adapter
    }

    private fun initPoint(intent: Intent) {
        // When there is no "start" extra, the current location from Constants is used, and 0.0
        // replaces a missing coordinate. For example, a null latitude with a longitude of 116.4
        // gives LatLonPoint(0.0, 116.4).
        startPoint = intent.getParcelableExtra("start") as PoiItem?
        if (startPoint == null) {
            startPoint =
                PoiItem(
                    null,
                    LatLonPoint(Constants.curLocationLatitude?:0.0, Constants.curLocationLongitude?:0.0),
                    getString(R.string.map_nav_current_location_hint),
                    null
                )
        }

        endPoint = intent.getParcelableExtra("end") as PoiItem?
        if (endPoint == null) {
            // A missing end gets an all-null PoiItem, so the list always has exactly two rows.
            endPoint = PoiItem(null, null, null,null)
        }

        // Index 0 marks the start row and index 1 marks the end row.
        val list = listOf(
            PointBean(0, startPoint),
            PointBean(1, endPoint)
        )

        pointAdapter.setDataSource(list)
        pointAdapter.notifyDataSetChanged()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.general_map_activity
    }

    fun getNaviModelType(isMapNavi:Boolean, isSimpleNavi:Boolean):NaviModelEnum{
        // Map navigation wins if either isMapNavi or the global ParamSettings.isTransparentData is
        // set. For example, (false, true) with the flag off gives SimpleNaviType, the same call
        // with the flag on gives MapNaviType, and (false, false) with the flag off gives
        // EmptyType.
        return if(isMapNavi || ParamSettings.isTransparentData){
            NaviModelEnum.MapNaviType
        }else if(isSimpleNavi){
            NaviModelEnum.SimpleNaviType
        }else NaviModelEnum.EmptyType
    }

    fun getBackGroundLocationPermission():String{
        // Background location is not in getPermission's arrays, so callers request it separately.
        return android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
    }

    fun getPermission():Array<String>{
        // From API 28 onward FOREGROUND_SERVICE is added, giving six permissions. Below that the
        // same five remain.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.FOREGROUND_SERVICE,
            Manifest.permission.ACCESS_NETWORK_STATE,Manifest.permission.CHANGE_NETWORK_STATE,Manifest.permission.CHANGE_WIFI_MULTICAST_STATE
        ) else arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE,Manifest.permission.CHANGE_NETWORK_STATE,
            Manifest.permission.CHANGE_WIFI_MULTICAST_STATE
        )
    }

    override fun onShow() {
        super.onShow()

        fitCustomTitle(viewBinding.llSearch)
        setLightMode(activity)

    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        // The icon is reset to the unconnected state before the points are loaded.
        setDeviceCommunicationState(DeviceState.DefaultState)
        initPoint(intent)
    }

    /**
     * There is exactly one instance of each connection state, so states are matched by type.
     */
    sealed class DeviceState{
        object WifiConnected :DeviceState()
        object BleConnected :DeviceState()
        object DefaultState : DeviceState()
    }

    fun setDeviceCommunicationState(state:DeviceState){
        when(state) {
            is DeviceState.WifiConnected -> {
                viewBinding.ivDeviceState.setImageResource(R.drawable.map_device_wifi_connected)
            }
            is DeviceState.BleConnected -> {
                viewBinding.ivDeviceState.setImageResource(R.drawable.map_device_ble_connected)
            }
            else -> {
                // DefaultState takes this branch and shows the unconnected Wi-Fi icon.
                viewBinding.ivDeviceState.setImageResource(R.drawable.map_device_wifi_unconnect)
            }
        }
    }
}
