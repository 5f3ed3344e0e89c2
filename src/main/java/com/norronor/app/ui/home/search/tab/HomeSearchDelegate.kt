/*
 * Builds a three-page search screen in which a ViewPager holds three child fragments through
 * TabAdapter and is linked to a TabLayout whose tabs get custom text views. initWidget runs
 * initTabs, which reads viewBinding. viewBinding is bound from the content view's first child on
 * first use and cached in viewBindingObj. The selected tab shows bold text at the dp17 size and
 * the others show plain text at dp15. Tab 0 is styled by hand at setup, and a selection listener
 * restyles tabs on every later change.
 */
package com.norronor.app.ui.home.search.tab

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.peugeotmotor.app.R
import com.selneren.app.databinding.HomeSearchFragmentBinding
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.base.tab.TabAdapter
import com.norronor.app.base.util.ResUtils
import com.norronor.app.ui.home.search.tab.action.HomeActionFragment
import com.norronor.app.ui.home.search.tab.information.HomeInformationFragment
import com.norronor.app.ui.home.search.tab.user.UserListFragment

class HomeSearchDelegate : NoTitleBarDelegate() {
    /**
     * Calls the generated static bind(View) by reflection, so on first access the content's first
     * child must be the inflated home_search_fragment root.
     */
    private val viewBinding: HomeSearchFragmentBinding by lazy {
        // Reuse the cached binding, otherwise bind the first child of the content view
        var binding = viewBindingObj as HomeSearchFragmentBinding?
        if (binding == null) {
            binding = HomeSearchFragmentBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as HomeSearchFragmentBinding
            viewBindingObj = binding
        }
        binding
    }

    override fun getContentLayoutId(): Int {
        return R.layout.home_search_fragment
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)

        initTabs()
    }

    // 初始化Tabs,ViewPager
    private fun initTabs() {
        val fragments = listOf(
            HomeActionFragment.newInstance(),
            HomeInformationFragment.newInstance(),
            UserListFragment.newInstance()
        )

        // Pages live in the host fragment's childFragmentManager; the !! throws if getFragment
        // returns null.
        viewBinding.viewPager.adapter =
            TabAdapter(getFragment<HomeSearchFragment>()!!.childFragmentManager, fragments)
        // With three fragments this is 2, so from any page the other two stay within the limit and
        // none is destroyed while switching.
        viewBinding.viewPager.offscreenPageLimit = fragments.size - 1
        // setupWithViewPager creates the tabs from the adapter, so getTabAt below only finds tabs
        // after this call.
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager)

        // 设置tab的自定义样式
        val titlesId = arrayOf(R.string.user_action, R.string.find_information, R.string.user_person)
        // Both sizes are passed with COMPLEX_UNIT_PX, so the dimension values are applied as
        // pixels without extra scaling.
        val dp17 = ResUtils.getDimens(com.norronor.amap.R.dimen.dp_17)
            .toFloat()
        val dp15 = ResUtils.getDimens(com.norronor.amap.R.dimen.dp_15).toFloat()
        // Index it pairs each tab with fragments and titlesId in the same order, so titlesId needs
        // at least fragments.size entries. Tab 0 starts bold at dp17 because the listener below
        // only fires on later changes.
        repeat(fragments.size) {
            val view = LayoutInflater.from(activity)
                .inflate(R.layout.home_search_tab_layout_tab, null)
            // Throws if the inflated tab layout has no tvTab.
            val textView = view.findViewById<TextView>(R.id.tvTab)!!
            textView.paint.isFakeBoldText = it == 0
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                if (it == 0) dp17 else dp15
            )
            textView.setText(titlesId[it])
            viewBinding.tabLayout.getTabAt(it)?.customView = view
        }
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tvTab)?.paint?.isFakeBoldText = true
                tab.customView?.findViewById<TextView>(R.id.tvTab)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp17)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tvTab)?.paint?.isFakeBoldText = false
                tab.customView?.findViewById<TextView>(R.id.tvTab)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp15)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }
}
