package com.norronor.library_amap.ui.map.navi

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.view.View
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.NaviInfo
import com.norronor.common.ParamSettings
import com.norronor.comunication.wifi.CommunicationService
import com.norronor.emuns.StreamType
import com.norronor.library_amap.R
import com.norronor.library_amap.model.enums.NaviModelEnum
import com.norronor.library_amap.ui.map.navi.liveadapter.BaseLiveThread
import com.norronor.library_amap.ui.map.navi.liveadapter.ImageReaderLiveThread
import com.norronor.library_amap.ui.map.navi.liveadapter.MediaCodecH264LiveThread
import com.norronor.library_amap.utils.ScreenUtils

/**
 * The navigation screen opened by GeneralMapActivity: guidance on the planned route (the GPS, or
 * a simulated car without the isGps extra), with the switch between map and simple casting when
 * the meter supports simple navigation. While the meter is online the navigation is cast to it by
 * a live thread (map frames as images or H.264 by the meter's stream type, or the simple turn
 * info). Cancel, exit or arrival end it.
 */
class NaviActivity : BaseNaviActivity() {

    companion object {
        /** NaviModelEnum name of the casting kind chosen by GeneralMapActivity. */
        const val EXTRA_NAVI_MODEL_TYPE = "naviModelType"
    }

    /** The casting kind now in use. */
    var naviModelType: NaviModelEnum = NaviModelEnum.EmptyType
        private set

    /** The last guidance update, for simple casting. */
    var lastNaviInfo: NaviInfo? = null
        private set

    /** The thread casting to the meter, while one runs. */
    var liveThread: BaseLiveThread? = null
        private set
    private var communicationService: CommunicationService? = null
    private var bound = false

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            communicationService = (service as? CommunicationService.LocalBinder)?.service
            startLive()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            communicationService = null
        }
    }

    override fun onCreate() {
        naviModelType = intent.getStringExtra(EXTRA_NAVI_MODEL_TYPE)
            ?.let { name -> NaviModelEnum.values().firstOrNull { it.name == name } }
            ?: NaviModelEnum.EmptyType
        val canExchange = naviModelType != NaviModelEnum.EmptyType
        viewDelegate.setExchangeNaviTypeViewVisible(canExchange)
        viewDelegate.exchangeNaviType(naviModelType)
        viewDelegate.setOnClickListener(View.OnClickListener { exchangeNaviType() }, R.id.llExchangeNaviType)
        if (canExchange) {
            bound = bindService(Intent(this, CommunicationService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    /** Starts casting in the chosen kind, by the meter's stream type. */
    private fun startLive() {
        val service = communicationService ?: return
        if (liveThread != null || !service.deviceIsOnline()) return
        val size = ScreenUtils.getScreenSize(this)
        val thread = if (ParamSettings.deviceStreamType == StreamType.H264) {
            MediaCodecH264LiveThread(this, size[0], size[1], naviModelType, service)
        } else {
            ImageReaderLiveThread(this, size[0], size[1], naviModelType, service)
        }
        // The meter confirms each switch; the icon follows what it confirmed.
        thread.setLiveCallBack { state ->
            naviModelType = if (state == 6) NaviModelEnum.MapNaviType else NaviModelEnum.SimpleNaviType
            viewDelegate.exchangeNaviType(naviModelType)
            viewDelegate.setExchangeNaviEnable(true)
        }
        lastNaviInfo?.let { thread.updateLastNaviInfo(it) }
        liveThread = thread
        thread.startLive()
    }

    /**
     * Switches between casting the map and casting the simple turn info. While casting, the meter
     * is asked to switch (command 160: 6 map, 5 simple) and the switch waits for its reply.
     */
    private fun exchangeNaviType() {
        val thread = liveThread
        val service = communicationService
        if (thread == null || service == null) {
            naviModelType = if (naviModelType == NaviModelEnum.MapNaviType) NaviModelEnum.SimpleNaviType
            else NaviModelEnum.MapNaviType
            viewDelegate.exchangeNaviType(naviModelType)
            return
        }
        val target = thread.updateHandleMapNaviType()
        viewDelegate.setExchangeNaviEnable(false)
        Thread {
            val command = byteArrayOf(if (target == NaviModelEnum.MapNaviType) 6 else 5)
            if (service.Trans_Ins(160, command, 1, true) == -1) {
                thread.updateErrorMapNaviType(NaviModelEnum.EmptyType)
                viewDelegate.setExchangeNaviEnable(true)
            }
        }.start()
    }

    override fun onNaviInfoUpdate(p0: NaviInfo?) {
        lastNaviInfo = p0
        liveThread?.updateLastNaviInfo(p0)
        liveThread?.onNaviInfoUpdate(p0)
    }

    override fun updateCameraInfo(p0: Array<out AMapNaviCameraInfo>?) {
        p0?.firstOrNull()?.let { liveThread?.updateCameraInfo(it) }
        liveThread?.updateCameraInfo(p0?.let { arrayOf(*it) })
    }

    override fun onLocationChange(p0: AMapNaviLocation?) {
        p0?.coord?.let { liveThread?.setCurrentLatLng(it) }
        liveThread?.onLocationChange(p0)
    }

    override fun onCalculateRouteSuccess(p0: AMapCalcRouteResult?) {
        liveThread?.onCalculateRouteSuccess(p0)
    }

    override fun onMapTypeChanged(p0: Int) {
        liveThread?.onMapTypeChanged(p0)
    }

    override fun showCross(p0: AMapNaviCross?) {
        liveThread?.showCross(p0)
    }

    override fun hideCross() {
        liveThread?.hideCross()
    }

    override fun showModeCross(p0: AMapModelCross?) {
        liveThread?.showModeCross(p0)
    }

    override fun hideModeCross() {
        liveThread?.hideModeCross()
    }

    override fun showLaneInfo(p0: AMapLaneInfo?) {
        liveThread?.showLaneInfo(p0)
    }

    override fun hideLaneInfo() {
        liveThread?.hideLaneInfo()
    }

    override fun onArriveDestination() {
        viewDelegate.showToast(getString(R.string.map_navi_arrived))
    }

    override fun finishNavigation(isDestroy: Boolean) {
        liveThread?.onDestroy()
        liveThread = null
        releaseAMapNavi()
        if (isDestroy) finish()
    }

    override fun onBackPressed() {
        finishNavigation(true)
    }

    override fun onDestroy() {
        liveThread?.onDestroy()
        liveThread = null
        if (bound) unbindService(serviceConnection)
        super.onDestroy()
    }
}
