/*
 * Holds the navigation screen's view binding and updates its navi-type switch: visibility, icon
 * and background for day or night, and enabled state. mapType is fixed at construction from
 * ParamSettings. The icon and enable updates run on the UI thread of a NaviActivity.
 */
package com.norronor.library_amap.ui.map.navi

import android.content.Context
import android.net.wifi.WifiManager
import android.view.View
import com.amap.api.maps.AMap
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.common.ParamSettings
import com.norronor.emuns.MapStyle
import com.norronor.library_amap.R
import com.norronor.library_amap.databinding.NaviActivityBinding
import com.norronor.library_amap.model.enums.NaviModelEnum

class NaviDelegate: NoTitleBarDelegate() {

    /**
     * Set only in init, so the day or night choice holds for this delegate's lifetime unless
     * reassigned.
     */
    var mapType:MapType?

    override fun getContentLayoutId(): Int  = R.layout.navi_activity

    val viewBinding:NaviActivityBinding by lazy {
        var binding = viewBindingObj as NaviActivityBinding?
        if (binding == null) {
            // 通过反射调用生成的 bind 方法绑定根布局
            val method = NaviActivityBinding::class.java.getMethod("bind", View::class.java)
            binding = method.invoke(null, content.getChildAt(0)) as NaviActivityBinding
            viewBindingObj = binding
        }
        binding
    }

    init {
        mapType = if (ParamSettings.getMapStyle() == MapStyle.NIGHT) {
            MapType.NightType
        } else {
            MapType.DayType
        }
    }
    enum class MapType(type: Int) {
        DayType(AMap.MAP_TYPE_NAVI), NightType(AMap.MAP_TYPE_NIGHT);

        val type: Int

        init {
            this.type = type
        }

        companion object {
            /**
             * Returns the first entry whose type matches, or null when none does.
             */
            fun of(type: Int): MapType? {
                return values().firstOrNull { it.type == type }
            }
        }
    }

    override fun onShow() {
        super.onShow()
        fitCustomTitle(viewBinding.llTitle)
        setDarkMode(activity)
    }

    fun setExchangeNaviTypeViewVisible(visible: Boolean) {
        // The switch's visibility changes only when ParamSettings.supportSimpleNavi is true;
        // otherwise the call does nothing.
        if (ParamSettings.supportSimpleNavi && "true" == "true") {
            viewBinding.llExchangeNaviType.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun exchangeNaviType(naviModelType: NaviModelEnum) {
        (activity as NaviActivity).runOnUiThread {
            // In MapNaviType the button shows the simple-navi icon, otherwise the full-navi icon;
            // for example, MapNaviType with NightType gives map_navi_simple_night.
            val currentImageResId = if (naviModelType == NaviModelEnum.MapNaviType) {
                 if (mapType == MapType.DayType) R.drawable.map_navi_simple_day else R.drawable.map_navi_simple_night
            } else {
                if (mapType == MapType.DayType)  R.drawable.map_navi_full_day else   R.drawable.map_navi_full_night
            }
            viewBinding.ivExchangeNaviType.setImageResource(currentImageResId)
            val currentViewBackResId = if (mapType == MapType.DayType) R.drawable.navi_icon_common_bg_day else  R.drawable.navi_icon_common_bg_night
            viewBinding.llExchangeNaviType.setBackgroundResource(currentViewBackResId)
        }
    }

    /**
     * Requires the host activity to be a NaviActivity; reports only whether Wi-Fi is switched on,
     * not whether it is connected.
     */
    fun verifyWifiOpen(): Boolean {
        val wifiManager = (activity as NaviActivity).applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.isWifiEnabled
    }

    fun setExchangeNaviEnable(enable: Boolean) {
        (activity as NaviActivity).runOnUiThread {
            viewBinding.llExchangeNaviType.isEnabled = enable
            // A disabled switch is dimmed to half opacity.
            viewBinding.ivExchangeNaviType.alpha = if (enable) 1f else 0.5f
        }
    }


}
