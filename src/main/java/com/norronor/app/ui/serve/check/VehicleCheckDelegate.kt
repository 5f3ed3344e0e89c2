/*
 * Supplies the vehicle check screen's views under a titled bar. The binding is resolved once and
 * the adapter attaches itself to the bound list on first use. finishChecked stops the animation
 * and shows either a normal message or an error count.
 */
package com.norronor.app.ui.serve.check

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.peugeotmotor.app.R
import com.selneren.app.databinding.VehicleCheckActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate

class VehicleCheckDelegate: CommonTitleBarDelegate() {

    // Reuses the cached binding, otherwise binds the first child of the content view by reflection
    val viewBinding: VehicleCheckActivityBinding by lazy {
        var binding = viewBindingObj as VehicleCheckActivityBinding?
        if (binding == null) {
            binding = VehicleCheckActivityBinding::class.java.getMethod("bind", View::class.java)
                    .invoke(null, content.getChildAt(0)) as VehicleCheckActivityBinding
            viewBindingObj = binding
        }
        binding
    }

    /**
     * First access sets the list's layout manager and adapter, so later reads reuse this setup.
     */
    val adapter: VehicleCheckAdapter by lazy {
        VehicleCheckAdapter(activity).apply {
            viewBinding.run {
                recyclerView.layoutManager = LinearLayoutManager(activity)
                recyclerView.adapter = this@apply
            }
        }
    }

    /**
     * 检测完成
     */
    fun finishChecked(errorCount: Int) {
        viewBinding.run {
            lottieAnimation.cancelAnimation()
            // A count of 0 shows the normal text. A count of 3 fills the warning string's
            // placeholder with 3.
            checkStateText.text = if (errorCount == 0) {
                getString(R.string.serve_vehicle_checked_normal)
            } else {
                getString(R.string.serve_vehicle_checked_warn_error_count, errorCount)
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.vehicle_check_activity
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        // Set after super.initWidget so the base setup runs first.
        setTitle(R.string.serve_device_checking)
    }
}
