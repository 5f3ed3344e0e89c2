/*
 * Lists interaction messages of the Comment and At macro categories, page by page, through
 * MessageModel. onCreate registers the refresh and load-more handlers, subscribes to the result
 * LiveData, then issues the first query. Every later query starts in one of those handlers and is
 * answered on the same observer. lastId is the shared paging cursor. When it is null, the reply is
 * treated as a first page: it clears the adapter and ends the refresh. Otherwise the reply is
 * appended and ends the load-more.
 */
package com.norronor.app.ui.message.comment

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import com.norronor.app.api.responses.MessageMacroCategoryResponse
import com.norronor.app.base.api.PageMoreResponse
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.base.framework.InfoResult
import com.norronor.app.model.MessageModel
import com.norronor.app.model.enums.MessageCategoryEnum
import com.norronor.app.model.enums.MessageMacroCategoryEnum
import library.common.framework.logic.ViewModelProviders

// 评论
class MessageCommentActivity : BaseActivity<MessageCommentDelegate>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MessageCommentActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getDelegateClass(): Class<MessageCommentDelegate> {
        return MessageCommentDelegate::class.java
    }

    private val messageModel: MessageModel by lazy { ViewModelProviders.of(this, MessageModel::class.java) }
    private var lastId:String? = null

    override fun onCreate() {
        super.onCreate()
        setSmartRefreshListener()
        observeMessageListLiveData()
        query()
    }

    private fun setSmartRefreshListener() {
        viewDelegate.viewBinding.c.setOnRefreshListener {
            lastId = null
            query()
        }
        viewDelegate.viewBinding.c.setOnLoadMoreListener {
            // The id of the row currently last in the adapter becomes the cursor for the next
            // page.
            lastId = viewDelegate.adapter.getLastItem().id
            query()
        }
    }

    private fun observeMessageListLiveData() {
        observe(messageModel.messageMacroCategoryMessageListLiveData, Observer { result: InfoResult<PageMoreResponse<MessageMacroCategoryResponse>> ->

            if (lastId == null) {
                viewDelegate.adapter.clear()
                viewDelegate.adapter.notifyDataSetChanged()
                viewDelegate.viewBinding.c.finishRefresh()
            } else {
                viewDelegate.viewBinding.c.finishLoadMore()
            }

            if (result.isSuccess) {
                // Records are appended rather than replaced, so a refresh depends on the clear
                // above having emptied the adapter first.
                viewDelegate.adapter.appendData(result.getData()?.records)
                viewDelegate.adapter.notifyDataSetChanged()
            } else {
                viewDelegate.showToast(result.msg)
            }

            // This is checked after appending. A failed first page with nothing loaded shows the
            // empty view, while a failed later page keeps the rows already shown.
            if (viewDelegate.adapter.itemCount > 0) {
                viewDelegate.hideLoadView()
            } else {
                viewDelegate.showLoadEmpty()
            }

            // 是否还有更多
            val data = result.getData()
            if(data != null && !data.more) {
                viewDelegate.viewBinding.c.finishLoadMoreWithNoMoreData();
            }
        })
    }

    private fun query() {
        // Both category states are joined into one comma-separated filter. For example, states 1
        // and 2 give "1,2".
        messageModel.macroCategoriesMessageList(MessageCategoryEnum.Interaction,
            String.format("%s,%s", MessageMacroCategoryEnum.Comment.state, MessageMacroCategoryEnum.At.state), lastId)
    }
}
