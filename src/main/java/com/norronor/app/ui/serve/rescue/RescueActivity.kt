/*
 * Drives the rescue screen for one vehicle, whose id arrives as an Intent extra.
 * CarModel.rescueListLiveData feeds the paged list, and vehicleRescueLiveData reports each new
 * request. Both paths go through the delegate. pageWrapper loads from page one when the screen
 * opens and again after every successful request.
 */
package com.norronor.app.ui.serve.rescue

import android.content.Context
import android.content.Intent
import com.norronor.app.api.responses.VehicleRescueRequest
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.CarModel
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders

/**
 * Road rescue for one vehicle: the title bar's button asks for rescue, and the past requests are
 * listed a page at a time.
 */
class RescueActivity : BaseActivity<RescueDelegate>() {

    companion object {
        private const val EXTRA_ID = "id"

        @JvmStatic
        fun start(context: Context, vehicleId: String) {
            val starter = Intent(context, RescueActivity::class.java)
            starter.putExtra(EXTRA_ID, vehicleId)
            context.startActivity(starter)
        }
    }

    private val carModel by lazy { ViewModelProviders.of(this, CarModel::class.java) }

    /**
     * A missing extra becomes an empty id, which is still passed to rescue as is.
     */
    private val vehicleId by lazy { intent.getStringExtra(EXTRA_ID) ?: "" }

    override fun getDelegateClass(): Class<RescueDelegate> = RescueDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        observe(carModel.rescueListLiveData) {
            if (it.isSuccess) {
                viewDelegate.onPageSuccess(it.data)
            } else {
                viewDelegate.onPageFail(it.msg)
            }
        }
        // Hides the progress that the right button showed, on success and failure alike. Success
        // fetches the list again from page one, so the new request is listed.
        observe(carModel.vehicleRescueLiveData) {
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                viewDelegate.showToast(getString(R.string.serve_rescue_sent))
                pageWrapper.loadPage(true)
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
        viewDelegate.setRightText(R.string.serve_rescue_call)
        viewDelegate.setRightListener {
            viewDelegate.showProgress(null)
            // Every request sends a fresh, empty VehicleRescueRequest; only the vehicle id tells
            // calls apart.
            carModel.rescue(vehicleId, VehicleRescueRequest())
        }
        pageWrapper.loadPage(true)
    }

    /**
     * Built lazily by the first loadPage, after super.onCreate has made viewDelegate. The page
     * size is ignored. Page 1 sends a null cursor. On a later page whose last shown record has id
     * "r20", rescuePageList gets "r20". An empty adapter also gives null.
     */
    private val pageWrapper by lazy {
        // Later pages start after the last record shown.
        viewDelegate.createPage(viewDelegate.adapter, viewDelegate.viewBinding.refreshLayout, { page, _ ->
            carModel.rescuePageList(if (page == 1) null else viewDelegate.adapter.lastItem?.id)
        }, false)
    }
}
