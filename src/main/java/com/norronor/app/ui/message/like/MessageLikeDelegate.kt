/*
 * Sets up the praise-list screen: its layout, its title, the view binding, and the adapter that
 * the activity reads and fills. The RecyclerView gets its layout manager, adapter, divider and
 * touch listener only when adapter is first read. Any code that uses viewBinding.rv before that
 * point sees a list with none of these set.
 */
package com.norronor.app.ui.message.like

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.peugeotmotor.app.R
import com.selneren.app.databinding.MessageLikeActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

class MessageLikeDelegate : CommonTitleBarDelegate() {

    // bound reflectively from the first child of the content view and cached on the delegate
    val viewBinding: MessageLikeActivityBinding by lazy {
        (viewBindingObj as MessageLikeActivityBinding?)
            ?: (MessageLikeActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as MessageLikeActivityBinding)
                .also { viewBindingObj = it }
    }

    /**
     * The also block runs only on the first access, so the divider and the touch listener are
     * added to the list exactly once.
     */
    val adapter: MessageLikeAdapter by lazy {
        MessageLikeAdapter(activity).also { adapter ->
            viewBinding.rv.layoutManager = LinearLayoutManager(activity)
            viewBinding.rv.adapter = adapter
            val dividerBuilder = RecyclerViewDivider.with(activity)
            dividerBuilder.size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_0_5))
            dividerBuilder.inset(
                resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_15),
                resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_15)
            )
            dividerBuilder.color(ContextCompat.getColor(activity, com.norronor.amap.R.color.c_divider_line))
            // Rows are separated by a line of size dp_0_5, inset by dp_15 on each side and drawn
            // in c_divider_line, and no line is drawn after the final row.
            dividerBuilder.hideLastDivider()
            val divider = dividerBuilder.build()
            divider.addTo(viewBinding.rv)
            viewBinding.rv.addOnItemTouchListener(object : SimpleRecyclerClickListener() {
                override fun onItemClick(view: View?, position: Int) {
                    super.onItemClick(view, position)
                    adapter.getItem(position)?.dataExtendJson?.contentPieceId
                }
            })
        }
    }

    override fun getContentLayoutId() = R.layout.message_like_activity

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(R.string.message_zan_receive)
    }
}
