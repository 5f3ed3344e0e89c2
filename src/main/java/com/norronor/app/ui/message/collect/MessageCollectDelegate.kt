/*
 * Builds the collected-messages screen under a common title bar. It binds the content layout
 * reflectively and caches the binding on the delegate. The adapter property sets up the
 * RecyclerView on first read: linear layout, the adapter itself, thin inset dividers and an item
 * touch listener. The activity calls this adapter for paging and for clearing the list.
 */
package com.norronor.app.ui.message.collect

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.peugeotmotor.app.R
import com.selneren.app.databinding.MessageCollectActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

class MessageCollectDelegate : CommonTitleBarDelegate() {
    override fun getContentLayoutId() = R.layout.message_collect_activity

    // Reuses the binding cached on the delegate, binding the content view on first access
    val viewBinding: MessageCollectActivityBinding by lazy {
        var binding = viewBindingObj as MessageCollectActivityBinding?
        if (binding == null) {
            // Calls the generated static bind method, with null as receiver, on the first child of
            // the content container.
            binding = MessageCollectActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, getContent().getChildAt(0)) as MessageCollectActivityBinding
            viewBindingObj = binding
        }
        binding
    }

    /**
     * Nothing is attached to rv until this property is first read, so reading it is what wires up
     * the list.
     */
    val adapter: MessageCollectAdapter by lazy {
        val value = MessageCollectAdapter(activity)
        viewBinding.rv.layoutManager = LinearLayoutManager(activity)
        viewBinding.rv.adapter = value
        // Dividers are 0.5dp thick with 15dp insets on both sides, and none is drawn after the
        // last item.
        RecyclerViewDivider.with(activity)
            .size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_0_5))
            .inset(
                resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_15),
                resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_15)
            )
            .color(ContextCompat.getColor(activity, com.norronor.amap.R.color.c_divider_line))
            .hideLastDivider()
            .build()
            .addTo(viewBinding.rv)
        viewBinding.rv.addOnItemTouchListener(object : SimpleRecyclerClickListener() {
            override fun onItemClick(view: View?, position: Int) {
                super.onItemClick(view, position)
                val data = value.getItem(position)
                data?.dataExtendJson?.contentPieceId
            }
        })
        // The labelled return yields the adapter from the lazy block after all wiring is done.
        return@lazy value
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        // The title is set after the base widget setup, which comes first.
        setTitle(R.string.message_collect_receive)
    }
}
