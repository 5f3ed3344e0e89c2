package com.norronor.library_amap.ui.map.navi

import android.view.View
import com.amap.api.navi.model.NaviInfo
import com.norronor.library_amap.R
import com.norronor.library_amap.model.enums.NaviModelEnum

/**
 * The navigation screen opened by GeneralMapActivity: guidance on the planned route (the GPS, or
 * a simulated car without the isGps extra), with the switch between map and simple casting when
 * the meter supports simple navigation. Cancel, exit or arrival end it.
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

    override fun onCreate() {
        naviModelType = intent.getStringExtra(EXTRA_NAVI_MODEL_TYPE)
            ?.let { name -> NaviModelEnum.values().firstOrNull { it.name == name } }
            ?: NaviModelEnum.EmptyType
        val canExchange = naviModelType != NaviModelEnum.EmptyType
        viewDelegate.setExchangeNaviTypeViewVisible(canExchange)
        viewDelegate.exchangeNaviType(naviModelType)
        viewDelegate.setOnClickListener(View.OnClickListener { exchangeNaviType() }, R.id.llExchangeNaviType)
    }

    /** Switches between casting the map and casting the simple turn info. */
    private fun exchangeNaviType() {
        naviModelType = if (naviModelType == NaviModelEnum.MapNaviType) NaviModelEnum.SimpleNaviType
        else NaviModelEnum.MapNaviType
        viewDelegate.exchangeNaviType(naviModelType)
    }

    override fun onNaviInfoUpdate(p0: NaviInfo?) {
        lastNaviInfo = p0
    }

    override fun onArriveDestination() {
        viewDelegate.showToast(getString(R.string.map_navi_arrived))
    }

    override fun finishNavigation(isDestroy: Boolean) {
        releaseAMapNavi()
        if (isDestroy) finish()
    }

    override fun onBackPressed() {
        finishNavigation(true)
    }
}
