/*
 * Sets up the collect screen's title bar and a tab strip tied to a view pager that holds one
 * collected-actions list fragment. initWidget sets the title and right-hand text, then initTabs
 * builds the pager adapter from the host activity's fragment manager and links the tab layout to
 * the pager. It then replaces each tab's view with an inflated text label and installs a listener
 * that bolds and enlarges the selected label while shrinking the others. The binding is resolved
 * lazily, so it needs the content view to already have its first child.
 */
package com.norronor.app.ui.user.collect

import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.peugeotmotor.app.R
import com.selneren.app.databinding.MyCollectActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.base.tab.TabAdapter
import com.norronor.app.base.util.ResUtils
import com.norronor.app.ui.user.collect.list.MyCollectActionFragment

class MyCollectDelegate : CommonTitleBarDelegate() {

    // Reuses the cached binding, otherwise binds the first child of the content view
    private val viewBinding: MyCollectActivityBinding by lazy {
        var binding = viewBindingObj as MyCollectActivityBinding?
        if (binding == null) {
            // The static bind method is found by reflection, so invoke gets null as its receiver;
            // the result is stored in viewBindingObj so later reads reuse it.
            binding = MyCollectActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as MyCollectActivityBinding
            viewBindingObj = binding
        }
        binding
    }

    override fun getContentLayoutId(): Int {
        return R.layout.my_collect_activity
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(getString(R.string.action_care_mine))
        setRightText(R.string.common_manager)
        initTabs()
    }

    private fun initTabs() {
        // Only one fragment is created; tabInfo below must hold one string per fragment, or
        // tabInfo[index] throws.
        val fragments = listOf(MyCollectActionFragment.newInstance())
        // The cast requires this delegate to be hosted by MyCollectActivity, otherwise it throws
        // ClassCastException.
        val adapter = TabAdapter(
            (activity as MyCollectActivity).supportFragmentManager,
            fragments
        )
        viewBinding.viewPager.adapter = adapter
        viewBinding.viewPager.offscreenPageLimit = fragments.size - 1
        // setupWithViewPager creates the tabs from the adapter, so it must run before the loop
        // below, where getTabAt would otherwise find no tabs.
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager)
        val tabInfo = arrayOf(R.string.user_action)
        // Both sizes are read once and captured by the selection listener, so selected and
        // unselected tabs always use the same two values.
        val largePx = ResUtils.getDimens(com.norronor.amap.R.dimen.dp_18)
        val normalPx = ResUtils.getDimens(com.norronor.amap.R.dimen.dp_15)
        for (index in fragments.indices) {
            val view = LayoutInflater.from(activity).inflate(R.layout.home_tab_layout_tab, null)
            val tab = view.findViewById<TextView>(R.id.tvTab)
            // Index 0 starts bold at the dp_18 size to match setCurrentItem(0) below; index 1 and
            // later would get the dp_15 size and normal weight.
            tab.paint.isFakeBoldText = index == 0
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (index == 0) largePx else normalPx)
            tab.setText(tabInfo[index])
            // getTabAt returns null for an index past the tab count, and the safe call then skips
            // the assignment.
            viewBinding.tabLayout.getTabAt(index)?.customView = view
        }
        // The listener restyles on selection changes only; a reselected tab is already styled, so
        // onTabReselected does nothing.
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // If the tab has no custom view or no tvTab, the safe calls make this a no-op.
                tab.customView?.findViewById<TextView>(R.id.tvTab)?.paint?.isFakeBoldText =
                    true
                tab.customView?.findViewById<TextView>(R.id.tvTab)
                    ?.setTextSize(TypedValue.COMPLEX_UNIT_PX, largePx)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tvTab)?.paint?.isFakeBoldText =
                    false
                tab.customView?.findViewById<TextView>(R.id.tvTab)
                    ?.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalPx)
            }
        })
        // Passing false jumps to the first page without a scroll animation.
        viewBinding.viewPager.setCurrentItem(0, false)
    }

}
