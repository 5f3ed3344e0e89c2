/*
 * Runs the detail screen for one action. It fills the banner, labels, state, collect icon and web
 * content from an ActionDetailResponse, and ties the scroll position of a scroll container to a
 * fading toolbar and a two-tab bar. initWidget wires the scroll listener, tabs and web view
 * client, sizes the toolbar spacer, then starts fully transparent. setDetail and each finished
 * page load measure where the detail, join-user and button layouts sit. Scroll events turn those
 * positions into an alpha and a selected tab, and tab taps scroll back to a position. The shared
 * mutexState flag keeps these two paths from driving each other.
 */
package com.norronor.app.ui.user.action.detail

import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.peugeotmotor.app.R
import com.selneren.app.databinding.ActionDetailActivityBinding
import com.norronor.app.api.responses.ActionDetailResponse
import com.norronor.app.base.api.responses.Banner
import com.norronor.app.base.banner.BannerAdapter
import com.norronor.app.base.banner.BannerFacade
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.base.util.ColorUtils
import com.norronor.app.base.util.DateUtil
import com.norronor.app.base.util.ResUtils
import com.norronor.app.base.util.StringUtil
import com.norronor.app.base.util.TabLayoutUtils
import com.norronor.app.base.webview.WebViewUtils
import com.norronor.app.model.enums.ActionStateEnum
import kotlin.math.abs

class ActionDetailDelegate : NoTitleBarDelegate() {
    /**
     * Last scrollY reported by the scroll container; measureViewDistance adds it to on-screen
     * positions so the stored distances do not depend on the current scroll.
     */
    private var verticalOffset = 0
    private var actionDetailDistance = 0
    private var actionUserDistance = 0
    /**
     * Raw on-screen y of the button layout, stored without adding verticalOffset.
     */
    private var bottomButtonDistance = 0
    /**
     * While true, fitTitle skips selecting a tab and onTabSelected skips scrolling, so a
     * programmatic tab change does not cause a scroll and the reverse.
     */
    private var mutexState = false

    // Reuses the cached binding, otherwise binds the first child of the content view
    val viewBinding: ActionDetailActivityBinding by lazy {
        var binding = viewBindingObj as ActionDetailActivityBinding?
        if (binding == null) {
            // bind is static, so invoke gets null as its target; the layout inflated from
            // getContentLayoutId must be the first child of content.
            binding = ActionDetailActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as ActionDetailActivityBinding
            viewBindingObj = binding
        }
        binding
    }

    /**
     * The cast requires the host activity to be ActionDetailActivity; the facade is registered as
     * an observer of its lifecycle on first access.
     */
    val bannerFacade: BannerFacade by lazy {
        BannerFacade(viewBinding.bannerView, BannerAdapter(activity)).apply {
            (activity as ActionDetailActivity).lifecycle.addObserver(this)
        }
    }

    /**
     * On first access, lazy sets up joinUserList once: a horizontal layout manager, this adapter,
     * and a dp_4 spacing divider.
     */
    val actionJoinAdapter by lazy {
        ActionJoinAdapter(activity).apply {
            viewBinding.joinUserList.layoutManager =
                LinearLayoutManager(activity).apply {
                    this.orientation = RecyclerView.HORIZONTAL
                }
            viewBinding.joinUserList.adapter = this
            RecyclerViewDivider
                .with(activity)
                .apply {
                    size(resources.getDimensionPixelSize(R.dimen.dp_4))
                    asSpace()
                }
                .build().addTo(viewBinding.joinUserList)
        }
    }

    /**
     * Filled by initTabs in order: index 0 is the detail tab, index 1 the join-user tab. fitTitle
     * indexes it directly, so initTabs must run before any scroll callback.
     */
    private val tabs = ArrayList<TabLayout.Tab>()

    /**
     * Clamps the offset's magnitude to the detail range; with a range of 600, -750 gives 600 and
     * 300 gives 300.
     */
    private fun getMaxDetailVerticalOffset(verticalOffset: Int): Int {
        val offset = abs(verticalOffset)
        return if (offset > actionDetailTotalScrollRange) actionDetailTotalScrollRange else offset
    }

    private fun getMaxUserVerticalOffset(verticalOffset: Int): Int {
        val offset = abs(verticalOffset)
        return if (offset > actionUserTotalScrollRange) actionUserTotalScrollRange else offset
    }

    /**
     * Scroll to top cannot exceed the total top height
     */
    private val actionDetailTotalScrollRange: Int
        get() = actionDetailDistance - loadHelper.statusBarHeight - ResUtils.getDimensionPixelSize(
            R.dimen.dp_84
        )

    /**
     * Scroll to top cannot exceed the total top height
     */
    private val actionUserTotalScrollRange: Int
        get() = actionUserDistance - bottomButtonDistance

    /**
     * Stays null until setDetail receives a response and copies its cover.
     */
    var coverUrl: String? = null
        private set

    override fun getContentLayoutId(): Int = R.layout.action_detail_activity

    /**
     * setViewScrollChange(0F) runs last so the toolbar, icons, tab bar and top title start fully
     * transparent.
     */
    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setScrollListener()
        initTabs()
        setWebViewListener()
        setToolbarSpaceHeight()
        setViewScrollChange(0F)
    }

    /**
     * Reapplies the toolbar fit and dark mode each time the screen is shown.
     */
    override fun onShow() {
        super.onShow()
        fitCustomTitle(viewBinding.toolbar)
        setDarkMode(activity)
    }

    fun getTitle(): String = viewBinding.titleLabel.mainText

    /**
     * A null response changes nothing. The banner holds only the cover, so the index text reads
     * "1/1".
     */
    fun setDetail(data: ActionDetailResponse?) {
        data?.let {
            coverUrl = it.cover
            val bannerList = mutableListOf(Banner(it.cover, "", "", ""))
            bannerFacade.setBannerList(bannerList)
            viewBinding.bannerIndexText.text = "1/${bannerList.size}"
            // Only the "official" type gets label text; every other type gets an empty label.
            viewBinding.titleLabel
                .setLabelText(if ("official" == it.type) getString(R.string.action_official) else "")
                .setLabelBg(R.drawable.action_list_official_bg)
                .setLabelTextSize(12)
                .setMainTextSize(18)
                .setMainText(it.title)
            viewBinding.topTitleText.text = it.title
            viewBinding.timeActionText.text = DateUtil.format(it.beginTime, "yyyy-MM-dd HH:mm") +
                    " ~ " +
                    DateUtil.format(it.endTime, "yyyy-MM-dd HH:mm")
            viewBinding.addressText.text = StringUtil.emptyOrDefault(it.location, getString(R.string.action_no_data))
            viewBinding.seeActionText.text = getString(R.string.action_see_count, it.viewCnt.toString())
            viewBinding.collectActionText.text = getString(R.string.action_collect_count, it.collectCnt.toString())

            // Only WaitingStart and InProgress enable the button; any other state, including a
            // null result, disables it.
            val stateEnum = ActionStateEnum.of(it.state)
            when (stateEnum) {
                ActionStateEnum.WaitingStart, ActionStateEnum.InProgress -> {
                    viewBinding.confirmButton.isEnabled = true
                }
                else -> {
                    viewBinding.confirmButton.isEnabled = false
                }
            }
            stateEnum?.apply { viewBinding.stateText.text = getString(stateEnum.descRes) }
            // A signed-up user overrides the state result: the button is relabelled and disabled
            // even when the state enabled it.
            if (it.signed) {
                viewBinding.confirmButton.text = getString(R.string.action_sign_up_yet)
                viewBinding.confirmButton.isEnabled = false
            }
            setCollectSwitch(it.currentCollected)
            // 웹 페이지 내용 설정
            setActionContent(it.content)
            // Positions are measured here and again after the page finishes loading, since loaded
            // content can move the measured layouts.
            measureViewDistance()
        }
    }

    private fun setActionContent(data: String?) {
        // Null content becomes an empty body, and no base URL is given.
        val html: String = WebViewUtils.buildHtml("", data ?: "")
        viewBinding.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }

    /**
     * Null leaves the current icon in place; true shows the collected drawable and false the
     * uncollected one.
     */
    fun setCollectSwitch(collected: Boolean?) {
        if (collected != null) {
            viewBinding.collectText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                if (collected == true) R.drawable.action_detail_collected
                else R.drawable.action_detail_uncollect, 0, 0
            )
        }
    }

    /**
     * The count text is always updated, but a count of zero or less hides both the text and the
     * avatar list.
     */
    fun setJoinCustomerCnt(cnt: Int) {
        viewBinding.joinCountText.text = getString(R.string.action_user_join_count, cnt.toString())
        viewBinding.joinCountText.visibility = if (cnt > 0) View.VISIBLE else View.GONE
        viewBinding.joinUserList.visibility = if (cnt > 0) View.VISIBLE else View.GONE
    }

    /**
     * Spacer height is status bar plus dp_84, the same sum that actionDetailTotalScrollRange
     * subtracts, so the full detail scroll ends just below the toolbar.
     */
    private fun setToolbarSpaceHeight() {
        val params = CollapsingToolbarLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT)
        val toolbarHeight = ResUtils.getDimensionPixelSize(R.dimen.dp_84)
        params.height = loadHelper.statusBarHeight + toolbarHeight
        viewBinding.toolbarSpacer.layoutParams = params
    }

    /**
     * Each scroll stores scrollY and recomputes the title alpha and selected tab.
     */
    private fun setScrollListener() {
        viewBinding.scrollContainer.setRefView(viewBinding.headerLayout)
        viewBinding.scrollContainer.setScrollYListener { scrollY, _ ->
            this.verticalOffset = scrollY
            fitTitle()
        }
    }

    /**
     * Whether the title is opaque
     */
    private fun fitTitle() {
        // Alpha runs from 0 at the top to 1 once the full detail range is scrolled; with a range
        // of 600, scrollY 300 gives 0.5.
        val actionDetailAlpha =
            (abs(getMaxDetailVerticalOffset(verticalOffset)) * 1f / actionDetailTotalScrollRange.toFloat())
        val actionUserAlpha =
            (abs(getMaxUserVerticalOffset(verticalOffset)) * 1f / actionUserTotalScrollRange.toFloat())
        // Tab 1 is chosen only when user alpha is exactly 1, that is, after scrolling at least the
        // user range; otherwise tab 0. The flag stops onTabSelected from scrolling in response.
        if (!mutexState) {
            mutexState = true
            val tabLayout = viewBinding.tabBar
            if (actionUserAlpha == 1f) {
                tabLayout.selectTab(tabs[1])
            } else {
                tabLayout.selectTab(tabs[0])
            }
            mutexState = false
        }
        setViewScrollChange(actionDetailAlpha)
        setDarkMode(activity)
    }

    /**
     * Set the view height of the top title alpha
     */
    internal fun setViewScrollChange(alpha: Float) {
        // The page background color and both white icon tints pass through ColorUtils.changeAlpha
        // with the same alpha, and the tab bar and top title use it directly.
        viewBinding.toolbar.setBackgroundColor(
            ColorUtils.changeAlpha(
                ContextCompat.getColor(
                    activity,
                    R.color.page_main_background_color
                ), alpha
            )
        )
        viewBinding.backIcon.setColorFilter(
            ColorUtils.changeAlpha(
                ContextCompat.getColor(activity, R.color.c_white), alpha)
        )
        viewBinding.shareIcon.setColorFilter(
            ColorUtils.changeAlpha(
                ContextCompat.getColor(activity, R.color.c_white), alpha)
        )
        viewBinding.tabBar.alpha = alpha
        viewBinding.topTitleText.alpha = alpha
    }

    /**
     * Initialize top menu
     */
    private fun initTabs() {
        val tabLayout = viewBinding.tabBar
        TabLayoutUtils.INSTANCE.setTabLayoutModeByLanguage(activity, tabLayout)
        // This local array shadows the tabs field, so the loop writes to the field through
        // this.tabs.
        val tabs = arrayOf(R.string.action_detail, R.string.action_user_join)
        // Current pitch tab selection and unselection font size
        val selectSize = ResUtils.getDimens(R.dimen.dp_18)
        val unselectSize = ResUtils.getDimens(R.dimen.dp_15)

        for (i in tabs.indices) {
            val customView =
                LayoutInflater.from(activity)
                    .inflate(R.layout.action_detail_tab_layout_tab, null)
            val textView = customView.findViewById<TextView>(R.id.tvTab)!!
            // Current pitch tab selection and unselection
            textView.paint.isFakeBoldText = i == 0
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                if (i == 0) selectSize.toFloat() else unselectSize.toFloat()
            )
            textView.setText(tabs[i])
            val tab = viewBinding.tabBar.newTab().setCustomView(customView)
            viewBinding.tabBar.addTab(tab)
            this.tabs.add(tab)
        }
        viewBinding.tabBar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tvTab)?.paint?.isFakeBoldText = true
                tab.customView?.findViewById<TextView>(R.id.tvTab)
                    ?.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectSize.toFloat())
                // Reached only for user taps, not when fitTitle selects: the toolbar goes opaque
                // and the container scrolls to the range of the chosen section.
                if (!mutexState) {
                    mutexState = true
                    setViewScrollChange(1f)
                    when (tab.position) {
                        0 -> setScrollToPosition(actionDetailTotalScrollRange)
                        1 -> {
                            setScrollToPosition(actionUserTotalScrollRange)
                            // Opacity is set again after scrolling so it overrides any alpha that
                            // scroll callbacks apply during scrollTo.
                            setViewScrollChange(1f)
                        }
                    }
                    mutexState = false
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tvTab)?.paint?.isFakeBoldText = false
                tab.customView?.findViewById<TextView>(R.id.tvTab)
                    ?.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectSize.toFloat())
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * JavaScript is enabled and the background made transparent so the HTML draws on the page
     * color.
     */
    private fun setWebViewListener() {
        viewBinding.webView.settings.javaScriptEnabled = true
        viewBinding.webView.setBackgroundColor(ContextCompat.getColor(activity,
            R.color.transparent))
        viewBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // The 200 ms delay lets the layout settle around the new content before positions
                // are taken again.
                view.postDelayed({ measureViewDistance() }, 200)
            }
        }
    }

    /**
     * Measure the offset value of each module
     */
    private fun measureViewDistance() {
        // Each post runs after the pending layout pass. Adding verticalOffset turns screen y into
        // content y: the detail layout at screen 400 with scrollY 100 stores 500.
        viewBinding.detailLayout.post {
            val location = IntArray(2)
            viewBinding.detailLayout.getLocationOnScreen(location)
            actionDetailDistance = location[1] + verticalOffset
        }
        viewBinding.joinUserLayout.post {
            val location = IntArray(2)
            viewBinding.joinUserLayout.getLocationOnScreen(location)
            actionUserDistance = location[1] + verticalOffset
        }
        viewBinding.buttonLayout.post {
            val location = IntArray(2)
            viewBinding.buttonLayout.getLocationOnScreen(location)
            // Since this stays a screen y, actionUserTotalScrollRange is the scroll needed to lift
            // the join-user layout to the button's top; a user distance of 1800 and a button at
            // 1500 give 300.
            bottomButtonDistance = location[1]
        }
    }

    /**
     * Scrolls to an absolute y, not by a delta.
     */
    internal fun setScrollToPosition(position: Int) {
        viewBinding.scrollContainer.scrollTo(0, position)
    }
}
