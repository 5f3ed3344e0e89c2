/*
 * Provides the view for the action feed tab: a layout without a title bar whose AppBarLayout
 * reports its scroll offset. Each offset change is saved and turned into an alpha value. That
 * value is handed to the parent FindFragment's search bar, so the bar fades in step with the
 * collapse of the app bar.
 */
package com.norronor.app.ui.home.recommend

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.peugeotmotor.app.R
import com.selneren.app.databinding.FindActionFragmentBinding
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.base.util.ResUtils
import com.norronor.app.ui.find.FindFragment
import library.common.framework.ui.activity.view.AppDelegate
import kotlin.math.abs

class FindActionDelegate : NoTitleBarDelegate() {
    /**
     * The offset last reported by AppBarLayout: 0 when fully expanded and negative as the bar
     * collapses.
     */
    private var verticalOffset = 0

    override fun getContentLayoutId(): Int = R.layout.find_action_fragment

    // Binds the inflated content view once and caches the binding on the delegate
    val viewBinding: FindActionFragmentBinding by lazy {
        val delegate: AppDelegate = this
        var viewBindingObj = delegate.getViewBindingObj() as FindActionFragmentBinding?
        if (viewBindingObj == null) {
            viewBindingObj = FindActionFragmentBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, delegate.getContent().getChildAt(0)) as FindActionFragmentBinding
            delegate.setViewBindingObj(viewBindingObj)
        }
        viewBindingObj
    }

    override fun initWidget() {
        super.initWidget()

        setAppBarScrollListener()
    }

    private fun setAppBarScrollListener() {
        // The listener fires on every offset change, and each call recomputes the alpha right
        // away.
        viewBinding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            this.verticalOffset = verticalOffset
            fitTitle()
        })
    }

    private fun fitTitle() {
        // Alpha is the distance collapsed divided by the pixel size of dp_54, so an offset of half
        // that size gives 0.5. Alpha is not clamped, so a collapse larger than dp_54 gives a value
        // above 1.
        val alpha = abs(verticalOffset) * 1.0f / ResUtils.getDimensionPixelOffset(com.norronor.amap.R.dimen.dp_54)
        (getFragment() as FindActionFragment?)?.parentFragment?.let {
            if (it is FindFragment) {
                it.setSearchAlpha(alpha)
            }
        }
    }
}
