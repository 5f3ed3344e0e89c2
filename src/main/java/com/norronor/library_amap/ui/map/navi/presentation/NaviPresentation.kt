/*
 * A Presentation hosts a MapView on the given display and forwards its lifecycle: creation in
 * onCreate, resume with onShow, pause with onDismiss and destruction in onDestroy. The route line
 * is built from the path currently held by the AMapNavi instance. Each location update moves a
 * single car marker and recentres the camera there at ParamSettings.mapZoom. Navigation events
 * other than route, location and map type leave the map unchanged.
 */
package com.norronor.library_amap.ui.map.navi.presentation

import android.app.Presentation
import android.os.Bundle
import android.view.Display
import androidx.appcompat.app.AppCompatActivity
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviLatLng
import com.norronor.common.ParamSettings

/**
 * The map cast to the meter: shown on the live thread's virtual display, it draws the planned
 * route of the shared navigator and the car, following the car at the meter's zoom. Crosses, lanes
 * and cameras are left to the meter's own simple-navigation screen.
 */
open class NaviPresentation(context: AppCompatActivity, display: Display) :
    Presentation(context, display), NaviCustomPresentationInterface {

    val mapView = MapView(context)
    private val aMapNavi = AMapNavi.getInstance(context.applicationContext)
    private var routeLine: Polyline? = null
    private var carMarker: Marker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mapView)
        // The MapView is created with the saved state only after it is set as content, and it must
        // receive these lifecycle calls to draw.
        mapView.onCreate(savedInstanceState)
    }

    override fun onShow() {
        // onShow both shows the dialog and resumes the map, so callers use it instead of show()
        // alone; onDismiss does the reverse.
        show()
        mapView.onResume()
    }

    override fun onDismiss() {
        mapView.onPause()
        dismiss()
    }

    override fun onDestroy() {
        mapView.onDestroy()
    }

    override fun startDrawNaviPathToMap() {
        // With no path yet the method returns and keeps any earlier line; path points are
        // converted to map LatLng values.
        val points = aMapNavi.naviPath?.coordList?.map { LatLng(it.latitude, it.longitude) } ?: return
        // The old line is removed so a redraw replaces the route instead of stacking another on
        // top.
        routeLine?.remove()
        routeLine = mapView.map.addPolyline(PolylineOptions().width(12f)).also { it.points = points }
    }

    override fun drawCarOverlay(naviLatLng: NaviLatLng) {
        val position = LatLng(naviLatLng.latitude, naviLatLng.longitude)
        // The marker is added on the first call and only moved afterwards, so there is at most one
        // car on the map.
        val marker = carMarker ?: mapView.map.addMarker(MarkerOptions().position(position).anchor(0.5f, 0.5f))
        marker.position = position
        carMarker = marker
        // The camera jumps, without animation, to the car at the configured zoom on every update.
        mapView.map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, ParamSettings.mapZoom))
    }

    override fun onLocationChange(aMapNaviLocation: AMapNaviLocation?) {
        // A null location, or one without coordinates, leaves the car and camera where they are.
        aMapNaviLocation?.coord?.let { drawCarOverlay(it) }
    }

    override fun onMapTypeChanged(mapType: Int) {
        mapView.map.mapType = mapType
    }

    override fun onNaviInfoUpdate(naviInfo: NaviInfo?) {}

    override fun updateCameraInfo(aMapNaviCameraInfoArray: Array<out AMapNaviCameraInfo>?) {}

    override fun hideCross() {}

    override fun hideLaneInfo() {}

    override fun hideModeCross() {}

    override fun showCross(aMapNaviCross: AMapNaviCross?) {}

    override fun showLaneInfo(aMapLaneInfo: AMapLaneInfo?) {}

    override fun showModeCross(aMapModelCross: AMapModelCross?) {}
}
