/*
 * Holds the view for the participant list: it binds the fragment layout and, on the first read of
 * actionUserAdapter, attaches a vertical LinearLayoutManager, the adapter and a divider to the
 * recycler view. The owning fragment fills this adapter and reads its items, so the fragment's
 * first use decides when this setup runs.
 */
package com.norronor.app.ui.user.action.detail.users

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.peugeotmotor.app.R
import com.selneren.app.databinding.ActionUserFragmentBinding
import com.norronor.app.base.framework.NoTitleBarDelegate

/** 参与用户列表
 */
class ActionUserDelegate : NoTitleBarDelegate() {

    override fun getContentLayoutId(): Int = R.layout.action_user_fragment

    // Reuses the cached binding, otherwise binds the first child of the content view
    val viewBinding: ActionUserFragmentBinding by lazy {
        var binding = viewBindingObj as ActionUserFragmentBinding?
        if (binding == null) {
            binding = ActionUserFragmentBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as ActionUserFragmentBinding
            viewBindingObj = binding
        }
        binding
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
    }

    /**
     * Lazy, so the recycler view has no adapter until this property is first read, and that read
     * also builds viewBinding if it does not exist yet.
     */
    val actionUserAdapter by lazy {
        ActionUserAdapter(activity).apply {
            viewBinding.recyclerView.layoutManager=LinearLayoutManager(activity)
            viewBinding.recyclerView.adapter=this
            // Divider thickness comes from dp_0_5 and both insets from dp_15, drawn in the divider
            // color resource, and no divider is drawn after the last row.
            RecyclerViewDivider.with(activity).apply {
                size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_0_5))
                color(ContextCompat.getColor(activity,com.norronor.amap.R.color.c_divider_line))
                inset(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_15),resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_15))
                hideLastDivider()
            }.build().addTo(viewBinding.recyclerView)
        }
    }

}
