/*
 * Builds a two-page tabbed screen: a view pager holding an information page and an action page,
 * linked to a tab layout whose custom labels grow when their tab is selected and shrink when it is
 * not. The view binding is created lazily from the content's first child, so it is only usable
 * once the layout is inflated. initWidget sets up the tabs once, while onShow re-applies title
 * fitting and dark mode every time the screen is shown.
 */
package com.norronor.app.ui.find

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.peugeotmotor.app.R
import com.selneren.app.databinding.FindFragmentBinding
import com.norronor.app.base.framework.BaseFragment
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.base.tab.TabAdapter
import com.norronor.app.base.util.ResUtils
import com.norronor.app.ui.home.information.InformationFragment
import com.norronor.app.ui.home.recommend.FindActionFragment
import library.common.framework.ui.activity.view.AppDelegate

class FindDelegate : NoTitleBarDelegate() {

    /**
     * Calls the generated static bind(View) through reflection and stores the result in
     * viewBindingObj on the AppDelegate base, so a binding already cached there is reused instead
     * of being bound a second time.
     */
    val viewBinding: FindFragmentBinding by lazy {
        // Reuse the cached binding, otherwise bind the content's first child and cache it
        val delegate: AppDelegate = this
        var binding = delegate.viewBindingObj as FindFragmentBinding?
        if (binding == null) {
            binding = FindFragmentBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, delegate.content.getChildAt(0)) as FindFragmentBinding
            delegate.viewBindingObj = binding
        }
        binding
    }

    override fun getContentLayoutId(): Int = R.layout.find_fragment

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        initTabs()
    }

    override fun onShow() {
        super.onShow()
        fitCustomTitle(viewBinding.titleView)
        setDarkMode(this.activity)
    }

    private fun initTabs() {

        val fragments = listOf<BaseFragment<*>>(
            InformationFragment.newInstance(),
            FindActionFragment.newInstance()
        )

        // The pages are nested in the owning FindFragment's child fragment manager; getFragment
        // must return non-null here or the !! throws.
        val adapter = TabAdapter(getFragment<FindFragment>()!!.childFragmentManager, fragments)
        viewBinding.viewPager.adapter = adapter
        // With two fragments the limit is 1, so the page not on screen is kept alive and is not
        // rebuilt when switching tabs.
        viewBinding.viewPager.offscreenPageLimit = fragments.size - 1
        // setupWithViewPager creates one tab per adapter page, so the getTabAt calls below only
        // find tabs after this line.
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager)

        // Titles are read by fragment index, so this array must keep the same order and length as
        // fragments or titles[i] throws.
        val titles = arrayOf(
            R.string.find_name,
            R.string.find_tab_activity
        )

        // Both sizes are pixel values and are applied with COMPLEX_UNIT_PX, so no further density
        // scaling happens.
        val selectedTextSize = ResUtils.getDimens(com.norronor.amap.R.dimen.dp_25).toFloat()
        val unSelectedTextSize = ResUtils.getDimens(com.norronor.amap.R.dimen.dp_15).toFloat()

        for (i in fragments.indices) {
            val view = LayoutInflater.from(activity)
                .inflate(R.layout.home_tab_layout_tab, null)
            val tvTabView = view.findViewById<TextView>(R.id.tvTab)
            // Tab 0 starts large because the pager is set to item 0 at the end; later changes are
            // handled by the listener below.
            tvTabView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (i == 0) selectedTextSize else unSelectedTextSize)
            tvTabView?.setText(titles[i])
            viewBinding.tabLayout.getTabAt(i).apply {
                this?.customView = view
            }
        }

        viewBinding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.apply {
                    findViewById<TextView?>(R.id.tvTab)
                        ?.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.apply {
                    findViewById<TextView?>(R.id.tvTab)
                        ?.setTextSize(TypedValue.COMPLEX_UNIT_PX, unSelectedTextSize)
                }
            }

            // Reselecting a tab leaves its size unchanged.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        viewBinding.viewPager.currentItem = 0
    }

    fun setSearchAlpha(alpha: Float) {
        viewBinding.searchBar.alpha = alpha
    }
}
