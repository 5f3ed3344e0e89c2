/*
 * Shows one vehicle's electronic fence on an AMap map. On creation it sets up the map and a car
 * marker, registers the FenceModel observers, then requests the fence for the vehicleId given to
 * start. Each fence result moves the marker and camera to the vehicle, and draws a circle when the
 * status is "on". Editing the radius through the dialog, or closing the fence, calls the model; on
 * success the fence is queried again so the map redraws. The activity forwards its lifecycle
 * callbacks to the MapView.
 */
package com.norronor.app.ui.serve.elecfence

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.peugeotmotor.app.R
import com.norronor.app.api.responses.ElectricFenceInfo
import com.norronor.app.base.dialog.KnowDialog
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.FenceModel
import com.norronor.app.ui.serve.elecfence.dialog.FenceRadiusEditDialog
import library.common.framework.logic.ViewModelProviders

/**
 * Describe: 电子围栏
 */
class ElectronicFenceActivity : BaseActivity<ElectronicFenceDelegate>() {

    companion object {

        @JvmStatic
        fun start(context: Context, vehicleId: String) {
            context.apply {
                startActivity(Intent(this, ElectronicFenceActivity::class.java).apply {
                    putExtra("vehicleId", vehicleId)
                })
            }
        }
    }

    private lateinit var mapView: MapView
    private lateinit var aMap: AMap

    /**
     * A missing extra becomes an empty id, and that empty id is still sent to every model call.
     */
    private val vehicleId by lazy { intent.getStringExtra("vehicleId") ?: "" }

    private val fenceModel by lazy { ViewModelProviders.of(this, FenceModel::class.java) }

    // 车的maker
    private lateinit var carMarker: Marker

    // 围栏
    private var circle: Circle? = null

    // 当前围栏的范围
    private var curRadius: String? = null

    override fun getDelegateClass() = ElectronicFenceDelegate::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initMarker, which adds the marker to aMap.
        initMap(savedInstanceState)
        initMarker()
        setListeners()
        observeElectronicFenceEditLiveData()
        observeElectronicFenceLiveData()
        observeElectronicFenceCloseLiveData()

        // Runs last because the result handler needs aMap, carMarker and the observers to exist.
        queryFenceById()
    }

    private fun setListeners() {
        viewDelegate.setOnClickListener({
            // The dialog is prefilled with curRadius, which is null unless the last fence result
            // was "on" with a radius; the returned string is sent unchanged as the new radius.
            FenceRadiusEditDialog.show(this).setContent(curRadius).setOnCallBackListener(object : FenceRadiusEditDialog.OnCallBackListener {
                override fun onResult(result: String) {
                    editFence(result)
                }
            })
        }, com.norronor.amap.R.id.btnConfirm)
    }

    private fun showKnowDialog(msg: String) {
        // Confirming the dialog closes the whole screen, so any failure routed here ends the
        // activity.
        KnowDialog.show(this).setMessage(msg).setCheckListener { finish() }
    }

    // 初始化地图
    private fun initMap(savedInstanceState: Bundle?) {
        mapView = viewDelegate.viewBinding.map
        mapView.onCreate(savedInstanceState)
        aMap = viewDelegate.viewBinding.map.map
        // The safe call skips the UI setup if uiSettings is null.
        aMap.uiSettings?.apply {
            isZoomControlsEnabled = false
            isMyLocationButtonEnabled = true
            isScaleControlsEnabled = true
        }
        aMap.isMyLocationEnabled = false
    }

    // 初始化marker
    private fun initMarker() {
        carMarker = aMap.addMarker(
            MarkerOptions().icon(
                BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(
                        resources, R.drawable.ic_location_car
                    )
                )
            )
        )
    }

    // 移动镜头至指定坐标
    fun moveMapCamera(latLng: LatLng) {
        // Every fence result resets the zoom to the fixed level 12, discarding any zoom the user
        // chose.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12f))
    }

    // 编辑围栏
    private fun editFence(radius: String) {
        // The progress indicator stays up until the edit observer hides it.
        viewDelegate.showProgress(null)
        fenceModel.electricFenceEdit(vehicleId, radius)
    }

    // 关闭围栏
    private fun cancelFence() {
        viewDelegate.showProgress(null)
        // The progress indicator is hidden by the close observer.
        fenceModel.electricFenceClose(vehicleId)
    }

    private fun observeElectronicFenceCloseLiveData() {
        observe(fenceModel.electricFenceCloseLiveData) {
            viewDelegate.hideProgress()
            // A success re-queries the fence, so the map drops the circle once the status is no
            // longer "on".
            if (it.isSuccess()) {
                queryFenceById()
            }
        }
    }

    private fun observeElectronicFenceEditLiveData() {
        observe(fenceModel.electricFenceEditLiveData) {
            viewDelegate.hideProgress()
            if (it.isSuccess()) {
                queryFenceById()
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
    }

    // 监听围栏信息
    private fun observeElectronicFenceLiveData() {
        observe(fenceModel.electricFenceInfoLiveData) {
            if (it.isSuccess()) {
                // getData may return null, and setElectronicFence ignores a null value.
                setElectronicFence(it.getData())
            } else {
                // The dialog's button finishes the activity.
                showKnowDialog(it.msg)
            }
        }
    }

    // 查询围栏
    private fun queryFenceById() {
        fenceModel.electricFenceInfoById(vehicleId)
    }

    // 展示围栏内容
    private fun setElectronicFence(data: ElectricFenceInfo?) {
        data?.let {
            // Returns early, so the previous marker position and circle stay on screen.
            if (it.latitude == null || it.longitude == null) {
                showKnowDialog(getString(R.string.serve_vehicle_location_get_empty_tips))
                return
            }
            // A non-numeric latitude, longitude or radius throws here and is only logged. Steps
            // already done, such as moving the marker or removing the old circle, are not undone.
            try {
                // 获取当前经纬度并移动镜头
                val latLng = LatLng(it.latitude.toDouble(), it.longitude.toDouble())
                carMarker.position = latLng
                moveMapCamera(latLng) // 移动镜头

                // The old circle is removed before the status is checked, so any status other than
                // "on" leaves no circle.
                circle?.remove()

                when (it.status) {
                    "on" -> {// 启动状态
                        // If the status is "on" but the radius is empty, no circle is drawn and
                        // curRadius keeps its previous value.
                        if (!TextUtils.isEmpty(it.fenceRadius)) {
                            curRadius = it.fenceRadius
                            // fenceRadius is treated as kilometres because AMap circle radii are
                            // in metres, so "1.5" becomes 1500.0.
                            val circleOptions = CircleOptions().center(latLng).radius((curRadius!!.toDouble()) * 1000)
                                .strokeColor(ContextCompat.getColor(this, com.norronor.amap.R.color.c_FF855F))
                                .fillColor(ContextCompat.getColor(this, com.norronor.amap.R.color.c_33FF855F)).strokeWidth(4f)
                            circle = aMap.addCircle(circleOptions)
                        }
                    }
                    else -> curRadius = null// 非启动状态
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * The MapView needs each activity lifecycle callback forwarded to it to start, pause, save and
     * release the map.
     */
    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }
}
