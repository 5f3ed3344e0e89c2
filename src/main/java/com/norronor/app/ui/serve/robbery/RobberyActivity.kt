/*
 * Runs the anti-theft screen for one vehicle. start packs the vehicle id and a map point into the
 * Intent, and onCreate prints that point, then queries the lock state. A tap on btnLock shows
 * progress and calls robberyLock. On success the state is queried again so the screen shows the
 * vehicle after locking. Each failure only shows its message as a toast.
 */
package com.norronor.app.ui.serve.robbery

import android.content.Context
import android.content.Intent
import com.amap.api.services.core.LatLonPoint
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.ServeModel
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders

/**
 * Anti-theft: shows the vehicle's lock state and locks it on request. The position the dashboard
 * last knew is shown with the locked tip.
 */
class RobberyActivity : BaseActivity<RobberyDelegate>() {

    private val serveModel by lazy { ViewModelProviders.of(this, ServeModel::class.java) }

    /**
     * A missing extra gives an empty id, used for both the query and the lock.
     */
    private val vehicleId by lazy { intent.getStringExtra(EXTRA_ID) ?: "" }

    companion object {
        private const val EXTRA_ID = "id"
        private const val EXTRA_LATITUDE = "latitude"
        private const val EXTRA_LONGITUDE = "longitude"

        @JvmStatic
        fun start(context: Context, vehicleId: String, point: LatLonPoint) {
            val starter = Intent(context, RobberyActivity::class.java)
            starter.putExtra(EXTRA_ID, vehicleId)
            starter.putExtra(EXTRA_LATITUDE, point.latitude)
            starter.putExtra(EXTRA_LONGITUDE, point.longitude)
            context.startActivity(starter)
        }
    }

    override fun getDelegateClass(): Class<RobberyDelegate> = RobberyDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        // The coordinates are read back as doubles. A missing extra reads as 0.0, giving a
        // position of 0.0, 0.0.
        viewDelegate.viewBinding.e.text = getString(
            R.string.serve_robbery_position,
            intent.getDoubleExtra(EXTRA_LATITUDE, 0.0),
            intent.getDoubleExtra(EXTRA_LONGITUDE, 0.0)
        )
        // Ends the load view shown before a state query, whether the query succeeded or not.
        observe(serveModel.robberyStateLiveData) {
            viewDelegate.hideLoadView()
            if (it.isSuccess) {
                viewDelegate.setCarState(it.data)
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
        observe(serveModel.robberyLockLiveData) {
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                // The fresh state comes back through robberyStateLiveData and goes to setCarState
                // like the first query.
                serveModel.queryRobberyState(vehicleId)
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
        viewDelegate.setOnClickListener({
            viewDelegate.showProgress(null)
            serveModel.robberyLock(vehicleId)
        }, R.id.btnLock)
        // The load view stays until robberyStateLiveData answers this first query.
        viewDelegate.showLoadView()
        serveModel.queryRobberyState(vehicleId)
    }
}
