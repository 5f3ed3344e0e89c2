/*
 * Builds the pinned-parameter dialog's views once from the content's first child and keeps the
 * binding in viewBindingObj. rvParamAdded and rvParamAll read through the binding on each access,
 * so code that sets up other helpers on the lists can use them without creating the adapters. Each
 * adapter, when first read, gets a vertical layout manager and is set on its own list.
 */
package com.norronor.app.ui.serve.home.vehicle.param

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.peugeotmotor.app.R
import com.selneren.app.databinding.ParamListDialogBinding

/**
 * The pinned-parameter dialog: the pinned list above, every parameter below, cancel and confirm.
 */
class ParamListDelegate : NoTitleBarDelegate() {
    val viewBinding: ParamListDialogBinding by lazy {
        viewBindingObj as ParamListDialogBinding? ?: (ParamListDialogBinding::class.java.getMethod("bind", View::class.java)
            .invoke(null, content.getChildAt(0)) as ParamListDialogBinding).apply {
            viewBindingObj = this
        }
    }

    val rvParamAdded: RecyclerView get() = viewBinding.rvParamAdded

    val rvParamAll: RecyclerView get() = viewBinding.rvParamAll

    /** The first read puts it on its list. */
    val paramAddedAdapter: DragParamAddedAdapter by lazy {
        DragParamAddedAdapter(activity).also {
            rvParamAdded.layoutManager = LinearLayoutManager(activity)
            rvParamAdded.adapter = it
        }
    }

    /**
     * This works the same way as paramAddedAdapter, on rvParamAll.
     */
    val paramAllAdapter: DragParamAllAdapter by lazy {
        DragParamAllAdapter(activity).also {
            rvParamAll.layoutManager = LinearLayoutManager(activity)
            rvParamAll.adapter = it
        }
    }

    override fun getContentLayoutId(): Int = R.layout.param_list_dialog
}
