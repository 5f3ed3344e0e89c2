/*
 * Builds the screen that lists the user's actions on two tabbed pages. After the base class sets
 * up the content layout, initWidget sets the title and calls initTabs, but only when the launching
 * intent carries a "state" extra. initTabs creates two ActionListFragment pages, joins them to the
 * ViewPager through TabAdapter and links the TabLayout to it. Each tab then gets a custom text
 * view, and a selection listener keeps the selected tab bold and large and the others plain and
 * small. The starting page comes from the ActionTabEnum that was passed in.
 */
package com.norronor.app.ui.user.action

import android.app.Activity
import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.peugeotmotor.app.R
import com.selneren.app.databinding.MyActionActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.base.tab.TabAdapter
import com.norronor.app.base.util.ResUtils
import com.norronor.app.base.util.TabLayoutUtils
import com.norronor.app.model.enums.ActionTabEnum
import com.norronor.app.ui.user.action.list.ActionListFragment

class MyActionDelegate : CommonTitleBarDelegate() {
    //已有绑定对象则复用，否则反射调用bind创建
    private val viewBinding: MyActionActivityBinding by lazy {
        var binding = viewBindingObj as MyActionActivityBinding?
        if (binding == null) {
            binding = MyActionActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as MyActionActivityBinding
            viewBindingObj = binding
        }
        binding
    }
    override fun getContentLayoutId(): Int {
        return R.layout.my_action_activity
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(getString(R.string.user_my_action))
        // Without a "state" extra no tabs or pages are set up at all, and a value of any other
        // Serializable type fails the cast with a ClassCastException.
        intent.getSerializableExtra("state")?.let {
            initTabs(it as ActionTabEnum)
        }
    }

    override fun onShow() {
        super.onShow()
    }

    private fun initTabs(ate: ActionTabEnum) {
        TabLayoutUtils.INSTANCE.setTabLayoutModeByLanguage(
            getActivity<Activity>(),
            viewBinding.tabLayout
        )
        //加载ViewPager的fragment
        val myJoinFragment = ActionListFragment.newInstance(state = ActionTabEnum.MyJoinAction)
        val careFragment =
            ActionListFragment.newInstance(state = ActionTabEnum.CollectAction)
        val listFragment = listOf(myJoinFragment, careFragment)
        //给ViewPager设置适配器
        val adapter =
            TabAdapter(
                getActivity<MyActionActivity>().supportFragmentManager,
                listFragment
            )
        viewBinding.viewPager.adapter = adapter
        // With two pages the limit is 1, so the page that is not shown is kept alive instead of
        // being rebuilt on each switch.
        viewBinding.viewPager.offscreenPageLimit = listFragment.size - 1
        // setupWithViewPager fills the TabLayout with one tab per adapter page, so the custom
        // views below can only be attached after this call.
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager)
        // Indexed in step with listFragment, so entry i labels page i.
        val tabString = arrayOf(
            R.string.action_my_join,
            R.string.action_my_collect
        )
        // Both values are later passed as pixel sizes through COMPLEX_UNIT_PX.
        val fontSizeBigger = ResUtils.getDimens(com.norronor.amap.R.dimen.dp_18)
        val fontSizeSmall = ResUtils.getDimens(com.norronor.amap.R.dimen.dp_15)
        //添加自定义的视图
        for (i in listFragment.indices) {
            val view =
                LayoutInflater.from(getActivity<Activity>()).inflate(R.layout.my_action_tab_layout, null)
            val tab = view.findViewById<TextView>(R.id.tvTab)!!
            // The first styling assumes tab 0 is selected. setCurrentItem runs after the listener
            // is added, so opening on page 1 restyles both tabs through that listener.
            tab.paint.isFakeBoldText = i == 0
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (i == 0) fontSizeBigger else fontSizeSmall)
            tab.setText(tabString[i])
            viewBinding.tabLayout.getTabAt(i)?.let { it1 -> it1.customView = view }
        }
        // Reselecting a tab changes nothing, because only selection and unselection swap the bold
        // flag and the text size.
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tvTab)?.paint?.isFakeBoldText = true
                tab.customView?.findViewById<TextView>(R.id.tvTab)
                    ?.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeBigger)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tvTab)?.paint?.isFakeBoldText = false
                tab.customView?.findViewById<TextView>(R.id.tvTab)
                    ?.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeSmall)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Passing false skips the scroll animation; MyCareAction opens page 1, and every other
        // value opens page 0.
        viewBinding.viewPager.setCurrentItem(
            if (ate == ActionTabEnum.MyCareAction) 1 else 0, false
        )
    }
}
