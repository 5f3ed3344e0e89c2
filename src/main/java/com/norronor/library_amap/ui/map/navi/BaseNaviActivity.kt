/*
 * Runs AMap turn-by-turn navigation in an activity whose view comes from NaviDelegate. onCreate
 * takes the navi view from the delegate's binding and registers this class as listener of both
 * that view and the shared AMapNavi instance. It then applies view options and map style from
 * ParamSettings and starts GPS or emulated guidance according to the isGps extra. Most SDK
 * callbacks are empty hooks for subclasses; cancel and exit both go to finishNavigation(true). The
 * view's resume, pause and destroy calls follow the activity lifecycle, and releaseAMapNavi undoes
 * the listener and speech set up here.
 */
package com.norronor.library_amap.ui.map.navi

import android.os.Bundle
import com.amap.api.maps.AMap
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.AMapNaviView
import com.amap.api.navi.AMapNaviViewListener
import com.amap.api.navi.AmapPageType
import com.amap.api.navi.enums.NaviType
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviPathSituationInfo
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo
import com.norronor.app.base.framework.BaseActivity
import com.norronor.common.ParamSettings
import com.norronor.emuns.MapStyle
import com.norronor.library_amap.utils.MapLocalStorage

open class BaseNaviActivity: BaseActivity<NaviDelegate>(), AMapNaviViewListener, AMapNaviListener {
    val TAG = "NaviActivity"
    lateinit var mAMapNaviView: AMapNaviView
    lateinit var mAMapNavi:AMapNavi

    override fun getDelegateClass(): Class<NaviDelegate> {
        return NaviDelegate::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mAMapNaviView = viewDelegate.viewBinding.naviView
        // The navi view needs its own onCreate with the saved state before any other call on it.
        mAMapNaviView.onCreate(savedInstanceState)
        mAMapNaviView.setAMapNaviViewListener(this)

        // getInstance hands back an application-wide instance, so the listener added next stays
        // attached to it until releaseAMapNavi removes it.
        mAMapNavi = AMapNavi.getInstance(applicationContext)
        mAMapNavi.addAMapNaviListener(this)
        mAMapNavi.setUseInnerVoice(true, true)
        // Traffic-light announcements are switched on only when the stored flag is true; otherwise
        // the SDK setting is left untouched.
        if (MapLocalStorage.getBoolean("key_open_traffic_light")) {
            // 设置红绿灯播报
            mAMapNavi.setIsOpenTrafficLight("TLTRUE")
        }
        val viewOptions = mAMapNaviView.getViewOptions()
        viewOptions.setTilt(0) // 设置俯仰角
        viewOptions.setAutoLockCar(true)
        // 3000 ms after the user moves the map, the view locks back onto the car.
        viewOptions.setLockMapDelayed(3000L) // 屏幕锁定时间
        viewOptions.setLayoutVisible(true) // 设置底层仪表盘是否显示
        viewOptions.setAfterRouteAutoGray(true)
        //设置地图样式
        viewOptions.setMapStyle(
            com.amap.api.navi.enums.MapStyle.getEnum(ParamSettings.getMapStyle().value), ""
        )

        mAMapNaviView.setViewOptions(viewOptions) // 设置导航view相关属性
        mAMapNaviView.map.mapType = getMapType() // 设置地图类型
        // Sets the emulator speed to 100; only the EMULATOR mode chosen below uses it.
        mAMapNavi.setEmulatorNaviSpeed(100)
        // Without the extra, isGps is false and guidance runs in EMULATOR mode.
        var isGps = intent.getBooleanExtra("isGps", false)
        mAMapNavi.startNavi(if (isGps) NaviType.GPS else NaviType.EMULATOR)
    }

    /**
     * NIGHT style gives MAP_TYPE_NIGHT; every other style gives MAP_TYPE_NORMAL.
     */
    private fun getMapType(): Int {
        when (ParamSettings.getMapStyle()) {
            MapStyle.NIGHT -> {
                return AMap.MAP_TYPE_NIGHT
            }
            else -> {}
        }
        return AMap.MAP_TYPE_NORMAL
    }

    /**
     * Stops guidance and voice and detaches this listener from the shared AMapNavi; subclasses may
     * override it.
     */
    open fun releaseAMapNavi() {
        mAMapNavi.stopNavi()
        mAMapNavi.stopSpeak()
        mAMapNavi.removeAMapNaviListener(this)
    }

    /**
     * Empty hook that onNaviCancel and onAMapNaviViewExit call with true; any closing behaviour
     * must come from an override.
     */
    open fun finishNavigation(isDestroy: Boolean) {

    }

    override fun onNaviInfoUpdate(p0: NaviInfo?) {

    }

    override fun onTrafficStatusUpdate() {
    }

    override fun onLocationChange(p0: AMapNaviLocation?) {
    }

    override fun onGetNavigationText(p0: Int, p1: String?) {
    }

    override fun onGetNavigationText(p0: String?) {
    }

    override fun onEndEmulatorNavi() {
    }

    override fun onArriveDestination() {
    }

    override fun onCalculateRouteFailure(p0: Int) {
    }

    override fun onStartNavi(p0: Int) {
    }

    override fun onReCalculateRouteForYaw() {
    }

    override fun onReCalculateRouteForTrafficJam() {
    }

    override fun onArrivedWayPoint(p0: Int) {
    }

    override fun onGpsOpenStatus(p0: Boolean) {
    }

    override fun updateCameraInfo(p0: Array<out AMapNaviCameraInfo>?) {

    }

    override fun updateIntervalCameraInfo(
        p0: AMapNaviCameraInfo?,
        p1: AMapNaviCameraInfo?,
        p2: Int
    ) {
    }

    override fun onServiceAreaUpdate(p0: Array<out AMapServiceAreaInfo>?) {
    }

    override fun showCross(p0: AMapNaviCross?) {
    }

    override fun hideCross() {
    }

    override fun showModeCross(p0: AMapModelCross?) {

    }

    override fun hideModeCross() {
    }

    override fun showLaneInfo(p0: Array<out AMapLaneInfo>?, p1: ByteArray?, p2: ByteArray?) {
    }

    override fun showLaneInfo(p0: AMapLaneInfo?) {
    }

    override fun hideLaneInfo() {
    }

    override fun onCalculateRouteSuccess(p0: AMapCalcRouteResult?) {
    }

    override fun onCalculateRouteFailure(p0: AMapCalcRouteResult?) {
    }

    override fun notifyParallelRoad(p0: Int) {
    }

    override fun OnUpdateTrafficFacility(p0: Array<out AMapNaviTrafficFacilityInfo>?) {
    }

    override fun OnUpdateTrafficFacility(p0: AMapNaviTrafficFacilityInfo?) {
    }

    override fun updateAimlessModeStatistics(p0: AimLessModeStat?) {
    }

    override fun updateAimlessModeCongestionInfo(p0: AimLessModeCongestionInfo?) {
    }

    override fun onPlayRing(p0: Int) {
    }

    override fun onCalculateRouteSuccess(p0: IntArray?) {
    }

    override fun onNaviRouteNotify(p0: AMapNaviRouteNotifyData?) {
    }

    override fun onGpsSignalWeak(p0: Boolean) {
    }

    override fun onNaviSetting() {
    }

    override fun onNaviCancel() {
        finishNavigation(true)
    }

    override fun onNaviBackClick(): Boolean {
        // Returns false for every back click and does nothing else here.
        return false
    }

    override fun onNaviMapMode(p0: Int) {
    }

    override fun onNaviTurnClick() {
    }

    override fun onNextRoadClick() {
    }

    override fun onScanViewButtonClick() {
    }

    override fun onLockMap(p0: Boolean) {
    }

    override fun onNaviViewLoaded() {
    }

    override fun onNaviViewShowMode(p0: Int) {
    }

    override fun onInitNaviSuccess() {
    }

    override fun onStopSpeaking() {
    }

    override fun onDayAndNightModeChanged(p0: Int) {
    }

    override fun onBroadcastModeChanged(p0: Int) {
    }

    override fun onScaleAutoChanged(p0: Boolean) {
    }

    override fun onAMapNaviViewExit() {
        finishNavigation(true)
    }

    override fun onMapTypeChanged(p0: Int) {
    }

    override fun onInitNaviFailure() {
    }

    override fun onViewTypeChanged(p0: AmapPageType?) {
    }

    override fun onStrategyChanged(p0: Int) {
    }

    override fun onEagleChanged(p0: Boolean) {

    }

    override fun onListenToVoiceDuringCallChanged(p0: Boolean) {
    }

    override fun onNaviRouteHighlightChange(p0: Long, p1: Int) {
    }

    override fun onControlMusicVolumeModeChanged(p0: Int) {
    }

    override fun onUpdatePathSituation(p0: Array<out AMapNaviPathSituationInfo>?) {
    }

    override fun onResume() {
        super.onResume()
        // The navi view's onResume and onPause mirror the activity's, so its map rendering follows
        // the activity state.
        mAMapNaviView.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Speech restarts on each onStart, pairing with stopSpeak in releaseAMapNavi.
        mAMapNavi.startSpeak()
    }

    override fun onPause() {
        super.onPause()
        mAMapNaviView.onPause()
    }

    override fun onDestroy() {
        // The navi view is destroyed before the activity's own teardown runs.
        mAMapNaviView.onDestroy()
        super.onDestroy()
    }
}
