/*
 * Shows the user's collected actions as a paged, refreshable list and lets them remove a selection
 * in one batch. onCreate registers LiveData observers and the list and checkbox listeners, then
 * loads the first page through pageWrapper. pageWrapper fetches pages from ActionModel.list using
 * the CollectAction tab. Each first-page result resets the delegate to Empty or Complete and
 * clears the selection, and a successful batch cancel reloads from page one. Selection flows from
 * adapter check events to the done button and the select-all box, and from the box back to the
 * adapter.
 */
package com.norronor.app.ui.user.collect.list

import android.view.View
import com.peugeotmotor.app.R
import com.norronor.app.base.framework.BaseFragment
import com.norronor.app.model.ActionModel
import com.norronor.app.model.enums.ActionTabEnum
import com.norronor.app.ui.user.action.detail.ActionDetailActivity
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

class MyCollectActionFragment : BaseFragment<MyActionCollectDelegate>() {
    companion object {
        fun newInstance(): MyCollectActionFragment {
            return MyCollectActionFragment()
        }
    }

    /**
     * Built lazily on the first realQuery; the loader lambda uses only the page number, and it
     * reads searchKey at each call.
     */
    private val pageWrapper by lazy {
        viewDelegate.createPage(
            viewDelegate.myCollectAdapter,
            viewDelegate.viewBinding.srl,
            { page, _ ->
                actionModel.list(
                    null,
                    searchKey,
                    ActionTabEnum.CollectAction,
                    page
                )
            },
            false
        )
    }
    private val actionModel by lazy { ViewModelProviders.of(this, ActionModel::class.java) }
    /**
     * Nothing in this class assigns it, so requests go out with a null key.
     */
    private var searchKey: String? = null
    override fun getDelegateClass(): Class<MyActionCollectDelegate> {
        return MyActionCollectDelegate::class.java
    }

    override fun onCreate() {
        super.onCreate()
        // Observers and listeners are registered before realQuery starts the first load.
        observeTravelListLiveData()
        observeBatchCancelCollectLiveData()
        setListListeners()
        setListeners()
        realQuery()
    }

    /**
     * Switches mode and clears every selection, so a new edit session starts with nothing checked.
     */
    fun setAction(action: MyActionCollectDelegate.CollectState) {
        viewDelegate.setAction(action)
        viewDelegate.myCollectAdapter.checkAll(false)
    }

    private fun observeBatchCancelCollectLiveData() {
        observe(actionModel.batchCancelCollectLiveData) {
            // Hides the progress shown before the request, whether or not the request succeeded.
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                // Reloading from page one drops the removed items, and the first-page branch below
                // moves the state to Empty or Complete, which leaves edit mode.
                realQuery()
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
    }

    private fun observeTravelListLiveData() {
        observe(actionModel.actionListLiveData) {
            if (it.isSuccess) {
                // Every successful page goes to the page handler, but only the first page
                // recalculates the state; later pages leave the mode and selection unchanged.
                viewDelegate.onPageSuccess(it.data)
                if (pageWrapper.isFirstPage()) {
                    // Null or empty records give Empty, so zero results hide the right button; any
                    // records give Complete.
                    val isEmpty = it.data?.records.isNullOrEmpty()
                    viewDelegate.setAction(
                        if (isEmpty) {
                            MyActionCollectDelegate.CollectState.Empty
                        } else {
                            MyActionCollectDelegate.CollectState.Complete
                        }
                    )
                    viewDelegate.myCollectAdapter.checkAll(false)
                }
            } else {
                // On failure, the message goes to the page handler and the current state is kept.
                viewDelegate.onPageFail(it.msg)
            }
        }
    }

    private fun realQuery() {
        pageWrapper.loadPage(true)
    }

    private fun setListListeners() {
        viewDelegate.viewBinding.rv.addOnItemTouchListener(object :
            SimpleRecyclerClickListener() {
            override fun onItemChildClick(
                childView: View?,
                position: Int
            ) {
                super.onItemChildClick(childView, position)
                // Only clicks on llRoot open the detail screen, using the item at the clicked
                // position in the adapter.
                when (childView?.id) {
                    R.id.llRoot -> {
                        val item = viewDelegate.myCollectAdapter.getItem(position)
                        ActionDetailActivity.start(
                            requireActivity(),
                            item.id
                        )
                    }
                }
            }
        })
        viewDelegate.myCollectAdapter.setCheckListener {
            viewDelegate.setDoneState()
            // Example: with 2 of 5 items checked, the listener is removed so that unticking the
            // box does not call adapter.checkAll(false) and wipe those 2; it is then reattached.
            // With 5 of 5 checked, the box is ticked while the listener is attached, so
            // adapter.checkAll(true) runs on a selection that is already full.
            if (viewDelegate.myCollectAdapter.checkedList.size < viewDelegate.myCollectAdapter.itemCount) {
                viewDelegate.viewBinding.cbAll.setOnCheckedChangeListener(null)
                viewDelegate.checkAll(false)
                setCheckAllListener()
            } else {
                viewDelegate.checkAll(true)
            }
        }
        setCheckAllListener()
    }

    private fun setCheckAllListener() {
        viewDelegate.viewBinding.cbAll.setOnCheckedChangeListener { _, isChecked ->
            viewDelegate.myCollectAdapter.checkAll(isChecked)
        }
    }

    private fun setListeners() {
        // Collects the checked items' ids in list order and shows progress until the batch-cancel
        // observer hides it; the button is disabled when nothing is checked.
        viewDelegate.setOnClickListener({
            val checkedList = viewDelegate.myCollectAdapter.checkedList
            val ids = arrayListOf<String>()
            checkedList.forEach {
                ids.add(it.id)
            }
            viewDelegate.showProgress(null)
            actionModel.batchCancelCollect(ids)
        }, R.id.btnDone)
    }
}
