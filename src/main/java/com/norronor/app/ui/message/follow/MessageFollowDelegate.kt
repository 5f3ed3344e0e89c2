/*
 * Provides the new-follower screen's layout, title, view binding and follow adapter, all of which
 * the activity reads through this delegate. The first read of messageFollowAdapter creates the
 * adapter. It then attaches the adapter, a vertical LinearLayoutManager and a RecyclerViewDivider
 * to b. Later reads return that same wired instance.
 */
package com.norronor.app.ui.message.follow

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.peugeotmotor.app.R
import com.selneren.app.databinding.MessageFollowActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate

class MessageFollowDelegate : CommonTitleBarDelegate() {

    // Reuses the stored binding, otherwise binds the first child of the content view
    val viewBinding: MessageFollowActivityBinding by lazy {
        var binding = viewBindingObj as MessageFollowActivityBinding?
        if (binding == null) {
            // Invokes the generated static bind(View) by reflection, with null as the receiver
            // because the method is static.
            binding = MessageFollowActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as MessageFollowActivityBinding
            viewBindingObj = binding
        }
        binding
    }

    override fun getContentLayoutId(): Int {
        return R.layout.message_follow_activity
    }

    val messageFollowAdapter by lazy {
        val adapter = MessageFollowAdapter(activity)
        viewBinding.b.layoutManager = LinearLayoutManager(activity)
        viewBinding.b.adapter = adapter

        // Same divider setup as the comment list: dp_0_5 thickness, dp_15 insets on both sides,
        // and no divider below the last row.
        RecyclerViewDivider.with(activity)
            .size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_0_5))
            .inset(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_15), resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_15))
            .color(ContextCompat.getColor(activity, com.norronor.amap.R.color.c_divider_line))
            .hideLastDivider()
            .build().addTo(viewBinding.b)

        adapter
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(R.string.message_follow_add)
    }
}
