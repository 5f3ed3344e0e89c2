/*
 * Shows a paged, searchable list of users, opens a user's page when a row is tapped and toggles
 * following from a child view in each row. onCreate registers the list, follow and report/block
 * observers and the click listeners before the first query. Every reload goes through query, which
 * shows the loading view and asks pageWrapper for a fresh load. followId is the state shared
 * between the tap handler and the follow observer: it allows one pending request at a time and
 * names the row that the result belongs to.
 */
package com.norronor.app.ui.home.search.tab.user

import android.view.View
import com.peugeotmotor.app.R
import com.norronor.app.api.responses.CustomerResponse
import com.norronor.app.base.framework.BaseFragment
import com.norronor.app.base.util.LocalStorage
import com.norronor.app.model.HomeModel
import com.norronor.app.model.PersonCenterModel
import com.norronor.app.model.observable.ApplyBlackLiveData
import com.norronor.app.model.observable.ReportLiveData
import com.norronor.app.ui.user.page.PersonPageActivity
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.adapter.page.PageWrapper
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

class UserListFragment : BaseFragment<UserListDelegate>() {

    private val homeModel by lazy { ViewModelProviders.of(this, HomeModel::class.java) }

    private val personCenterModel by lazy { ViewModelProviders.of(this, PersonCenterModel::class.java) }

    var searchKey: String? = null

    /**
     * Set on every child click, not only llAttention. The follow result is written to the row
     * whose id is followId, and further follow taps are ignored until the reply arrives.
     */
    var curPosition = 0
    /**
     * Null when no follow request is pending; otherwise the id of the user whose follow toggle was
     * sent.
     */
    private var followId: String? = null

    override fun getDelegateClass() = UserListDelegate::class.java

    private val pageWrapper: PageWrapper<CustomerResponse> by lazy {
        viewDelegate.createPage(
            viewDelegate.userListAdapter,
            viewDelegate.viewBinding.refreshLayout,
            { page, pageSize -> homeModel.customerList(searchKey, page, pageSize) },
            false,
        )
    }

    override fun onCreate() {
        super.onCreate()

        observeListLiveData()

        observeFollowSwitch()

        observeReportAndBlackLiveData()

        setListListener()

        setListeners()

        query()
    }

    private fun followSwitch(customerId: String) {
        personCenterModel.followSwitch(customerId)
    }

    private fun observeFollowSwitch() {
        observe(personCenterModel.followSwitchLiveData) {
            // The pending id is taken and cleared before the result is checked, so both success
            // and failure let the next follow tap through.
            val id = followId
            followId = null
            if (it.isSuccess) {
                it.data?.let { followState ->
                    curPosition = viewDelegate.userListAdapter.dataSource.indexOfFirst { user -> user.id == id }
                    if (curPosition < 0) return@let
                    viewDelegate.userListAdapter.getItem(curPosition).followState = followState
                    viewDelegate.userListAdapter.notifyItemChanged(curPosition)
                }
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
    }

    private fun observeListLiveData() {
        observe(homeModel.customersLiveData) {
            if (it.isSuccess) {
                viewDelegate.onPageSuccess(
                    it.data, getString(R.string.common_search_empty)
                )
            } else {
                viewDelegate.onPageFail(it.msg)
            }
        }
    }

    private fun observeReportAndBlackLiveData() {
        observe(ReportLiveData) {
            // Either event reloads the list from the first page with the current search key.
            query()
        }

        observe(ApplyBlackLiveData) {
            query()
        }
    }

    private fun query() {
        viewDelegate.showLoadView()
        pageWrapper.loadPage(true)
    }

    private fun setListListener() {
        viewDelegate.viewBinding.rv.addOnItemTouchListener(object :
            SimpleRecyclerClickListener() {
            override fun onItemClick(view: View?, position: Int) {
                super.onItemClick(view, position)
                val item = viewDelegate.userListAdapter.getItem(position)
                PersonPageActivity.start(requireActivity(), item.id)
            }

            override fun onItemChildClick(view: View?, position: Int) {
                super.onItemChildClick(view, position)
                curPosition = position
                when (view?.id) {
                    R.id.llAttention -> {
                        // A second follow tap on any row is dropped while a request is pending.
                        if (followId != null) return
                        val item = viewDelegate.userListAdapter.getItem(position)
                        followId = item.id
                        followSwitch(item.id)
                    }
                }
            }
        })
    }

    private fun setListeners() {
        viewDelegate.setOnClickListener({
            // The flag is stored before the banner is hidden, so UserListDelegate reads true at
            // its next initWidget and keeps the banner hidden.
            LocalStorage.putBoolean("key_auth_user_tip", true)
            viewDelegate.setTipsVisible(true)
        }, R.id.ivClose)
    }

    fun search(searchKey: String?) {
        this.searchKey = searchKey
        viewDelegate.userListAdapter.setSearchKeyword(this.searchKey ?: "")
        query()
    }

    companion object {
        fun newInstance() = UserListFragment()
    }
}
