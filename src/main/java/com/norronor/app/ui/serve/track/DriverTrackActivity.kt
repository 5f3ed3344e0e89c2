/*
 * Shows the driver track list for one vehicle. start() puts the vehicle id in the intent under
 * "id", and onCreate reads the lazy fragment, which either reuses one found by its tag or adds a
 * new DriverTrackListFragment built from that id.
 */
package com.norronor.app.ui.serve.track

import android.content.Context
import android.content.Intent

import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.ui.serve.track.list.DriverTrackListFragment

class DriverTrackActivity : BaseActivity<DriverTrackDelegate>() {
    /**
     * A missing extra becomes an empty string, so newInstance never gets null.
     */
    private val vehicleId by lazy { intent.getStringExtra("id") ?: "" }
    /**
     * Creating this value reuses a restored fragment or else commits the add transaction, so the
     * fragment is added once, on first access.
     */
    private val driverTrackFragment by lazy {
        (supportFragmentManager.findFragmentByTag("DriverTrackListFragment") as? DriverTrackListFragment)
            ?: DriverTrackListFragment.newInstance(vehicleId).also { fragment ->
            supportFragmentManager.beginTransaction().apply {
                add(com.norronor.amap.R.id.frameLayout, fragment, "DriverTrackListFragment")
            }.commitAllowingStateLoss()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Only reading the lazy value triggers the find-or-add; without this line the container
        // stays empty.
        driverTrackFragment
    }

    override fun getDelegateClass() = DriverTrackDelegate::class.java

    companion object {
        @JvmStatic
        fun start(context: Context, vehicleId: String) {
            val intent = Intent(context, DriverTrackActivity::class.java).apply {
                putExtra("id", vehicleId)
            }
            context.startActivity(intent)
        }
    }
}
