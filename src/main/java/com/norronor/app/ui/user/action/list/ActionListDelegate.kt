/*
 * Supplies the action list screen's layout, a view binding bound on first use, and two alternative
 * list adapters. Each adapter property, on first read, gives the shared RecyclerView a vertical
 * LinearLayoutManager, installs itself as the adapter and adds a spacing divider. The fragment
 * reads only one of them per host activity, so that one owns the list.
 */
package com.norronor.app.ui.user.action.list

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.peugeotmotor.app.R
import com.selneren.app.databinding.ActionListFragmentBinding
import com.norronor.app.base.framework.NoTitleBarDelegate

class ActionListDelegate : NoTitleBarDelegate() {

    override fun getContentLayoutId() = R.layout.action_list_fragment

    // Binds the first child of the content view once and caches the binding on the delegate
    val viewBinding by lazy {
        // An existing viewBindingObj is reused; otherwise the binding's static bind method is
        // called by reflection on the content view's first child.
        viewBindingObj as ActionListFragmentBinding?
            ?: (ActionListFragmentBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as ActionListFragmentBinding)
                .also { viewBindingObj = it }
    }

    val actionAdapter by lazy {
        ActionAdapter(activity).also { adapter ->
            viewBinding.recyclerView.layoutManager = LinearLayoutManager(activity)
            viewBinding.recyclerView.adapter = adapter
            val builder = RecyclerViewDivider.with(activity)
            // Gaps between items are dp_15 here, against dp_12 for the other adapter.
            builder.size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_15))
            builder.asSpace()
            builder.build().addTo(viewBinding.recyclerView)
        }
    }

    val myActionAdapter by lazy {
        MyActionAdapter(activity).also { adapter ->
            viewBinding.recyclerView.layoutManager = LinearLayoutManager(activity)
            viewBinding.recyclerView.adapter = adapter
            val builder = RecyclerViewDivider.with(activity)
            builder.size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_12))
            builder.asSpace()
            builder.build().addTo(viewBinding.recyclerView)
        }
    }
}
