/*
 * Supplies the view layer of a screen built from home_action_fragment. It holds a binding that is
 * resolved once and cached in viewBindingObj, and a list adapter that wires up the recycler view
 * the first time it is read. Both members are lazy, so neither touches the views until a caller
 * first reads it.
 */
package com.norronor.app.ui.home.search.tab.information

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.peugeotmotor.app.R
import com.selneren.app.databinding.HomeActionFragmentBinding
import com.norronor.app.base.framework.NoTitleBarDelegate

class HomeInformationDelegate : NoTitleBarDelegate() {

    override fun getContentLayoutId() = R.layout.home_action_fragment

    // Reuses the cached binding, otherwise binds the first child of the content view
    val viewBinding: HomeActionFragmentBinding by lazy {
        var binding = viewBindingObj as HomeActionFragmentBinding?
        if (binding == null) {
            // bind is a static method on the generated binding class, so it is invoked with a null
            // receiver. The first child of content is taken as the layout's root view.
            binding = HomeActionFragmentBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as HomeActionFragmentBinding
            viewBindingObj = binding
        }
        binding
    }

    /**
     * Because this block runs only once, the layout manager and the divider are never added twice,
     * however often the adapter is read.
     */
    val homeInformationAdapter by lazy {
        HomeInformationAdapter(activity)
            .apply { viewBinding.recyclerView.layoutManager = LinearLayoutManager(activity) }
            .apply { viewBinding.recyclerView.adapter = this }.also {

                RecyclerViewDivider.with(activity)
                    .apply {
                        size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_0_5))
                        color(ContextCompat.getColor(activity, com.norronor.amap.R.color.c_divider_line))
                        hideLastDivider()
                    }
                    .build()
                    .addTo(viewBinding.recyclerView)
            }
    }
}
