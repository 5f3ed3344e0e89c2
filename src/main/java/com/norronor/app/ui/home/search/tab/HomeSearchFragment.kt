package com.norronor.app.ui.home.search.tab

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.norronor.app.base.framework.BaseFragment
import com.norronor.app.ui.home.search.tab.action.HomeActionFragment
import com.norronor.app.ui.home.search.tab.information.HomeInformationFragment
import com.norronor.app.ui.home.search.tab.user.UserListFragment

/**
 * The search results: actions, information and users, one tab each, all for the same keyword.
 */
class HomeSearchFragment : BaseFragment<HomeSearchDelegate>() {

    companion object {
        private const val KEY_SEARCH_KEY = "searchKey"

        fun newInstance(searchKey: String?) = HomeSearchFragment().apply {
            arguments = Bundle().apply { putString(KEY_SEARCH_KEY, searchKey) }
        }
    }

    var searchKey: String? = null
        private set

    override fun getDelegateClass() = HomeSearchDelegate::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchKey = arguments?.getString(KEY_SEARCH_KEY)
        // A result page gets the keyword as it attaches, so its first load is already filtered;
        // once its view exists, search() also gives its list the keyword to highlight.
        childFragmentManager.addFragmentOnAttachListener { _, child ->
            when (child) {
                is HomeActionFragment -> child.searchKey = searchKey
                is HomeInformationFragment -> child.searchKey = searchKey
                is UserListFragment -> child.searchKey = searchKey
            }
        }
        childFragmentManager.registerFragmentLifecycleCallbacks(object :
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                searchPage(f)
            }
        }, false)
    }

    /** Searches every result page again with the keyword. */
    fun search(searchKey: String?) {
        this.searchKey = searchKey
        if (!isAdded) return
        childFragmentManager.fragments.filter { it.view != null }.forEach { searchPage(it) }
    }

    private fun searchPage(page: Fragment) {
        when (page) {
            is HomeActionFragment -> page.search(searchKey)
            is HomeInformationFragment -> page.search(searchKey)
            is UserListFragment -> page.search(searchKey)
        }
    }
}
