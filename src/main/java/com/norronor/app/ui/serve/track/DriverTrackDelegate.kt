/*
 * Supplies the title-bar view side of the driver track screen: it names the layout to inflate,
 * sets the title from a string resource when widgets are initialised, and exposes a typed binding
 * over the first child of the content view.
 */
package com.norronor.app.ui.serve.track

import android.content.Intent
import android.view.View

import com.peugeotmotor.app.R
import com.selneren.app.databinding.DriverTrackActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate

class DriverTrackDelegate : CommonTitleBarDelegate() {
    // Reuse the binding cached on the delegate, else bind the content view reflectively and cache it
    val viewBinding by lazy {
        viewBindingObj as DriverTrackActivityBinding?
            ?: (DriverTrackActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as DriverTrackActivityBinding)
                .also { viewBindingObj = it }
    }

    override fun getContentLayoutId() = R.layout.driver_track_activity

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(getString(R.string.serve_device_driver_data))
    }
}
