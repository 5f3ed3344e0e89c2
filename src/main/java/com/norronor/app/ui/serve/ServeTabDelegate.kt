/*
 * Builds the vehicle service screen: a ViewPager with one ServeFragment page and one icon tab per
 * vehicle, under a toolbar showing the selected vehicle's model and an unread-message badge.
 * setTabsByVehicle rebuilds pages, tabs and the tab listener from the given list. An empty or null
 * list switches to an empty view whose add button calls checkListener. All view access goes
 * through the lazily created binding.
 */
package com.norronor.app.ui.serve

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.peugeotmotor.app.R
import com.selneren.app.databinding.ServeTabFragmentBinding
import com.norronor.app.api.responses.VehicleInfo
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.base.framework.load.BaseLoadHelper
import com.norronor.app.base.tab.TabAdapter
import com.norronor.app.base.util.ColorUtils

class ServeTabDelegate : NoTitleBarDelegate() {
    /**
     * Null until the first non-empty tab build; once set, it means old pages and tabs exist and
     * must be cleared before rebuilding.
     */
    private var onTabSelectedListener: TabLayout.OnTabSelectedListener? = null
    /**
     * Reuses viewBindingObj if set; otherwise it calls the static bind on the first child of
     * content, so that child must already be inflated. The result is cached back into
     * viewBindingObj.
     */
    private val viewBinding: ServeTabFragmentBinding by lazy {
        var binding = viewBindingObj as ServeTabFragmentBinding?
        if (binding == null) {
            //未绑定时通过反射调用 bind 创建视图绑定
            binding = ServeTabFragmentBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as ServeTabFragmentBinding
            viewBindingObj = binding
        }
        binding
    }

    override fun getContentLayoutId(): Int {
        return R.layout.serve_tab_fragment
    }

    override fun getLoadViewHelper(view: View): BaseLoadHelper {
        // The empty view ignores the title, icon and message arguments and always shows the
        // vehicle empty layout.
        return object : BaseLoadHelper(viewBinding.clViewPager, activity) {
            override fun emptyView(
                title: String?,
                iconRes: Int,
                message: String?,
                messageRes: Int,
                listener: View.OnClickListener?
            ): View {
                return LayoutInflater.from(this@ServeTabDelegate.activity)
                    .inflate(R.layout.serve_vehicle_empty, null).apply {
                        findViewById<Button>(R.id.btnAddVehicle)?.setOnClickListener {
                            // checkListener is read at click time, so one set after the view is
                            // built still applies.
                            checkListener?.invoke()
                        }
                    }
            }
        }
    }

    override fun onShow() {
        super.onShow()
        fitCustomTitle(viewBinding.toolbar)
        setDarkMode(activity)
        setScrollPercent(0f)
    }

    fun setUnReadMessageCount(count: Int) {
        // For example, 150 shows "99+"; 0 sets "0", but the next line hides it.
        viewBinding.tvMessageNum.text = if (count > 99) "99+" else count.toString()
        viewBinding.tvMessageNum.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    fun setScrollPercent(scrollPercent: Float) {
        // scrollPercent is passed as the alpha argument of ColorUtils.changeAlpha on the theme
        // text color.
        viewBinding.tvVehicleBrand.setTextColor(
            ColorUtils.changeAlpha(
                ContextCompat.getColor(
                    activity,
                    com.norronor.amap.R.color.text_color_theme
                ), scrollPercent
            )
        )
    }

    fun setVehicleBrand(vehicleBrand: String) {
        viewBinding.tvVehicleBrand.text = vehicleBrand
        viewBinding.tvVehicleBrand.requestFocus()
    }

    @SuppressLint("InflateParams")
    fun setTabsByVehicle(infos: List<VehicleInfo>?) {
        // Existing tabs are left in place; only the empty view is shown.
        if (infos.isNullOrEmpty()) {
            showLoadEmpty()
        } else {
            hideLoadView()
            // Without this clearing, a second build would stack new tabs and a second listener on
            // top of the old ones.
            onTabSelectedListener?.let {
                viewBinding.vp.removeAllViews()
                viewBinding.indicatorTabLayout.removeAllTabs()
                viewBinding.indicatorTabLayout.removeOnTabSelectedListener(it)
            }
            val carServeFragmentList = ArrayList<ServeFragment>()
            // The label uses the list size before adding, so three vehicles give "1/3", "2/3",
            // "3/3". A null equipmentCode becomes "".
            infos.forEach {
                carServeFragmentList.add(
                    ServeFragment.newInstance(
                        it.id, it.equipmentCode ?: "",
                        "${carServeFragmentList.size + 1}/${infos.size}",it.dbId
                    )
                )
            }
            // This throws unless the delegate's fragment is a ServeTabFragment.
            viewBinding.vp.adapter =
                TabAdapter(getFragment<ServeTabFragment>()!!.childFragmentManager, carServeFragmentList)
            // Keeps every page alive; with one vehicle the value 0 is raised by ViewPager to its
            // minimum of 1.
            viewBinding.vp.offscreenPageLimit = (carServeFragmentList.size - 1)
            viewBinding.indicatorTabLayout.setupWithViewPager(viewBinding.vp)
            // Custom views are set after setupWithViewPager, because that call creates the tabs
            // from the adapter.
            for (i in 0 until carServeFragmentList.size) {
                LayoutInflater.from(activity)
                    .inflate(R.layout.serve_tab_layout_tab, null)
                    .run {
                        findViewById<ImageView>(R.id.ivTab)
                            ?.setImageResource(R.drawable.serve_tab_selector)
                        viewBinding.indicatorTabLayout.getTabAt(i)?.customView = this
                    }
            }
            // Tab positions index straight into infos and carServeFragmentList from this build.
            onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    setVehicleBrand(infos[tab.position].vehicleModel)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    // The page being left is scrolled to the top, so it opens at the top when it
                    // is shown again.
                    carServeFragmentList[tab.position].scrollToTop()
                }
            }
            viewBinding.indicatorTabLayout.addOnTabSelectedListener(onTabSelectedListener!!)
            viewBinding.vp.currentItem = 0
            // Tab 0 was already selected before the listener was added, so the first vehicle's
            // model is set directly.
            setVehicleBrand(infos[0].vehicleModel)
        }
    }

    /**
     * Called by the empty view's add button; when null, the click does nothing.
     */
    var checkListener: (() -> Unit)? = null
}
