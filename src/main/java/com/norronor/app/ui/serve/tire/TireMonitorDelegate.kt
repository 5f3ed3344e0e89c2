/*
 * Fills the tire monitor layout from one TireMonitorInfo. Front and rear pressures get a " kpa"
 * suffix and temperatures a " ℃" suffix, with "--" given to StringUtil.emptyOrDefault as the
 * default. Battery and leakage states show their display text, coloured c_3BC28E when the matching
 * state code is "0" and c_ED502D otherwise.
 */
package com.norronor.app.ui.serve.tire

import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat

import com.peugeotmotor.app.R
import com.selneren.app.databinding.TireMonitorActivityBinding
import com.norronor.app.api.responses.TireMonitorInfo
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.base.util.StringUtil

import library.common.framework.ui.activity.view.AppDelegate

class TireMonitorDelegate : CommonTitleBarDelegate() {

    // Reuses the cached binding, otherwise binds the content view reflectively and caches it
    val viewBinding: TireMonitorActivityBinding by lazy {
        val delegate: AppDelegate = this
        var viewBindingObj = delegate.viewBindingObj as TireMonitorActivityBinding?
        if (viewBindingObj == null) {
            // bind is invoked reflectively on the content container's first child, which must be
            // the root of tire_monitor_activity.
            viewBindingObj = TireMonitorActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, delegate.content.getChildAt(0)) as TireMonitorActivityBinding
            delegate.viewBindingObj = viewBindingObj
        }
        viewBindingObj
    }

    override fun getContentLayoutId(): Int {
        return R.layout.tire_monitor_activity
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(R.string.serve_device_tire_monitor)
    }

    fun setData(tireMonitorInfo: TireMonitorInfo?) {
        // A null result returns early and leaves whatever text and colours the views already had.
        if(tireMonitorInfo == null){
            return
        }

        // For example, a front pressure of "250" shows "250 kpa".
        viewBinding.j.text = "${StringUtil.emptyOrDefault(tireMonitorInfo.frontTirePressureValue, "--")} kpa"
        viewBinding.n.text = "${StringUtil.emptyOrDefault(tireMonitorInfo.rearTirePressureValue, "--")} kpa"
        viewBinding.i.text = "${StringUtil.emptyOrDefault(tireMonitorInfo.frontTireTemperature, "--")} ℃"
        viewBinding.m.text =  "${StringUtil.emptyOrDefault(tireMonitorInfo.rearTireTemperature, "--")} ℃"

        //前/后胎传感棒电池状态；0-正常
        viewBinding.h.text = "${StringUtil.emptyOrDefault(tireMonitorInfo.frontTireSensorBatteryStateShow, "--")}"
        // Only the exact string "0" picks c_3BC28E; any other state value picks c_ED502D, while
        // the text comes from the separate ...Show field.
        viewBinding.h.setTextColor(
            if (tireMonitorInfo.frontTireSensorBatteryState == "0") ContextCompat.getColor(activity, R.color.c_3BC28E) else ContextCompat.getColor(activity, R.color.c_ED502D)
        )
        viewBinding.l.text = "${StringUtil.emptyOrDefault(tireMonitorInfo.rearTireSensorBatteryStateShow, "--")}"
        viewBinding.l.setTextColor(
            if (tireMonitorInfo.rearTireSensorBatteryState == "0") ContextCompat.getColor(activity, R.color.c_3BC28E) else ContextCompat.getColor(activity, R.color.c_ED502D)
        )

        //前/后胎漏气状态；0-正常
        viewBinding.g.text = "${StringUtil.emptyOrDefault(tireMonitorInfo.frontTireLeakageStateShow, "--")}"
        // The leakage rows follow the same rule: "0" picks c_3BC28E and anything else picks
        // c_ED502D.
        viewBinding.g.setTextColor(
            if (tireMonitorInfo.frontTireLeakageState == "0") ContextCompat.getColor(activity, R.color.c_3BC28E) else ContextCompat.getColor(activity, R.color.c_ED502D)
        )

        viewBinding.k.text = "${StringUtil.emptyOrDefault(tireMonitorInfo.rearTireLeakageStateShow, "--")}"
        viewBinding.k.setTextColor(
            if (tireMonitorInfo.rearTireLeakageState == "0") ContextCompat.getColor(activity, R.color.c_3BC28E) else ContextCompat.getColor(activity, R.color.c_ED502D)
        )
    }
}
