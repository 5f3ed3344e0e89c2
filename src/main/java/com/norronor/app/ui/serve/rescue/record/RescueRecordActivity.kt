/*
 * Lists the user's rescue requests with no vehicle id, reusing RescueDelegate's layout and
 * adapter. rescueListLiveData hands each page to the delegate. createPage asks CarModel for each
 * page, keyed by the last shown id. A tapped row opens RescueDetailActivity for its record.
 */
package com.norronor.app.ui.serve.rescue.record

import android.content.Context
import android.content.Intent
import android.view.View
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.CarModel
import com.norronor.app.ui.serve.rescue.RescueDelegate
import com.norronor.app.ui.serve.rescue.detail.RescueDetailActivity
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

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

    /**
     * RescueDelegate is shared, so this screen has the same layout, adapter and title as
     * RescueActivity.
     */
    override fun getDelegateClass(): Class<RescueDelegate> = RescueDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        // Success gives the page's data to onPageSuccess; a failure passes only its message to
        // onPageFail.
        observe(carModel.rescueListLiveData) {
            if (it.isSuccess) {
                viewDelegate.onPageSuccess(it.data)
            } else {
                viewDelegate.onPageFail(it.msg)
            }
        }
        // Later pages start after the last record shown.
        viewDelegate.createPage(viewDelegate.adapter, viewDelegate.viewBinding.refreshLayout, { page, _ ->
            carModel.rescuePageList(if (page == 1) null else viewDelegate.adapter.lastItem?.id)
        }, true)
        // A row opens that request's detail.
        viewDelegate.viewBinding.rv.addOnItemTouchListener(object : SimpleRecyclerClickListener() {
            override fun onItemClick(view: View, position: Int) {
                // position indexes the adapter's current data, so the id is that of the record
                // drawn in the tapped row.
                RescueDetailActivity.start(this@RescueRecordActivity, viewDelegate.adapter.getItem(position).id)
            }
        })
    }
}
