/*
 * Configures the robbery screen by supplying its layout, its title and a list of location
 * permissions, and maps a vehicle state string onto the screen's widgets. The widgets are reached
 * through a binding that is created once, on first use, from the content view's first child and
 * then cached in viewBindingObj. setCarState is the only method that changes widget state after
 * setup.
 */
package com.norronor.app.ui.serve.robbery

import android.Manifest
import android.content.Intent
import android.view.View
import com.peugeotmotor.app.R
import com.selneren.app.databinding.RobberyActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.model.enums.RobberyStateEnum

class RobberyDelegate : CommonTitleBarDelegate() {

    // Reuses the cached binding or binds the first child of the content view, then caches it
    val viewBinding: RobberyActivityBinding by lazy {
        // The lazy block runs at most once, so content must already hold the inflated layout as
        // its first child when viewBinding is first read.
        var binding = viewBindingObj as RobberyActivityBinding?
        if (binding == null) {
            binding = RobberyActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as RobberyActivityBinding
            viewBindingObj = binding
        }
        binding
    }

    override fun getContentLayoutId(): Int = R.layout.robbery_activity

    /**
     * Holds both the fine and the coarse location permission, in that order.
     */
    fun getPermission(): Array<String> = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(R.string.serve_device_robbery)
    }

    /**
     * When RobberyStateEnum.of returns null, no view is touched. Normal enables b and hides f, c
     * and e. Locked disables b and shows f, c and e. Any other state disables b, shows f and hides
     * c and e.
     */
    fun setCarState(s: String?) {
        RobberyStateEnum.of(s)?.let {
            viewBinding.f.text = getString(R.string.serve_robbery_vehicle_state, it.desc)
            if (it == RobberyStateEnum.Normal) {
                viewBinding.b.isEnabled = true
                viewBinding.f.visibility = View.GONE
            } else if (it == RobberyStateEnum.Locked) {
                viewBinding.b.isEnabled = false
                viewBinding.f.visibility = View.VISIBLE
                viewBinding.c.visibility = View.VISIBLE
                viewBinding.e.visibility = View.VISIBLE
                // Returning here skips the shared lines below that hide c and e, so Locked is the
                // only state that leaves them visible.
                return
            } else {
                viewBinding.b.isEnabled = false
                viewBinding.f.visibility = View.VISIBLE
            }
            viewBinding.c.visibility = View.GONE
            viewBinding.e.visibility = View.GONE
        }
    }
}
