/*
 * Supplies the calendar screen's layout and a lazily bound view binding. It fills the user header
 * from LocalStorage and fades the title bar as the page scrolls. initWidget binds the views
 * through fitCustomTitle, then fills the header, then installs the scroll listener. The activity
 * pushes the points total in through setSignInIntegralText.
 */
package com.norronor.app.ui.user.calendar

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.selneren.app.databinding.CalendarActivityBinding
import com.norronor.app.api.responses.DailySignView
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.base.util.ColorUtils
import com.norronor.app.base.util.ImageUtils
import com.norronor.app.base.util.LocalStorage

class CalendarDelegate : NoTitleBarDelegate() {
    override fun getContentLayoutId(): Int {
        return com.peugeotmotor.app.R.layout.calendar_activity
    }

    // Binds the inflated content view on first access and caches it in viewBindingObj.
    private val viewBindingDelegate = lazy {
        // The nullable cast turns an empty slot into null, so the binding is created only once.
        var binding = viewBindingObj as CalendarActivityBinding?
        if (binding == null) {
            // Calls the generated static bind(View) by reflection on the content's first child.
            // This relies on the inflated layout root being child 0.
            binding = CalendarActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as CalendarActivityBinding
            viewBindingObj = binding
        }
        binding
    }
    val viewBinding: CalendarActivityBinding
        get() = viewBindingDelegate.value

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        fitCustomTitle(viewBinding.titleBar)
        initView()
        setScrollListener()
    }

    override fun onShow() {
        super.onShow()
        // Reapplied every time the screen is shown.
        setDarkMode(activity)
    }

    private fun initView() {
        // With no stored avatar or nickname, those views keep their layout defaults. The default
        // avatar serves as both placeholder and error image.
        val head = LocalStorage.getString("key_avatar")
        head?.let {
            viewBinding.ivAvatar.setDrawCircle()
            ImageUtils.display(
                activity, it,
                viewBinding.ivAvatar,
                com.norronor.amap.R.drawable.user_default_avatar,
                com.norronor.amap.R.drawable.user_default_avatar
            )
        }
        val nickName = LocalStorage.getString("key_nick_name")
        nickName?.let {
            viewBinding.tvNickName.text = it
        }
    }

    private var scrollPercent = 0f

    private fun setScrollListener() {
        viewBinding.scrollView.setRefView(viewBinding.tvTitle)
        // The first callback argument is ignored; only the scroll percent drives the colours.
        viewBinding.scrollView.setScrollListener { l, percent ->
            setScrollPercent(percent)
        }
    }

    /**
     * Reads back the displayed text, so it reflects the last setSignInIntegralText call or the
     * layout default.
     */
    val integralCount: String
        get() = viewBinding.tvIntegralCount.text.toString()

    fun setSignInIntegralText(view: DailySignView?) {
        // A null view or null integral shows "0"; for example, an integral of 15 shows "15".
        viewBinding.tvIntegralCount.text = view?.integral?.toString() ?: "0"
    }

    /**
     * The percent is passed to ColorUtils.changeAlpha as the alpha factor for the white bar,
     * themed title and black back icon. At exactly 0 the title and icon switch to plain white
     * instead of a faded colour, so they stay visible over the header before any scrolling.
     */
    private fun setScrollPercent(percent: Float) {
        scrollPercent = percent
        viewBinding.titleBar.setBackgroundColor(
            ColorUtils.changeAlpha(
                ContextCompat.getColor(
                    activity, com.norronor.amap.R.color.c_ffffff
                ), percent
            )
        )
        viewBinding.tvTitle.setTextColor(
            if (percent > 0) ColorUtils.changeAlpha(
                ContextCompat.getColor(
                    activity,
                    com.norronor.amap.R.color.text_color_theme
                ), percent
            ) else ContextCompat.getColor(
                activity, com.norronor.amap.R.color.c_white
            )
        )
        viewBinding.ivBack.setColorFilter(
            if (percent > 0) ColorUtils.changeAlpha(
                ContextCompat.getColor(
                    activity,
                    com.norronor.amap.R.color.c_000000
                ), percent
            ) else ContextCompat.getColor(
                activity, com.norronor.amap.R.color.c_white
            )
        )
    }
}
