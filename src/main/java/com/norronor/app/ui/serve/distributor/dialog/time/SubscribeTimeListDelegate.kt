/*
 * Holds the views of the booking-time picker: a title and two lists, one for days and one for
 * times of day, each driven by its own NameChooseAdapter. On first use, the binding is made from
 * the content's first child and kept in viewBindingObj. Each adapter, on its first read, gets a
 * vertical layout manager and is set on its list.
 */
package com.norronor.app.ui.serve.distributor.dialog.time

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.ui.serve.distributor.dialog.NameChooseAdapter
import com.peugeotmotor.app.R
import com.selneren.app.databinding.SubscribeTimeListDialogBinding

class SubscribeTimeListDelegate : NoTitleBarDelegate() {
    val viewBinding: SubscribeTimeListDialogBinding by lazy {
        viewBindingObj as SubscribeTimeListDialogBinding? ?: (SubscribeTimeListDialogBinding::class.java
            .getMethod("bind", View::class.java)
            .invoke(null, content.getChildAt(0)) as SubscribeTimeListDialogBinding).apply {
            viewBindingObj = this
        }
    }

    /**
     * Reading dayAdapter or timeAdapter also creates the binding, so neither may be read before
     * the content view exists.
     */
    val dayAdapter: NameChooseAdapter by lazy {
        NameChooseAdapter(activity).also {
            viewBinding.rvDay.layoutManager = LinearLayoutManager(activity)
            viewBinding.rvDay.adapter = it
        }
    }

    val timeAdapter: NameChooseAdapter by lazy {
        NameChooseAdapter(activity).also {
            viewBinding.rvTime.layoutManager = LinearLayoutManager(activity)
            viewBinding.rvTime.adapter = it
        }
    }

    override fun getContentLayoutId(): Int = R.layout.subscribe_time_list_dialog

    override fun initWidget() {
        super.initWidget()
        viewBinding.tvTitle.setText(R.string.maintenance_maintenance_time_select)
    }
}
