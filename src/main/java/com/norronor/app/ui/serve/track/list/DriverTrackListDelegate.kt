/*
 * Provides the view side of the driver track list fragment, without a title bar. Its binding wraps
 * the first child of the content view. The lazily built adapter wires itself to the binding's
 * RecyclerView on first access, so the list gets its layout manager, swipe touch listener and
 * spacing only once something reads driverTrackAdapter.
 */
package com.norronor.app.ui.serve.track.list

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.selneren.app.databinding.DriverTrackListFragmentBinding
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.base.widget.SwipeItemLayout

import com.peugeotmotor.app.R

class DriverTrackListDelegate : NoTitleBarDelegate() {
    // Reuse the binding cached on the delegate, else bind the content view reflectively and cache it
    val viewBinding by lazy {
        viewBindingObj as DriverTrackListFragmentBinding?
            ?: (DriverTrackListFragmentBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as DriverTrackListFragmentBinding)
                .also { viewBindingObj = it }
    }
    val driverTrackAdapter by lazy {
        DriverTrackListAdapter(activity).apply {
            viewBinding.rv.layoutManager = LinearLayoutManager(activity)
            viewBinding.rv.adapter = this
            viewBinding.rv.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(activity))
            // Item divider configured with the dp_12 dimension
            val dividerBuilder = RecyclerViewDivider.with(activity)
            dividerBuilder.size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_12))
            // asSpace makes each 12 dp divider empty space, and hideLastDivider leaves no gap
            // after the final row, so five items get four gaps.
            dividerBuilder.asSpace()
            dividerBuilder.hideLastDivider()
            dividerBuilder.build().addTo(viewBinding.rv)
        }
    }

    override fun getContentLayoutId() = R.layout.driver_track_list_fragment

    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)
    }
}
