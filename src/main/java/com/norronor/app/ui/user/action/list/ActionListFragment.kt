/*
 * Shows a paged list of action items and lets the user open one. Every reload goes through query,
 * which asks pageWrapper for a page; the page callback calls actionModel.list with userId,
 * searchKey, state and the page number. Results come back through actionListLiveData and are
 * handed to the delegate. Sign-up events, location updates on the nearby tab, and search all
 * trigger a reload. The host activity decides which adapter is used, whether pull-to-refresh and
 * the loading view appear, and what happens after a page arrives.
 */
package com.norronor.app.ui.user.action.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.norronor.amap.R
import com.norronor.app.api.responses.ActionItemResponse
import com.norronor.app.base.api.PageResponse
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.base.framework.BaseFragment
import com.norronor.app.base.service.WXService
import com.norronor.app.model.ActionModel
import com.norronor.app.model.enums.ActionJumpEnum
import com.norronor.app.model.enums.ActionTabEnum
import com.norronor.app.model.observable.ActionSignUpLiveData
import com.norronor.app.model.observable.LocationLiveData
import com.norronor.app.ui.home.recommend.FindActionFragment
import com.norronor.app.ui.home.search.HomeSearchActivity
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.app.ui.user.action.MyActionActivity
import com.norronor.app.ui.user.action.detail.ActionDetailActivity
import com.norronor.app.ui.user.page.PersonPageActivity
import com.norronor.app.ui.user.page.PersonPageDelegate
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.adapter.page.PageWrapper
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

class ActionListFragment : BaseFragment<ActionListDelegate>() {

    companion object {
        /**
         * Both arguments may be null; the lazy readers below then yield null, and the list call
         * receives null for them.
         */
        fun newInstance(
            userId: String? = null,
            state: ActionTabEnum? = null
        ): ActionListFragment {
            val fragment = ActionListFragment()
            fragment.arguments = Bundle().apply {
                putString("userId", userId)
                putSerializable("state", state)
            }
            return fragment
        }
    }

    private val userId by lazy { arguments?.getString("userId") }

    private val state by lazy { arguments?.getSerializable("state") as ActionTabEnum? }

    /**
     * Kept between loads so that later pages and reloads reuse the last search term.
     */
    private var searchKey: String? = null

    private val actionModel by lazy { ViewModelProviders.of(this, ActionModel::class.java) }

    override fun getDelegateClass() = ActionListDelegate::class.java

    /**
     * Picks its adapter with the same rule as setListListener, so item taps read from the adapter
     * that is on screen. The page callback ignores its second argument.
     */
    private val pageWrapper: PageWrapper<ActionItemResponse> by lazy {
        viewDelegate.createPage(
            if (activity is MyActionActivity) viewDelegate.myActionAdapter
            else viewDelegate.actionAdapter,
            viewDelegate.viewBinding.refreshLayout,
            { page, _ -> actionModel.list(userId, searchKey, state, page) },
            false
        )
    }

    /**
     * Pull-to-refresh is off inside PersonPageActivity and MainTabActivity. In the MainTabActivity
     * case, the parent FindActionFragment's refresh is finished in setPageSuccessAndTotalCount.
     */
    private fun setRefreshEnable() {
        val host = activity
        val enable = !(host is PersonPageActivity || host is MainTabActivity)
        viewDelegate.viewBinding.refreshLayout.setEnableRefresh(enable)
    }

    /**
     * Only the confirm button opens the mini program with the given url; both buttons dismiss the
     * dialog with state loss allowed.
     */
    private fun goThirdApp(url: String) {
        ConfirmDialog.show(requireActivity())
            .setMessage(getString(R.string.web_view_message))
            .setCancelText(getString(R.string.common_cancel))
            .setConfirmText(getString(R.string.common_allow))
            .setFakeBoldCancel(true)
            .setFakeBoldConfirm(true)
            .setConfirmBackground(R.drawable.common_orange_corner_20_bg)
            .setListener(object : ConfirmDialog.DialogListener {
                override fun onCancel(dialog: DialogFragment) {
                    dialog.dismissAllowingStateLoss()
                }

                override fun onConfirm(dialog: DialogFragment) {
                    dialog.dismissAllowingStateLoss()
                    WXService.toWxMiniProgram(requireActivity(), url)
                }
            })
    }

    /**
     * The observers, the tap listener and the refresh flag are set up before the first query
     * starts loading.
     */
    override fun onCreate() {
        super.onCreate()
        observeListLiveData()
        observeLocationLiveData()
        observeActionSignUpLiveData()
        setListListener()
        setRefreshEnable()
        query()
    }

    private fun observeActionSignUpLiveData() {
        // Any sign-up event reloads the list, so the change shows up in the items.
        observe(ActionSignUpLiveData) { query() }
    }

    private fun observeListLiveData() {
        observe(actionModel.actionListLiveData) {
            if (it.isSuccess) setPageSuccessAndTotalCount(it.data)
            else viewDelegate.onPageFail(it.msg)
        }
    }

    private fun observeLocationLiveData() {
        // Location updates reload only the NearbyAction tab; for other tabs they are ignored.
        observe(LocationLiveData) { if (state === ActionTabEnum.NearbyAction) query() }
    }

    private fun query() {
        // The loading view is skipped in the same two hosts that have refresh turned off.
        if (activity !is PersonPageActivity && activity !is MainTabActivity) viewDelegate.showLoadView()
        pageWrapper.loadPage(true)
    }

    /**
     * Passing null clears the search term before reloading.
     */
    fun search(searchKey: String? = null) {
        this.searchKey = searchKey
        query()
    }

    private fun setListListener() {
        viewDelegate.viewBinding.recyclerView.addOnItemTouchListener(
            object : SimpleRecyclerClickListener() {
                override fun onItemClick(view: View, position: Int) {
                    super.onItemClick(view, position)
                    val adapter = if (activity is MyActionActivity) viewDelegate.myActionAdapter
                    else viewDelegate.actionAdapter
                    // The position comes from the touch listener and indexes the same adapter that
                    // pageWrapper fills.
                    val activityResponse = adapter.getItem(position) as ActionItemResponse
                    val actionJumpEnum = ActionJumpEnum.of(activityResponse.application)
                    // Items whose application maps to MA open an external mini program after
                    // confirmation; every other item opens the detail screen by id.
                    if (actionJumpEnum === ActionJumpEnum.MA) {
                        goThirdApp(activityResponse.outLinkUrl)
                    } else ActionDetailActivity.start(requireActivity(), activityResponse.id)
                }
            }
        )
    }

    private fun setPageSuccessAndTotalCount(response: PageResponse<ActionItemResponse>?) {
        // A null response counts as 0 items for the tab counter.
        val total = response?.total ?: 0

        val host = activity
        // Search results get a dedicated empty-state message; other hosts use the delegate's
        // default.
        if (host is HomeSearchActivity) viewDelegate.onPageSuccess(
            response,
            getString(com.peugeotmotor.app.R.string.common_search_empty)
        )
        else if (host is PersonPageActivity) {
            viewDelegate.onPageSuccess(response)
            // The person page shows the total in the Action tab header, so with no response it
            // shows 0.
            host.setTabTopTotalCount(
                PersonPageDelegate.TabTypeItem.Action, total
            )
        } else if (host is MainTabActivity) {
            // The cast assumes that, in MainTabActivity, this fragment is nested inside
            // FindActionFragment.
            viewDelegate.onPageSuccess(response)
            (parentFragment as FindActionFragment).smartFinishRefresh()
        } else viewDelegate.onPageSuccess(response)
    }
}
