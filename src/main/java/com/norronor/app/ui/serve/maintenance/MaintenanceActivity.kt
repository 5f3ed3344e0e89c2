/*
 * Connects ServeModel's dealer list to a paged list in the delegate. createPage calls the loader
 * with a page number, and the loader asks for maintenance dealers after a cursor id. The observer
 * hands each result to onPageSuccess with its data or to onPageFail with its message. A tap on a
 * row opens DistributorSubscribeDialog for that dealer, with the maintenance type.
 */
package com.norronor.app.ui.serve.maintenance

import android.content.Context
import android.content.Intent
import android.view.View
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.ServeModel
import com.norronor.app.model.enums.DistributorTypeEnum
import com.norronor.app.ui.serve.distributor.dialog.DistributorSubscribeDialog
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

/**
 * Maintenance booking: the dealers, a page at a time; a tap opens the booking dialog for that
 * dealer.
 */
class MaintenanceActivity : BaseActivity<MaintenanceDelegate>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MaintenanceActivity::class.java))
        }
    }

    private val serveModel by lazy { ViewModelProviders.of(this, ServeModel::class.java) }

    override fun getDelegateClass(): Class<MaintenanceDelegate> = MaintenanceDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        observe(serveModel.distributorListLiveData) {
            if (it.isSuccess) {
                viewDelegate.onPageSuccess(it.data)
            } else {
                viewDelegate.onPageFail(it.msg)
            }
        }
        viewDelegate.viewBinding.rv.addOnItemTouchListener(object : SimpleRecyclerClickListener() {
            override fun onItemClick(view: View, position: Int) {
                // The dealer is read from the adapter at tap time, so the row's current data is
                // passed to the dialog.
                DistributorSubscribeDialog.show(
                    this@MaintenanceActivity,
                    DistributorTypeEnum.Maintenance,
                    viewDelegate.adapter.getItem(position)
                )
            }
        })
        viewDelegate.createPage(viewDelegate.adapter, viewDelegate.viewBinding.refreshLayout, { page, _ ->
            // Page 1 starts over; later pages go on after the last dealer shown.
            val lastId = if (page == 1) null else viewDelegate.adapter.lastItem?.id
            // The type is sent as the enum's name text. On an empty list, lastItem is null, so a
            // later page then asks from the start, the same as page 1.
            serveModel.distributorList(null, DistributorTypeEnum.Maintenance.name, lastId, null, null, null)
        }, true)
    }
}
