/*
 * Builds the personal home page screen, for either the signed-in user or another user chosen by
 * the "userId" intent extra. initWidget reads that id, then wires the collapsing header, picks
 * which views show for own versus other profiles, and builds the single action tab. The host later
 * pushes data in through setPersonHomeInfo, setAttentionState and setTabTopTotalCount. Header
 * scrolling shares verticalOffset with fitTitle, which fades the title bar. The share getters
 * derive their values from userId and the nickName cached by setPersonHomeInfo.
 */
package com.norronor.app.ui.user.page

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.Builder.AlbumBuilder
import com.huantansheng.easyphotos.setting.Setting
import com.peugeotmotor.app.R
import com.selneren.app.databinding.PersonPageActivityBinding
import com.norronor.amap.R as AmapR
import com.norronor.app.api.responses.PersonalHomePageInfo
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.base.tab.TabAdapter
import com.norronor.app.base.util.ColorUtils
import com.norronor.app.base.util.ImageUtils
import com.norronor.app.base.util.LocalStorage
import com.norronor.app.base.util.ResUtils
import com.norronor.app.base.util.StringUtil
import com.norronor.app.common.Constants
import com.norronor.app.glide.GlideEngine
import com.norronor.app.model.enums.ActionTabEnum
import com.norronor.app.model.enums.FollowStateEnum
import com.norronor.app.model.enums.SexTypeEnum
import com.norronor.app.ui.user.action.list.ActionListFragment


import kotlin.math.abs

class PersonPageDelegate : NoTitleBarDelegate() {
    /**
     * Created on first access by reflectively calling the generated static bind on the content's
     * first child. The result is cached in viewBindingObj so later accesses reuse the same
     * binding.
     */
    val viewBinding: PersonPageActivityBinding by lazy {
        (viewBindingObj as PersonPageActivityBinding?) ?: run {
            val bind = PersonPageActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0))
            if (bind == null) {
                throw NullPointerException("null cannot be cast to non-null type com.selneren.app.databinding.PersonPageActivityBinding")
            }
            viewBindingObj = bind as PersonPageActivityBinding
            bind as PersonPageActivityBinding
        }
    }

    /**
     * A null or empty id means the page shows the signed-in user; see isMySelf and initTabs.
     */
    var userId: String? = null
    var nickName: String? = null
    /**
     * Last offset from the app bar listener. It is zero or negative while the header collapses,
     * which is why fitTitle takes its absolute value.
     */
    var verticalOffset = 0

    override fun getContentLayoutId(): Int = R.layout.person_page_activity

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        // Read before setViewVisibleIsMine and initTabs, because both depend on userId through
        // isMySelf or the fragment choice.
        userId = intent.getStringExtra("userId")
        setAppBarScrollListener()
        fitCustomTitle(viewBinding.p)
        setViewVisibleIsMine()
        initTabs()
    }

    /**
     * Sets the library's global Setting fields before start, so these choices also carry over to
     * any later album opened through EasyPhotos.
     */
    fun startCamera(requestCode: Int) {
        val builder: AlbumBuilder = EasyPhotos.createAlbum(activity, true, false, GlideEngine.getInstance())
        // The file provider authority is built from a fixed package string rather than from the
        // running context.
        val appMehtod =
            String.format("%s.android7.fileprovider", "com.peugeotmotor.app")
        Setting.fileProviderAuthority = appMehtod
        Setting.showCleanMenu = false
        Setting.showGif = false
        Setting.cameraLocation = 0
        builder.start(requestCode)
    }

    override fun onShow() {
        super.onShow()
        fitTitle()
        setDarkMode(activity)
    }

    private fun initTabs() {
        val tabsTitle =
            listOf(R.string.user_action)

        val fragments: MutableList<ActionListFragment> = ArrayList()
        // An empty id lists the user's own joined actions; otherwise it lists the given user's
        // actions.
        fragments.add(
            if (TextUtils.isEmpty(userId)) ActionListFragment.newInstance(
                state = ActionTabEnum.MyJoinAction
            ) else ActionListFragment.newInstance(
                userId,
                ActionTabEnum.OtherPersonal
            )
        )

        val adapter = TabAdapter(
            (activity as PersonPageActivity).supportFragmentManager,
            fragments
        )
        viewBinding.G.adapter = adapter
        // With the single fragment this evaluates to 0.
        viewBinding.G.offscreenPageLimit = fragments.size - 1
        viewBinding.o.setupWithViewPager(viewBinding.G)
        val selected = ResUtils.getDimens(AmapR.dimen.dp_20)
        val normal = ResUtils.getDimens(AmapR.dimen.dp_15)
        // Each index reads tabsTitle[i], so adding a fragment needs a matching title or this
        // throws IndexOutOfBounds.
        for (i in fragments.indices) {
            val view =
                LayoutInflater.from(activity).inflate(R.layout.person_page_tab_layout_tab, null)
            val tvTab: TextView = view.findViewById(R.id.tvTab)
            // Tab 0 starts in the selected style because it is the selected tab right after setup;
            // the listener below keeps the style in sync after that.
            tvTab.paint.isFakeBoldText = (i == 0)
            tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (i == 0) selected else normal)
            tvTab.setText(tabsTitle[i])
            viewBinding.o.getTabAt(i)?.customView = view
        }

        viewBinding.o.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tvTab)?.paint?.isFakeBoldText = true
                tab.customView?.findViewById<TextView>(R.id.tvTab)
                    ?.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tvTab)?.paint?.isFakeBoldText = false
                tab.customView?.findViewById<TextView>(R.id.tvTab)
                    ?.setTextSize(TypedValue.COMPLEX_UNIT_PX, normal)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun setAppBarScrollListener() {
        // Every header offset change recomputes the title fade right away.
        viewBinding.b.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
            verticalOffset = offset
            fitTitle()
        })
    }

    /**
     * 监听滑动改变状态栏颜色
     */
    private fun fitTitle() {
        // The collapse fraction runs from 0 to 1. For example, a range of 400 and an offset of
        // -100 give 0.25, and a fully collapsed offset of -400 gives 1. A zero range, where the
        // header cannot scroll, avoids dividing by zero and stays fully transparent.
        val h = if (viewBinding.b.totalScrollRange == 0) 0f else abs(verticalOffset) * 1.0f / viewBinding.b.totalScrollRange
        viewBinding.p.setBackgroundColor(
            ColorUtils.changeAlpha(
                ContextCompat.getColor(
                    activity,
                    AmapR.color.page_main_background_color
                ), h
            )
        )
        viewBinding.l.alpha = h
        viewBinding.o.setBackgroundResource(AmapR.color.page_main_background_color)
        setDarkMode(activity)
    }

    /**
     * The status is mapped by FollowStateEnum. Both r and q switch text and selected state
     * together.
     */
    fun setAttentionState(status: Int) {
        val isFollowed = FollowStateEnum.isFollowedByState(status)
        viewBinding.r.text =
            getString(if (isFollowed) R.string.home_attentioned else R.string.home_add_attention)
        viewBinding.q.isSelected = isFollowed
        viewBinding.r.isSelected = isFollowed
        viewBinding.q.text =
            getString(if (isFollowed) R.string.user_person_followed else R.string.user_person_unfollow)
        // A resource id of 0 means no drawable, so the add icon shows only while the user is not
        // followed.
        viewBinding.q.setCompoundDrawablesWithIntrinsicBounds(
            if (isFollowed) 0 else R.drawable.icon_add_white,
            0, 0, 0
        )
    }

    private fun setViewVisibleIsMine() {
        // Own profile: r, m and g are hidden and u and i are shown; another user's profile is the
        // reverse.
        viewBinding.r.visibility = if (isMySelf) View.GONE else View.VISIBLE
        viewBinding.u.visibility = if (isMySelf) View.VISIBLE else View.GONE
        viewBinding.m.visibility = if (isMySelf) View.GONE else View.VISIBLE
        viewBinding.i.visibility = if (isMySelf) View.VISIBLE else View.GONE
        viewBinding.g.visibility = if (isMySelf) View.GONE else View.VISIBLE
    }

    /** 是否为自己 */
    val isMySelf: Boolean
        get() = userId == null || userId == LocalStorage.getString("key_user_id")

    /**
     * Travel uses the first tab and Action uses the last tab. With one tab, Action writes into tab
     * 0, and a tab without a tvNum view ignores the count.
     */
    fun setTabTopTotalCount(tabType: TabTypeItem, totalCount: Int) {
        var tvNum: TextView? = null
        if (tabType == TabTypeItem.Travel) {
            // With only the action tab there is no travel tab to update, so the count is dropped.
            if (viewBinding.o.tabCount <= 1) return
            tvNum =
                viewBinding.o.getTabAt(0)?.customView?.findViewById(R.id.tvNum)
        } else if (tabType == TabTypeItem.Action) {
            tvNum =
                viewBinding.o.getTabAt(viewBinding.o.tabCount - 1)?.customView?.findViewById(R.id.tvNum)
        }
        tvNum?.text = totalCount.toString()
    }

    fun setPersonHomeInfo(homeInfo: PersonalHomePageInfo?) {
        // A null response leaves every view unchanged.
        if (homeInfo == null) return
        // Both avatar views are set to circular before their images load.
        viewBinding.f.setDrawCircle()
        viewBinding.e.setDrawCircle()
        ImageUtils.display(
            activity,
            homeInfo.avatar,
            viewBinding.f,
            AmapR.drawable.user_default_avatar,
            AmapR.drawable.user_default_avatar
        )
        ImageUtils.display(
            activity,
            homeInfo.avatar,
            viewBinding.e,
            AmapR.drawable.user_default_avatar,
            AmapR.drawable.user_default_avatar
        )
        ImageUtils.display(
            activity,
            homeInfo.background,
            viewBinding.ivTopBackground,
            AmapR.drawable.person_page_header_profile,
            AmapR.drawable.person_page_header_profile
        )
        // Cached for shareTitle.
        nickName = homeInfo.nickName
        viewBinding.B.text = StringUtil.emptyOrDefault(homeInfo.nickName)
        viewBinding.C.text = StringUtil.emptyOrDefault(homeInfo.nickName)
        // The real-name and VIP badges come from the signed-in user's global state, so they show
        // only on the user's own page.
        viewBinding.d.visibility = if (isMySelf && Constants.curRealAuth) View.VISIBLE else View.GONE
        viewBinding.k.visibility = if (isMySelf && Constants.isVip) View.VISIBLE else View.GONE
        viewBinding.z.text = StringUtil.emptyOrDefault(
            homeInfo.introduce,
            getString(R.string.user_person_page_introduce_empty)
        )
        viewBinding.h.setImageResource(if (SexTypeEnum.Woman.state == homeInfo.sex) R.drawable.ic_general_woman else R.drawable.ic_general_man)

        // ip
        val curProvince = if (isMySelf) Constants.curProvince else homeInfo.province
        viewBinding.A.text = getString(
            R.string.user_person_page_ip,
            StringUtil.emptyOrDefault(
                curProvince?.replace(getString(R.string.common_province), ""),
                getString(
                    R.string.common_unknow
                )
            )
        )
        viewBinding.w.text = homeInfo.followedCnt.toString()
        viewBinding.x.text = homeInfo.followingCnt.toString()
        viewBinding.D.text = homeInfo.praiseCnt.toString()
        viewBinding.t.text = homeInfo.collectCnt.toString()

        // The follow UI is refreshed from this same response.
        setAttentionState(homeInfo.followingState)

        // 被拉入黑名单
        if (homeInfo.blackList) {
            viewBinding.c.visibility = View.GONE
            viewBinding.z.text = getString(R.string.user_person_page_introduce_empty)
            viewBinding.m.visibility = View.GONE
            viewBinding.o.visibility = View.GONE
            viewBinding.v.visibility = View.VISIBLE
            viewBinding.G.visibility = View.GONE
        }
    }

    val shareBitmap: Bitmap
        get() {
            val res = (activity as PersonPageActivity).resources
            val defBmp = BitmapFactory.decodeResource(res, R.drawable.personal_homepage_share_icon)
            // The share thumbnail is always 400 by 300 pixels. The decoded source is recycled
            // right after scaling.
            val newBmp = Bitmap.createScaledBitmap(defBmp, 400, 300, true)
            defBmp.recycle()
            return newBmp
        }

    val shareTitle: String
        get() = getString(R.string.user_person_page_share, nickName.orEmpty())

    val shareUserId: String?
        get() = if (isMySelf) LocalStorage.getString("key_user_id") else userId

    /**
     * These are the keys that setTabTopTotalCount uses to pick a tab.
     */
    sealed class TabTypeItem {
        object Travel : TabTypeItem()
        object Action : TabTypeItem()
    }
}
