/*
 * Lists interaction messages of the Collect macro category in pages. The refresh and load-more
 * gestures both call query(), and lastId tells them apart: null asks for the first page, otherwise
 * it carries the id of the adapter's last item as the cursor. The one observer uses the same
 * lastId to decide whether to replace the list or append to it, then updates the empty view and
 * the no-more-data state.
 */
package com.norronor.app.ui.message.collect

import android.content.Context
import android.content.Intent
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.MessageModel
import com.norronor.app.model.enums.MessageCategoryEnum
import com.norronor.app.model.enums.MessageMacroCategoryEnum
import library.common.framework.logic.ViewModelProviders

class MessageCollectActivity : BaseActivity<MessageCollectDelegate>() {
    override fun getDelegateClass() = MessageCollectDelegate::class.java

    private val messageModel: MessageModel by lazy { ViewModelProviders.of(this, MessageModel::class.java) }
    /**
     * null means first page or refresh; any other value is the id of the last loaded item.
     */
    private var lastId: String? = null

    override fun onCreate() {
        super.onCreate()
        setSmartRefreshListener()
        observeUnReadListLiveData()

        query()
    }

    private fun setSmartRefreshListener() {
        viewDelegate.viewBinding.refreshLayout.setOnRefreshListener {
            lastId = null
            query()
        }
        viewDelegate.viewBinding.refreshLayout.setOnLoadMoreListener {
            lastId = viewDelegate.adapter.lastItem.id
            query()
        }
    }

    private fun observeUnReadListLiveData() {
        observe(messageModel.messageMacroCategoryMessageListLiveData) {
            // The list is cleared before the result is checked, so a failed refresh leaves it
            // empty and shows the empty view.
            if (lastId == null) {
                viewDelegate.adapter.clear()
                viewDelegate.adapter.notifyDataSetChanged()
                viewDelegate.viewBinding.refreshLayout.finishRefresh()
            } else {
                viewDelegate.viewBinding.refreshLayout.finishLoadMore()
            }

            if (it.isSuccess) {
                viewDelegate.adapter.appendData(it.data?.records)
                viewDelegate.adapter.notifyDataSetChanged()
            } else {
                viewDelegate.showToast(it.msg)
            }

            // Counted after appending, so an empty first page or a failed refresh shows the empty
            // state.
            if (viewDelegate.adapter.itemCount > 0) {
                viewDelegate.hideLoadView()
            } else {
                viewDelegate.showLoadEmpty()
            }

            // Only an explicit false ends paging; a null data or null more flag leaves load-more
            // enabled.
            if (it.data?.more == false) {
                viewDelegate.viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    private fun query() {
        // Uses the Interaction category, the Collect macro category's state and the current lastId
        // as the paging cursor.
        messageModel.macroCategoriesMessageList(
            MessageCategoryEnum.Interaction,
            MessageMacroCategoryEnum.Collect.state,
            lastId
        )
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MessageCollectActivity::class.java))
        }
    }
}
