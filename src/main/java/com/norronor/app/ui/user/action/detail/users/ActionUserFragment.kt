/*
 * Shows the users taking part in one action, identified by the actionId argument. onCreate
 * registers observers on the action and person-center view models, sets up click handling, then
 * requests the customer list, and the reply fills the delegate's adapter. A follow tap stores its
 * row in curPosition and blocks further follow taps until followSwitchLiveData answers, and then
 * only that row is refreshed. A shared sign-up event sends the same list request again.
 */
package com.norronor.app.ui.user.action.detail.users

import android.os.Bundle
import android.view.View
import com.peugeotmotor.app.R
import com.norronor.app.base.framework.BaseFragment
import com.norronor.app.model.ActionModel
import com.norronor.app.model.PersonCenterModel
import com.norronor.app.model.enums.FollowStateEnum
import com.norronor.app.model.observable.ActionSignUpLiveData
import com.norronor.app.ui.user.page.PersonPageActivity
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener
import library.common.framework.ui.widget.ToastHelper

class ActionUserFragment : BaseFragment<ActionUserDelegate>() {

    companion object {
        /**
         * Stores actionId in the arguments bundle under the same key that the actionId property
         * reads back.
         */
        fun newInstance(actionId: String) = ActionUserFragment().apply {
            arguments = Bundle().apply {
                putString("actionId", actionId)
            }
        }
    }

    override fun getDelegateClass(): Class<ActionUserDelegate> = ActionUserDelegate::class.java

    private val actionModel by lazy { ViewModelProviders.of(this, ActionModel::class.java) }

    /**
     * Falls back to an empty string when there are no arguments or no such key, and query still
     * sends the request with that value.
     */
    private val actionId by lazy { arguments?.getString("actionId") ?: "" }

    override fun onCreate() {
        super.onCreate()

        observeLiveData()
        observeFollowSwitch()
        observeSignUpLiveData()
        setListListener()
        query()
    }

    private fun query() {
        actionModel.actionCustomers(actionId)
    }

    private fun observeLiveData() {
        observe(actionModel.customerListLiveData) { result ->
            if (result.isSuccess) {
                val data = result.data
                // A null or empty list shows the empty state; otherwise the adapter's data is
                // replaced in full and the loading view is hidden. A failed result changes
                // nothing.
                if (data.isNullOrEmpty()) {
                    viewDelegate.showLoadEmpty()
                } else {
                    viewDelegate.actionUserAdapter.setDataSource(result.data)
                    viewDelegate.actionUserAdapter.notifyDataSetChanged()
                    viewDelegate.hideLoadView()
                }
            }
        }
    }

    private val personCenterModel by lazy { ViewModelProviders.of(this, PersonCenterModel::class.java) }

    private fun observeFollowSwitch() {
        observe(personCenterModel.followSwitchLiveData) {
            // Cleared on every reply, success or failure, so the next follow tap is accepted
            // afterwards.
            followPending = false
            if (it.isSuccess) {
                // curPosition holds the row of the follow tap that is waiting for this reply.
                // Further follow taps are ignored until the reply arrives.
                val item = viewDelegate.actionUserAdapter.getItem(curPosition)
                // The returned state is mapped to the row's follow flag, and only this row is
                // rebound.
                item.currentFollowing = FollowStateEnum.isFollowedByState(it.data)
                viewDelegate.actionUserAdapter.notifyItemChanged(curPosition)
            } else {
                ToastHelper.showToast(activity, it.msg)
            }
        }
    }

    private fun followSwitch(customerId: String) {
        personCenterModel.followSwitch(customerId)
    }

    private var curPosition = 0

    /**
     * Set in onItemChildClick when a follow request is sent.
     */
    private var followPending = false

    private fun setListListener() {
        viewDelegate.viewBinding.recyclerView.addOnItemTouchListener(object : SimpleRecyclerClickListener() {
            override fun onItemClick(view: View?, position: Int) {
                super.onItemClick(view, position)
                val item = viewDelegate.actionUserAdapter.getItem(position)
                PersonPageActivity.start(requireActivity(), item.customerId)
            }

            override fun onItemChildClick(view: View?, position: Int) {
                super.onItemChildClick(view, position)
                // Only taps on the llAttention child start a follow request, while a tap elsewhere
                // on the row opens the person page through onItemClick.
                if (view?.id == R.id.llAttention && !followPending) {
                    followPending = true
                    curPosition = position
                    val item = viewDelegate.actionUserAdapter.getItem(position)
                    followSwitch(item.customerId)
                }
            }
        })
    }

    /**
     * 报名成功刷新数据
     */
    private fun observeSignUpLiveData(){
        observe(ActionSignUpLiveData){
            query()
        }
    }

}
