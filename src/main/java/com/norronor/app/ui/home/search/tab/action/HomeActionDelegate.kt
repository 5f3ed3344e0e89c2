/*
 * Supplies the layout, view binding and list adapter for the action search page. The binding is
 * created lazily from the content's first child and cached. On first access, homeActionAdapter
 * also sets up the RecyclerView with a vertical LinearLayoutManager, itself as the adapter and a
 * 0.5dp space divider.
 */
package com.norronor.app.ui.home.search.tab.action

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.peugeotmotor.app.R
import com.selneren.app.databinding.HomeActionFragmentBinding
import com.norronor.app.base.framework.NoTitleBarDelegate

class HomeActionDelegate : NoTitleBarDelegate() {
    override fun getContentLayoutId(): Int {
        return R.layout.home_action_fragment
    }

    val viewBinding: HomeActionFragmentBinding by lazy {
        // Reuse the cached binding, otherwise bind the first child of the content view
        var binding = viewBindingObj as HomeActionFragmentBinding?
        if (binding == null) {
            binding = HomeActionFragmentBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as HomeActionFragmentBinding
            viewBindingObj = binding
        }
        binding
    }

    /**
     * First access has side effects on the RecyclerView, so it must come after the content view
     * holds the layout; later accesses return the same adapter without rewiring.
     */
    val homeActionAdapter: HomeActionAdapter by lazy {
        HomeActionAdapter(activity).apply {
            viewBinding.recyclerView.layoutManager =
                LinearLayoutManager(activity)
            viewBinding.recyclerView.adapter = this
            val divider = RecyclerViewDivider.with(activity)
                .size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_0_5))
                .color(ContextCompat.getColor(activity, com.norronor.amap.R.color.c_divider_line))
                .asSpace()
                .build()
            divider.addTo(viewBinding.recyclerView)
        }
    }
}
