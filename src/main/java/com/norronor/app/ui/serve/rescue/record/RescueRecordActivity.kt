package com.norronor.app.ui.serve.rescue.record

import android.content.Context
import android.content.Intent
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.CarModel
import com.norronor.app.ui.serve.rescue.RescueDelegate
import library.common.framework.logic.ViewModelProviders

/**
 * The person's rescue requests over all vehicles, a page at a time.
 */
class RescueRecordActivity : BaseActivity<RescueDelegate>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RescueRecordActivity::class.java))
        }
    }

    private val carModel by lazy { ViewModelProviders.of(this, CarModel::class.java) }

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
        // A rescue record carries no id to page on, so every load asks for the newest page.
        viewDelegate.createPage(viewDelegate.adapter, viewDelegate.viewBinding.refreshLayout, { _, _ ->
            carModel.rescuePageList(null)
        }, true)
    }
}
