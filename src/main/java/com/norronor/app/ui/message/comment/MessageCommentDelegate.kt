/*
 * Supplies the view side of the comment message screen: the content layout, the title, the
 * generated view binding and the list adapter. Both viewBinding and adapter are lazy. The first
 * read of adapter also reads viewBinding, then attaches a LinearLayoutManager, the adapter, a
 * divider and a click listener to b. So the activity's first use of adapter is what sets up the
 * list.
 */
package com.norronor.app.ui.message.comment

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.peugeotmotor.app.R
import com.selneren.app.databinding.MessageCommentActivityBinding
import com.norronor.app.api.responses.MessageExtendResponse
import com.norronor.app.base.framework.CommonTitleBarDelegate
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

class MessageCommentDelegate : CommonTitleBarDelegate() {

    // Reuses the stored binding, otherwise binds the first child of the content view
    val viewBinding: MessageCommentActivityBinding by lazy {
        // The cast to a nullable type lets an absent stored binding fall through to the reflective
        // bind below.
        var binding = viewBindingObj as MessageCommentActivityBinding?
        if (binding == null) {
            // Calls the generated static bind(View) by reflection, with null as the receiver
            // because the method is static.
            binding = MessageCommentActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as MessageCommentActivityBinding
            // Stored back into viewBindingObj so that later reads through the base delegate see
            // this same instance.
            viewBindingObj = binding
        }
        binding
    }

    val adapter by lazy {
        val adapter = MessageCommentAdapter(activity);
        viewBinding.b.layoutManager = LinearLayoutManager(activity)
        viewBinding.b.adapter = adapter

        // The divider is sized by dp_0_5, inset by dp_15 at both ends, and omitted below the last
        // row.
        RecyclerViewDivider.with(activity)
            .size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_0_5))
            .inset(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_15),
                resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_15))
            .color(ContextCompat.getColor(activity, com.norronor.amap.R.color.c_divider_line))
            .hideLastDivider()
            .build()
            .addTo(viewBinding.b);

        viewBinding.b.addOnItemTouchListener(object : SimpleRecyclerClickListener() {
            override fun onItemClick(childView: View, position: Int) {
                super.onItemClick(childView, position)
                // The safe call skips a position with no record, and a record without
                // dataExtendJson returns from the click early.
                val messageMacroCategoryResponse = adapter.getItem(position)
                messageMacroCategoryResponse?.run {
                    val dataExtend: MessageExtendResponse = dataExtendJson ?: return
                    val highLightId = dataExtend.contentPieceId
                }
            }
        })
        adapter
    }

    override fun getContentLayoutId(): Int {
        return R.layout.message_comment_activity
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(R.string.message_reply_comment_at)
    }
}
