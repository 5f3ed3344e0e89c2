/*
 * Shows action search results page by page. PageWrapper asks ActionModel.list for each page using
 * the current searchKey, and each result posted to actionListLiveData goes to the delegate's
 * onPageSuccess or onPageFail. onCreate registers the observer and click listener, then starts the
 * first query. search stores a new key and reloads.
 */
package com.norronor.app.ui.home.search.tab.action

import android.view.View

import com.norronor.app.api.responses.ActionItemResponse
import com.norronor.app.base.framework.BaseFragment
import com.norronor.app.model.ActionModel
import com.norronor.app.ui.user.action.detail.ActionDetailActivity

import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.adapter.page.PageWrapper
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

class HomeActionFragment : BaseFragment<HomeActionDelegate>() {
    companion object {
        fun newInstance(): HomeActionFragment {
            return HomeActionFragment()
        }
    }

    override fun getDelegateClass(): Class<HomeActionDelegate> {
        return HomeActionDelegate::class.java
    }

    /**
     * Passed as is to ActionModel.list, so null sends no keyword.
     */
    var searchKey: String? = null

    private val actionModel: ActionModel by lazy {
        ViewModelProviders.of(this, ActionModel::class.java)
    }

    /**
     * The loader lambda reads searchKey each time it runs, so a key set by search applies to the
     * next page requested.
     */
    private val pageWrapper: PageWrapper<ActionItemResponse> by lazy {
        viewDelegate.createPage<ActionItemResponse>(
            viewDelegate.homeActionAdapter,
            viewDelegate.viewBinding.refreshLayout,
            { pageIndex: Int, _ ->
                actionModel.list(null, searchKey, null, pageIndex)
            },
            false
        )
    }

    override fun onCreate() {
        super.onCreate()
        observeTravelListLiveData()
        setListListeners()
        realQuery()
    }

    private fun observeTravelListLiveData() {
        observe(actionModel.actionListLiveData) {
            if (it.isSuccess) {
                viewDelegate.onPageSuccess(it.data)
            } else {
                viewDelegate.onPageFail(it.msg)
            }
        }
    }

    private fun realQuery() {
        viewDelegate.showLoadView()
        pageWrapper.loadPage(true)
    }

    private fun setListListeners() {
        viewDelegate.viewBinding.recyclerView.addOnItemTouchListener(object : SimpleRecyclerClickListener() {
            override fun onItemClick(view: View, position: Int) {
                super.onItemClick(view, position)
                // The touch position indexes the adapter's items, and the item's id opens
                // ActionDetailActivity.
                val travelInfo = viewDelegate.homeActionAdapter.getItem(position)
                ActionDetailActivity.start(requireActivity(), travelInfo.id)
            }
        })
    }

    fun search(searchKey: String? = null) {
        this.searchKey = searchKey
        // The adapter receives an empty string for a null key, while the query still sends null.
        viewDelegate.homeActionAdapter.setSearchKeyword(this.searchKey ?: "")
        realQuery()
    }
}
