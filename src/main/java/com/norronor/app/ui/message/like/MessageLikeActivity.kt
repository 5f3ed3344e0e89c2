/*
 * Shows a paged list of praise messages from the interaction category, loaded by pull-to-refresh
 * and load-more gestures on the delegate's refresh layout. Both gestures set the lastId cursor and
 * then call query, and onCreate sends the first query while lastId is still null. The one LiveData
 * observer reads the same cursor to decide whether a response replaces the list or extends it, so
 * the listeners and the observer must agree on what lastId holds.
 */
package com.norronor.app.ui.message.like

import android.content.Context
import android.content.Intent
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.MessageModel
import com.norronor.app.model.enums.MessageCategoryEnum
import com.norronor.app.model.enums.MessageMacroCategoryEnum
import library.common.framework.logic.ViewModelProviders

class MessageLikeActivity : BaseActivity<MessageLikeDelegate>() {

    /**
     * Created on first access, which happens when onCreate registers the observer, before any
     * query is sent.
     */
    private val messageModel: MessageModel by lazy { ViewModelProviders.of(this, MessageModel::class.java) }

    /**
     * Null asks for the first page; otherwise it holds the id of the last row shown and serves as
     * the paging cursor.
     */
    private var lastId: String? = null

    private fun setSmartRefreshListener() {
        // pull to refresh reloads from the first page
        viewDelegate.viewBinding.refreshLayout.setOnRefreshListener {
            lastId = null
            query()
        }

        // load more continues after the last loaded item
        viewDelegate.viewBinding.refreshLayout.setOnLoadMoreListener {
            lastId = viewDelegate.adapter.lastItem.id
            query()
        }
    }

    private fun observeMessageListLiveData() {
        observe(messageModel.messageMacroCategoryMessageListLiveData) {
            // A null cursor marks a refresh response, so the old rows are cleared before the new
            // page is added; after a failed refresh the list stays empty and the empty view shows.
            if (lastId == null) {
                viewDelegate.adapter.clear()
                viewDelegate.adapter.notifyDataSetChanged()
                viewDelegate.viewBinding.refreshLayout.finishRefresh()
            } else viewDelegate.viewBinding.refreshLayout.finishLoadMore()

            if (it.isSuccess) {
                viewDelegate.adapter.appendData(it.data?.records)
                viewDelegate.adapter.notifyDataSetChanged()
            } else viewDelegate.showToast(it.msg)

            if (viewDelegate.adapter.itemCount > 0) viewDelegate.hideLoadView() else viewDelegate.showLoadEmpty()

            // Only an explicit false stops further loading; a response with no data object leaves
            // load-more enabled.
            if (it.data?.more == false) viewDelegate.viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    private fun query() = messageModel.macroCategoriesMessageList(
        MessageCategoryEnum.Interaction,
        MessageMacroCategoryEnum.Praise.state,
        lastId
    )

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MessageLikeActivity::class.java))
        }
    }

    override fun getDelegateClass() = MessageLikeDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        setSmartRefreshListener()
        observeMessageListLiveData()
        query()
    }
}
