package com.norronor.app.ui.home.search

import android.view.View
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.peugeotmotor.app.R
import com.selneren.app.databinding.HomeSearchActivityBinding

/**
 * The search screen: a search bar over a container that shows the history, then the results.
 */
class HomeSearchActivityDelegate : NoTitleBarDelegate() {

    override fun getContentLayoutId(): Int = R.layout.home_search_activity

    // Reuses the cached binding, otherwise binds the first child of the content view
    val viewBinding: HomeSearchActivityBinding by lazy {
        var binding = viewBindingObj as HomeSearchActivityBinding?
        if (binding == null) {
            binding = HomeSearchActivityBinding.bind(content.getChildAt(0))
            viewBindingObj = binding
        }
        binding
    }

    override fun initWidget() {
        super.initWidget()
        viewBinding.searchGoodsLayout.visibility = View.GONE
        setClearVisible(false)
    }

    override fun onShow() {
        super.onShow()
        fitCustomTitle(viewBinding.rootView)
        setDarkMode(activity)
    }

    /** The keyword typed, trimmed. */
    fun getSearchKey(): String = viewBinding.searchInput.text.toString().trim()

    fun setSearchKey(key: String) {
        viewBinding.searchInput.setText(key)
        viewBinding.searchInput.setSelection(key.length)
    }

    fun setClearVisible(visible: Boolean) {
        viewBinding.clearSearchIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
