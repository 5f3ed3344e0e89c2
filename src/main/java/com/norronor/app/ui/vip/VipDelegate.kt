/*
 * Binds the membership screen's views and renders the data handed over by VipActivity: avatar,
 * nickname, membership state and a selectable horizontal price list. The binding is resolved
 * lazily from the inflated content, and both title and body views are reached through it. During
 * setup, a scroll listener turns the scroll fraction into alpha for the title background and text.
 * setPersonInfo renders one of four membership states. The first setPriceList call builds the
 * list's layout, divider, adapter and tap-to-select listener, and later calls only replace data.
 */
package com.norronor.app.ui.vip

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.peugeotmotor.app.R
import com.selneren.app.databinding.LayoutVipTitleBinding
import com.selneren.app.databinding.VipActivityBinding
import com.norronor.app.api.responses.PersonalCenterInfo
import com.norronor.app.api.responses.VipInfo
import com.norronor.app.api.responses.VipPrice
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.base.util.ColorUtils
import com.norronor.app.base.util.ImageUtils

class VipDelegate : NoTitleBarDelegate() {

    // 复用已绑定的对象，否则通过反射绑定内容视图
    private val viewBinding: VipActivityBinding by lazy {
        // Reflection calls the generated static bind on the first child of content, so this must
        // not be accessed before the content layout is inflated. The result is cached in
        // viewBindingObj for reuse.
        var binding = viewBindingObj as VipActivityBinding?
        if (binding == null) {
            binding = VipActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as VipActivityBinding
            viewBindingObj = binding
        }
        binding
    }

    private val titleViewBinding: LayoutVipTitleBinding by lazy {
        viewBinding.e
    }

    override fun getContentLayoutId(): Int {
        return R.layout.vip_activity
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)

        initTitle()
        // The circle drawing is set up once here, before setPersonInfo loads an avatar into the
        // same view.
        viewBinding.f.setDrawCircle()

        // setTitle
        titleViewBinding.e.text = getString(R.string.vip_mine)
        titleViewBinding.e.setTextColor(ContextCompat.getColor(activity, com.norronor.amap.R.color.c_white))

        // This runs after initTitle, so nav_white replaces the vip_nav_back set there. Likewise,
        // the white title color replaces the alpha colour from setScrollPercent(0f) until the
        // first scroll callback.
        titleViewBinding.f.setBackgroundResource(com.norronor.amap.R.drawable.nav_white)
        titleViewBinding.d.setTextColor(ContextCompat.getColor(activity, com.norronor.amap.R.color.c_white))

        titleViewBinding.d.text = getString(R.string.vip_rule_desc)
        titleViewBinding.d.visibility = View.VISIBLE
    }

    private fun initTitle() {

        fitCustomTitle(titleViewBinding.a)
        setDarkMode(activity)

        titleViewBinding.f.setBackgroundResource(R.drawable.vip_nav_back)
        // Starting at 0 puts the header at its unscrolled look before any scroll event arrives.
        setScrollPercent(0f)

        setScrollListener()
    }

    /**
     * 根据滑动比例设置标题栏背景和标题文字的透明度
     */
    private fun setScrollPercent(percent: Float) {
        // One percent value drives both the white background and the c_333333 title text, so the
        // two fade together.
        titleViewBinding.a.setBackgroundColor(
            ColorUtils.changeAlpha(
                ContextCompat.getColor(activity, com.norronor.amap.R.color.c_ffffff),
                percent
            )
        )

        titleViewBinding.e.setTextColor(
            ColorUtils.changeAlpha(
                ContextCompat.getColor(activity, com.norronor.amap.R.color.c_333333),
                percent
            )
        )
    }

    private fun setScrollListener() {
        // The scroll fraction is measured against titleViewBinding.i, and every callback reapplies
        // both colours.
        viewBinding.j.setRefView(titleViewBinding.i)
        viewBinding.j.setScrollListener { _, percent ->
            setScrollPercent(percent)
        }
    }

    fun setPersonInfo(personalInfo: PersonalCenterInfo) {
        // The default avatar is used both as placeholder and on error.
        ImageUtils.display(
            activity,
            personalInfo.avatar,
            viewBinding.f,
            com.norronor.amap.R.drawable.user_default_avatar,
            com.norronor.amap.R.drawable.user_default_avatar
        )

        viewBinding.k.text = personalInfo.nickName

        setVipState(personalInfo.vip)
    }

    private fun setVipState(vip: VipInfo?) {
        // A null vip leaves every state view as it was, and skips the serve description below.
        if (vip == null) return
        if (!vip.isVip) {
            // 非会员
            viewBinding.k.isSelected = false
            viewBinding.o.text =
                getString(R.string.user_vip_fee, vip.timeUnitPrice)
            viewBinding.o.isSelected = false
            viewBinding.d.setBackgroundResource(R.drawable.vip_top_lose_bg)

            viewBinding.g.visibility = View.GONE

            viewBinding.b.text = getString(R.string.vip_buy_vip)
        } else {
            // State 2 is checked before isAvailable, so a closed membership shows as disabled even
            // while it is still available.
            if (vip.state == 2) {
                // 会员关闭
                viewBinding.k.isSelected = true
                viewBinding.o.text = getString(R.string.user_vip_disable)
                viewBinding.o.isSelected = true
                viewBinding.d.setBackgroundResource(R.drawable.vip_top_normal_bg)

                viewBinding.g.visibility = View.VISIBLE

                viewBinding.g.setImageResource(R.drawable.user_vip_icon)
            } else if (!vip.isAvailable) {
                // 会员到期
                viewBinding.k.isSelected = false
                viewBinding.o.text = getString(R.string.user_vip_past)
                viewBinding.o.isSelected = false
                viewBinding.d.setBackgroundResource(R.drawable.vip_top_lose_bg)

                viewBinding.g.visibility = View.VISIBLE

                viewBinding.g.setImageResource(R.drawable.user_vip_past_icon)
            } else {
                // 会员续费 & 开通
                viewBinding.k.isSelected = true
                viewBinding.o.text =
                    getString(R.string.vip_period_end_time, vip.endTime)
                viewBinding.o.isSelected = true
                viewBinding.d.setBackgroundResource(R.drawable.vip_top_normal_bg)

                viewBinding.g.visibility = View.VISIBLE

                viewBinding.g.setImageResource(R.drawable.user_vip_icon)
            }
            // Every member branch (closed, expired, active) gets the renew label; only non-members
            // get the buy label.
            viewBinding.b.text = getString(R.string.vip_renew_vip)
        }

        // Set for every non-null vip, member or not, formatted with timeUnitPrice.
        viewBinding.m.text =
            getString(R.string.user_vip_serve_desc_part1, vip.timeUnitPrice)
    }

    /**
     * Being lazy, the layout manager, 10dp divider, adapter and touch listener are installed
     * exactly once, on the first setPriceList call.
     */
    val priceListAdapter: VipPriceListAdapter by lazy {
        viewBinding.i.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        RecyclerViewDivider
            .with(activity)
            .size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_10))
            .hideLastDivider()
            .ignoreEdge()
            .build()
            .addTo(viewBinding.i)

        VipPriceListAdapter(activity).also {
            viewBinding.i.adapter = it
            // 点击价格项时选中该项
            viewBinding.i.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // Selection happens on finger lift. For example, lifting over the third
                    // visible item gives adapter position 2, which sets checkedPosition to 2 and
                    // rebinds all items.
                    if (e.action == MotionEvent.ACTION_UP) {
                        val child = rv.findChildViewUnder(e.x, e.y)
                        if (child != null) {
                            val position = rv.getChildAdapterPosition(child)
                            if (position != RecyclerView.NO_POSITION) {
                                it.checkedPosition = position
                                it.notifyDataSetChanged()
                            }
                        }
                    }
                    // Never intercepting lets the RecyclerView and its children keep handling
                    // scrolls and clicks.
                    return false
                }
            })
        }
    }

    fun setPriceList(list: MutableList<VipPrice>?) {
        // A null list is passed to the adapter unchanged.
        priceListAdapter.dataSource = list
    }

    /**
     * Read from the binding on every access, so it always reflects the current checkbox state.
     */
    val agreeChecked: Boolean
        get() {
            return viewBinding.c.isChecked
        }
}
