/*
 * Shows one rescue request. start puts the id into the Intent. onCreate observes
 * rescueDetailLiveData, then asks CarModel for that id. The delegate fills the page from the
 * reply.
 */
package com.norronor.app.ui.serve.rescue.detail

import android.content.Context
import android.content.Intent
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.CarModel
import library.common.framework.logic.ViewModelProviders

/**
 * One rescue request, read by its id (CarModel.rescueDetail).
 */
class RescueDetailActivity : BaseActivity<RescueDetailDelegate>() {

    companion object {
        @JvmStatic
        fun start(context: Context, id: String?) {
            context.startActivity(Intent(context, RescueDetailActivity::class.java).putExtra("id", id))
        }
    }

    private val carModel by lazy { ViewModelProviders.of(this, CarModel::class.java) }

    override fun getDelegateClass(): Class<RescueDetailDelegate> = RescueDetailDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        observe(carModel.rescueDetailLiveData) {
            val rescue = it.data
            // A success that carries no data is treated like a failure: only its message is shown.
            if (it.isSuccess && rescue != null) {
                viewDelegate.setRescue(rescue)
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
        // The observer is attached before this call, so its reply reaches setRescue. The id is
        // null when the extra is absent.
        carModel.rescueDetail(intent.getStringExtra("id"))
    }
}
