/*
 * Replays a recorded driving track on an AMap map by requesting the track's points for the
 * sid/tid/trid carried in the launching Intent, filtering them, and animating a car marker along
 * them while drawing a speed-coloured line and live statistics. Data flows from
 * queryTrackPointList through the GaodeWebModel LiveData observer into parsePointData and
 * initStartAndEndData, which starts a chain of timed steps: a delayed camera zoom, the start
 * marker's grow animation, and finally startMove. From then on the MovingPointOverlay listener
 * drives everything, reading its current index into the index-aligned totalPoints and totalTracks
 * lists and appending to mLatLngList and mPolyLineColors. The MapView lifecycle calls are
 * forwarded from the activity's own, and onDestroy sets isExit so that late callbacks stop.
 */
package com.norronor.app.ui.serve.track.detail

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.model.animation.Animation
import com.amap.api.maps.model.animation.ScaleAnimation
import com.amap.api.maps.utils.overlay.MovingPointOverlay
import com.peugeotmotor.app.R
import com.norronor.app.api.responses.MarkPoint
import com.norronor.app.api.responses.TrackInfo
import com.norronor.app.api.responses.TrackInfoResponse
import com.norronor.app.api.responses.TrackListResponse
import com.norronor.app.api.responses.TrackPointItem
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.base.util.DateUtil
import com.norronor.app.model.GaodeWebModel

import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.widget.ToastHelper

class DriverTrackDetailActivity : BaseActivity<DriverTrackDetailDelegate>() {
    private var mapView: MapView? = null
    private var aMap: AMap? = null
    private var smoothMarker: MovingPointOverlay? = null
    private var startPoint: MarkPoint? = null
    private var endPoint: MarkPoint? = null
    private var isExit: Boolean = false
    private var mMovePolyline: Polyline? = null
    private var carMarker: Marker? = null
    /**
     * Track length reported by the server; it feeds both the zoom choice and the remaining-mileage
     * text.
     */
    private var totalDistance: Long = 0
    private var startTime: Long = 0
    /**
     * Starts at 14 and is lowered by initStartAndEndData according to the distance, then clamped
     * to the range 10 to 14.
     */
    private var trackZoom = 14f
    private val polylineWidth = 40f
    /**
     * Length in milliseconds of the zoom-in camera animation in startTrackDraw.
     */
    private val durationMs: Long = 1000
    private val handler = Handler(Looper.getMainLooper())
    private val MAP_TRACK_SUCESS_CODE = 10000
    /**
     * Raw points from the first returned track, before the speed filter in parsePointData.
     */
    private var trackPoints = ArrayList<TrackPointItem>()
    /**
     * totalPoints and totalTracks receive the same elements in the same order, so an index from
     * the moving overlay into totalPoints also selects the matching TrackPointItem in totalTracks.
     */
    private var totalPoints = ArrayList<LatLng>()
    private var totalTracks = ArrayList<TrackPointItem>()
    private var boundsBuilder = LatLngBounds.Builder()
    private var pageIndex: Int = 1
    private var pagesize: Int = 999
    /**
     * Points and per-point colours already passed by the car; both grow together, so the gradient
     * polyline always has one colour per vertex.
     */
    private var mLatLngList: ArrayList<LatLng> = ArrayList()
    private var mPolyLineColors: ArrayList<Int> = ArrayList()

    /**
     * Reading this lazy value also assigns sid, tid and trid, so it must be touched before those
     * ids are used in a query.
     */
    private val trackInfoDelegate by lazy {
        val trackInfo = intent.getParcelableExtra<TrackInfo>("info")
        trackInfo?.let {
            sid = it.sid
            tid = it.tid
            trid = it.trid
        }
        trackInfo
    }

    private fun getTrackInfo(): TrackInfo? = trackInfoDelegate

    private val gaodeWebModelDelegate: GaodeWebModel by lazy {
        ViewModelProviders.of(this@DriverTrackDetailActivity, GaodeWebModel::class.java)
    }

    private fun getGaodeWebModel(): GaodeWebModel = gaodeWebModelDelegate

    private var sid: Long = 0
    private var tid: Long = 0
    private var trid: Long = 0

    private var lastSpeed: Double = 0.0
    private var lastFastSpeed: Double = 0.0
    private var addAveSpeed: Double = 0.0
    /**
     * Index of the last totalTracks entry already turned into polyline points and labels; -1 means
     * none yet.
     */
    private var lastLabelPosition: Int = -1

    override fun getDelegateClass(): Class<DriverTrackDetailDelegate> = DriverTrackDetailDelegate::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapView = viewDelegate.viewBinding.mapView
        mapView!!.onCreate(savedInstanceState)
        aMap = mapView!!.map
        aMap!!.mapType = 2
        aMap!!.maxZoomLevel = 18f
        aMap!!.uiSettings.apply {
            isZoomControlsEnabled = false
            isCompassEnabled = false
        }
        setListeners()
        trackTraceListLiveData()
        // Besides filling the header, this first call to getTrackInfo runs the lazy initializer
        // that sets sid, tid and trid, which the query on the next line needs.
        viewDelegate.setTrackInfo(getTrackInfo())
        queryTrackPointList()
    }

    private fun setListeners() {
        viewDelegate.setOnClickListener({
            finish()
        }, R.id.vLeft)
    }

    private fun trackTraceListLiveData() {
        observe(getGaodeWebModel().trackTraceListLiveData) { mapInfoResult ->
            if (mapInfoResult.errcode == MAP_TRACK_SUCESS_CODE) {
                // Returns quietly when data or its tracks list is null or empty, so the unwraps
                // below always have a non-empty list.
                if ((mapInfoResult.data as TrackInfoResponse?)?.tracks.isNullOrEmpty()) {
                    return@observe
                }

                val trackItems = (mapInfoResult.data!! as TrackInfoResponse).tracks!!
                // Only the first track of the response is replayed.
                val trackItem = trackItems[0]
                trackItem.points?.let {
                    if (!it.isEmpty()) {
                        trackPoints.addAll(trackItem.points)
                    }
                }
                // A non-null but empty points list ends loading with an error toast, while a null
                // list still carries on with just the start and end points.
                if (trackItem.points != null && trackItem.points.isEmpty()) {
                    viewDelegate.showToast(getString(R.string.driver_track_data_error))
                    viewDelegate.hideProgress()
                    return@observe
                }
                parsePointData(trackItem)
                initStartAndEndData(trackItem)
            } else {
                viewDelegate.hideProgress()
                ToastHelper.showToast(this@DriverTrackDetailActivity, mapInfoResult.errmsg)
            }
        }
    }

    private fun initStartAndEndData(trackListResponse: TrackListResponse) {
        totalDistance = trackListResponse.distance
        startTime = trackListResponse.startPoint?.locatetime ?: 0L
        startPoint = trackListResponse.startPoint
        endPoint = trackListResponse.endPoint
        // Integer division on the Long distance before the subtraction: 100000 gives 100/20-1 = 4,
        // so zoom 10; 30000 gives 1-1 = 0, so zoom 14; 10000 gives 0-1 = -1, so 15, which the
        // clamp below brings back to 14.
        trackZoom -= (totalDistance / 1000 / 20 - 1)
        if (trackZoom < 10) {
            trackZoom = 10f
        } else if (trackZoom > 14) {
            trackZoom = 14f
        }
        startTrackDraw()
    }

    private fun queryTrackPointList() {
        viewDelegate.showProgress(getString(R.string.str_map_drive_track_loading))
        getGaodeWebModel().queryTrackPoint("YOUR_GAODE_WEB_KEY", sid, tid, trid,
            "correction=denoise=1,mapmatch=1,attribute=1,threshold=0,mode=driving", 1, 1)
    }

    /**
     * Builds the replay path as start point, then every fetched point with speed above zero, then
     * end point, adding each to both totalPoints and totalTracks. Locations arrive as
     * "longitude,latitude", hence index 1 becomes the LatLng latitude and index 0 its longitude.
     * The start and end entries get speed 0.0.
     */
    private fun parsePointData(listItem: TrackListResponse) {
        try {
            listItem.startPoint?.location?.let {
                val startLatLng = it.split(",")
                totalPoints.add(LatLng(startLatLng[1].toDouble(), startLatLng[0].toDouble()))
                val tracePointItem = TrackPointItem(0f, 0f, 0.0, listItem.startPoint.locatetime, listItem.startPoint.location, LatLng(startLatLng[1].toDouble(),
                    startLatLng[0].toDouble()), 0.0)
                totalTracks.add(tracePointItem)
            }
            mutableListOf<TrackPointItem>().apply {
                trackPoints.forEach {
                    if (it.speed > 0) add(it)
                }
            }.forEach {
                totalPoints.add(it.latLng)
                totalTracks.add(it)
            }
            listItem.endPoint?.location?.let {
                val endLatLng = it.split(",")
                totalPoints.add(LatLng(endLatLng[1].toDouble(), endLatLng[0].toDouble()))
                val tracePointItem = TrackPointItem(0f, 0f, 0.0, listItem.endPoint.locatetime, listItem.endPoint.location, LatLng(endLatLng[1].toDouble(),
                    endLatLng[0].toDouble()), 0.0)
                totalTracks.add(tracePointItem)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Places the camera over the start at zoom 10 and bearing 45, waits one second, then animates
     * over durationMs to trackZoom with a 45-degree tilt. Only when that animation finishes are
     * the car, the line and the start marker added. Everything here depends on the start point
     * having a location.
     */
    private fun startTrackDraw() {
        startPoint?.location?.let {
            val latlonArray = it.split(",")
            val startLatLng = LatLng(latlonArray[1].toDouble(), latlonArray[0].toDouble())
            val cameraPosition = CameraPosition(startLatLng, 10f, 0f, 45f)
            aMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            val runnable = Runnable {
                viewDelegate.hideProgress()
                aMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(startLatLng, trackZoom, 45f, 0f)), durationMs, object : AMap.CancelableCallback
                {
                    override fun onFinish() {
                        viewDelegate.setTrackInfo(getTrackInfo())
                        initMapView()
                        addMark(true, startLatLng)
                    }

                    // A cancelled camera animation ends the sequence here, and no car or start
                    // marker is added.
                    override fun onCancel() {
                    }
                })
            }
            // Posted on the main-looper handler so that onDestroy can drop it with
            // removeCallbacksAndMessages.
            handler.postDelayed(runnable, 1000)
        }
    }

    private fun initMapView() {
        // totalPoints[0] is the start point when it had a location, so the car begins where the
        // replay begins.
        val lastPoint = totalPoints[0]
        addCarMaker(lastPoint)
        addCarMovePolyLine()
    }

    /**
     * Creates the car marker only on the first call, lying flat and centred on its position, then
     * moves it to lastPoint.
     */
    private fun addCarMaker(lastPoint: LatLng): Marker? {
        if (carMarker == null) {
            val markerOptions = MarkerOptions()
            markerOptions.isFlat = true
            markerOptions.anchor(0.5f, 0.5f)
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_sym_car))
            carMarker = aMap?.addMarker(markerOptions)
        }
        carMarker!!.position = lastPoint
        return carMarker
    }

    private fun addCarMovePolyLine() {
        if (mMovePolyline == null) {
            mMovePolyline = aMap!!.addPolyline(PolylineOptions().useGradient(true).visible(true).width(polylineWidth))
        }
        // Clears any vertices so the line starts empty; the move listener fills it as the car
        // advances.
        mMovePolyline!!.setPoints(null)
    }

    /**
     * Adds the start or end pin, anchored near its bottom edge, and plays the grow animation whose
     * end either begins the replay or settles the camera on the last drawn point.
     */
    fun addMark(isStart: Boolean, latLng: LatLng) {
        val markerOptions = MarkerOptions()
            .position(latLng)
            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, if (isStart) R.drawable.driver_track_start else R.drawable.driver_track_end)))
            .draggable(true)
            .anchor(0.5f, 0.8f)
        val marker = aMap!!.addMarker(markerOptions)
        startGrowAnimation(isStart, marker)
    }

    private fun startGrowAnimation(isStart: Boolean, marker: Marker) {
        val scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f)
        scaleAnimation.interpolator = LinearInterpolator()
        scaleAnimation.duration = 300
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd() {
                if (isStart) {
                    // The replay begins only after the start marker has finished growing.
                    startMove()
                } else {
                    // 平滑过渡移动到结束点
                    moveMapCamera(mLatLngList.last())
                    if (endPoint != null) {
                        viewDelegate.setTrackInfo(getTrackInfo())
                    }
                }
            }

            override fun onAnimationStart() {

            }
        })
        marker.setAnimation(scaleAnimation)
        marker.startAnimation()
    }

    private fun moveMapCamera(coordinate: LatLng) {
        aMap!!.animateCamera(CameraUpdateFactory.changeLatLng(coordinate))
    }

    /**
     * Creates the overlay and its listener once, then feeds it totalPoints and starts moving. The
     * duration in seconds is the straight-line distance between first and last point in
     * kilometres, clamped to 1 to 20: 3500 m gives 3 after toInt, 400 m gives 1, 50 km gives 20.
     * Calling it again restarts the move without changing the duration.
     */
    fun startMove() {
        if (totalPoints.isEmpty()) return
        if (smoothMarker == null) {
            smoothMarker = MovingPointOverlay(aMap, carMarker)
            //按起终点距离(公里)计算移动时长，限制在1到20之间
            val distance = AMapUtils.calculateLineDistance(totalPoints[0], totalPoints.last())
            val time = distance / 1000
            val duration: Float = time.coerceAtLeast(1f).coerceAtMost(20f)
            smoothMarker!!.setTotalDuration(duration.toInt())
            addAveSpeed = 0.0
            smoothMarker?.setMoveListener(
                MovingPointOverlay.MoveListener { tappedDistance ->
                    runOnUiThread {
                        try {
                            if (isExit) return@runOnUiThread
                            val mIndex = smoothMarker!!.index
                            //绘制标签
                            val labelStart = lastLabelPosition + 1
                            val labelEnd = mIndex
                            if (labelStart <= labelEnd) {
                                for (i in labelStart..labelEnd) {
                                    val trackItem = totalTracks[i]
                                    //判断车速的颜色，把distance设置成30颜色固定
                                    mLatLngList.add(trackItem.latLng)
                                    mPolyLineColors.add(getPolylineColor(trackItem.speed))
                                    addAveSpeed += trackItem.speed
                                    if (trackItem.speed != 30.0) {
                                        // A zero lastSpeed counts as unset, so the zero-speed
                                        // start entry makes the next real point the baseline. A
                                        // change of more than 30 from the baseline adds a label,
                                        // for example 40 then 75 gives type 2 and 75 then 40 gives
                                        // type 1, and the baseline then moves to the new speed.
                                        if (lastSpeed == 0.0) {
                                            lastSpeed = trackItem.speed
                                        } else {
                                            if (trackItem.speed - lastSpeed > 30) {
                                                val evevationString = getString(R.string.driver_track_rapidly_accelerate, trackItem.speed)
                                                addLabelMark(2, evevationString, trackItem.latLng)
                                            } else if (lastSpeed - trackItem.speed > 30) {
                                                val evevationString = getString(R.string.driver_track_panic_stop, trackItem.speed)
                                                addLabelMark(1, evevationString, trackItem.latLng)
                                            }
                                            lastSpeed = trackItem.speed
                                        }
                                    }
                                }
                            }
                            lastLabelPosition = mIndex //绘制结束
                            val trackItem = totalTracks[mIndex]
                            //里程信息
                            val mileageStr = String.format("%.1f ", (totalDistance - tappedDistance) / 1000)
                            val timeStr = DateUtil.stringForTime(trackItem.locatetime - startTime) + " "
                            // Mean over all points drawn so far, the zero-speed start included,
                            // because mLatLngList grows once per processed entry.
                            val speedAveStr = String.format("%.1f ", addAveSpeed / mLatLngList.size)
                            // Keeps the highest speed seen so far.
                            lastFastSpeed = if (lastFastSpeed > trackItem.speed) {
                                lastFastSpeed
                            } else {
                                trackItem.speed
                            }

                            viewDelegate.setRealTimeInfo(trackItem.speed, mileageStr, timeStr, speedAveStr, lastFastSpeed) //实时信息
                            boundsBuilder.include(mLatLngList.last())
                            //地图移动
                            moveMapCamera(mLatLngList.last())
                            //加载轨迹
                            mMovePolyline?.options?.colorValues(mPolyLineColors)
                            mMovePolyline?.setPoints(mLatLngList)

                            // A distance argument of exactly zero is treated as arrival, so the
                            // end marker is added at the last drawn point.
                            if (tappedDistance == 0.0) {
                                addMark(false, mLatLngList.last())
                                viewDelegate.setTrackInfo(getTrackInfo())
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        }
        smoothMarker!!.setPoints(totalPoints)
        smoothMarker!!.startSmoothMove()
    }

    /**
     * Maps speed to a line colour: 20 gives colors[2] red, 45 gives colors[1] yellow, 80 gives
     * colors[0] green. colors is set when the instance is built, so it is ready before any call
     * even though it is declared below.
     */
    private fun getPolylineColor(speed: Double): Int = when {
        speed < 30 -> {
            colors[2]
        }
        speed < 60 -> {
            colors[1]
        }
        else -> {
            colors[0]
        }
    }

    private val colors = intArrayOf(Color.argb(255, 0, 255, 0), Color.argb(255, 255, 255, 0), Color.argb(255, 255, 0, 0))
    private var labelMarks: ArrayList<Marker> = ArrayList()
    /**
     * Inflates the label layout, sets its text and background by type, renders it into a bitmap
     * icon and pins its bottom-left corner to the point above the other markers. The marker is
     * kept in labelMarks so onDestroy can destroy it.
     */
    private fun addLabelMark(type: Int, evevationString: String, latlon: LatLng) {
        val inflater = LayoutInflater.from(this).inflate(R.layout.driver_track_label_mark, null)
        inflater.findViewById<TextView>(R.id.snippet)!!.text = evevationString
        val background = when (type) {
            1 -> {
                R.drawable.icon_riding_track_map_speed_circle
            }
            2 -> {
                R.drawable.icon_riding_track_map_reduce_circle
            }
            else -> {
                R.drawable.icon_riding_track_map_elevation_circle
            }
        }
        inflater.findViewById<LinearLayout>(R.id.llSnippet)!!.setBackgroundResource(background)
        val marker = aMap!!.addMarker(MarkerOptions()
            .position(latlon)
            .icon(BitmapDescriptorFactory.fromView(inflater))
            .draggable(true)
            .zIndex(1f)
            .anchor(0f, 1f))
        val scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f)
        scaleAnimation.interpolator = LinearInterpolator()
        scaleAnimation.duration = 300
        marker.setAnimation(scaleAnimation)
        marker.startAnimation()
        labelMarks.add(marker)
    }

    override fun onDestroy() {
        // Set first so UI runnables already queued by the move listener return at once.
        isExit = true
        handler.removeCallbacksAndMessages(null)
        // The lists are emptied before the overlay is destroyed; removing the move listener first
        // keeps further callbacks from indexing into them.
        totalPoints.clear()
        totalTracks.clear()
        trackPoints.clear()
        mLatLngList.clear()
        mPolyLineColors.clear()
        if (mMovePolyline != null) {
            mMovePolyline?.remove()
        }
        smoothMarker?.setMoveListener(null)
        smoothMarker?.destroy()
        labelMarks.forEach {
            it.destroy()
        }
        aMap?.removecache()
        mapView?.removeAllViews()
        // MapView must get onDestroy to release its resources, matching the onCreate, onResume,
        // onPause and onSaveInstanceState calls forwarded in this activity.
        mapView?.onDestroy()

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, info: TrackInfo) {
            // The key "info" must match the one read by trackInfoDelegate; TrackInfo travels as a
            // Parcelable.
            val intent = Intent(context, DriverTrackDetailActivity::class.java).apply {
                putExtra("info", info)
            }
            context.startActivity(intent)
        }
    }
}
