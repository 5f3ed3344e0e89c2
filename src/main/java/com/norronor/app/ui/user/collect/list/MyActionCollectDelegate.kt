/*
 * Holds the view side of the collected-actions list: it binds the fragment layout, lazily builds
 * the list adapter with a divider, and tracks which of three states the list is in. setAction
 * records the state and forwards it to the adapter. It then changes the host activity's title-bar
 * right button and the bottom bar: Edit shows the bar and refreshes the done button, Complete
 * hides the bar and unticks select-all, and Empty hides both the right button and the bar.
 */
package com.norronor.app.ui.user.collect.list

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.peugeotmotor.app.R
import com.selneren.app.databinding.MyCollectActionFragmentBinding
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.ui.user.collect.MyCollectActivity

class MyActionCollectDelegate : NoTitleBarDelegate() {

    sealed class CollectState {
        /** 编辑状态*/
        object Edit : CollectState()

        /**完成状态*/
        object Complete : CollectState()

        /**空数据状态*/
        object Empty : CollectState()
    }

    // Reuses the cached binding, otherwise binds the first child of the content view
    val viewBinding: MyCollectActionFragmentBinding by lazy {
        var binding = viewBindingObj as MyCollectActionFragmentBinding?
        if (binding == null) {
            binding = MyCollectActionFragmentBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as MyCollectActionFragmentBinding
            viewBindingObj = binding
        }
        binding
    }

    /**
     * The first access attaches the layout manager, adapter and divider to rv, so these run once;
     * it also forces viewBinding to bind.
     */
    val myCollectAdapter by lazy {
        MyCollectAdapter(activity).also {
            viewBinding.rv.layoutManager = LinearLayoutManager(activity)
            viewBinding.rv.adapter = it
            val dividerBuilder = RecyclerViewDivider.with(activity)
            dividerBuilder.size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_0_5))
            dividerBuilder.color(ContextCompat.getColor(activity, com.norronor.amap.R.color.c_divider_line))
            dividerBuilder.hideLastDivider()
            val divider = dividerBuilder.build()
            divider.addTo(viewBinding.rv)
        }
    }


    /**
     * Starts as Empty until the fragment reports its first page of results.
     */
    var collectState: CollectState = CollectState.Empty

    override fun getContentLayoutId(): Int {
        return R.layout.my_collect_action_fragment
    }

    /**
     * Setting isChecked notifies any change listener on cbAll, so callers that only want to move
     * the box detach that listener first.
     */
    fun checkAll(check: Boolean) {
        viewBinding.cbAll.isChecked = check
    }

    fun setAction(state: CollectState) {
        collectState = state
        myCollectAdapter.setAction(state)
        // Each branch casts the activity to MyCollectActivity, so this delegate must be hosted
        // there.
        if (state == CollectState.Edit) {
            (activity as MyCollectActivity).viewDelegate.setRightText(R.string.common_finish)
            viewBinding.llBottom.visibility = View.VISIBLE
            setDoneState()
        } else if (state == CollectState.Complete) {
            (activity as MyCollectActivity).viewDelegate.setRightText(R.string.common_manager)
            viewBinding.llBottom.visibility = View.GONE
            // With the fragment's select-all listener attached, unticking here also clears the
            // adapter's selection.
            viewBinding.cbAll.isChecked = false
        } else if (state == CollectState.Empty) {
            (activity as MyCollectActivity).viewDelegate.setRightVisibility(View.INVISIBLE)
            viewBinding.llBottom.visibility = View.GONE
        }
    }


    fun setDoneState() {
        // The done button is enabled only when at least one item is checked: 0 checked disables
        // it, 1 or more enables it.
        viewBinding.btnDone.isEnabled = myCollectAdapter.checkedList.isNotEmpty()
    }
}
