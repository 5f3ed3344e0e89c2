/*
 * Lists the system messages of one notification type and pages them the same way the praise list
 * does. The type is the MessageNotifyEnum passed in the "type" extra. The start helper writes that
 * extra, and both this activity and its delegate read it back, so it must be present and must have
 * that enum type. onCreate wires the back button, row clicks and refresh gestures and registers
 * the observer before the first query. Each response then replaces or extends the adapter's rows
 * according to the lastId cursor.
 */
package com.norronor.app.ui.message.notify

import android.content.Context
import android.content.Intent
import android.view.View
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.MessageModel
import com.norronor.app.model.enums.MessageCategoryEnum
import com.norronor.app.model.enums.MessageMacroCategoryEnum
import com.norronor.app.model.enums.MessageNotifyEnum
import com.norronor.app.ui.user.action.detail.ActionDetailActivity
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

class MessageNotifyActivity : BaseActivity<MessageNotifyDelegate>() {

    private val messageModel : MessageModel by lazy { ViewModelProviders.of(this, MessageModel::class.java) }

    /**
     * Read on first use, during the first query in onCreate; if the extra is missing or has
     * another type, the cast fails at that point.
     */
    private val messageNotifyEnum: MessageNotifyEnum by lazy {
        intent.getSerializableExtra("type") as MessageNotifyEnum
    }

    /**
     * Null means the next response is a fresh first page; otherwise it holds the id of the last
     * row loaded.
     */
    private var lastId : String? = null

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
            // A refresh response drops the existing rows before it appends the new ones, while a
            // load-more response only ends the loading state.
            if (lastId == null){
                viewDelegate.adapter.clear()
                viewDelegate.adapter.notifyDataSetChanged()
                viewDelegate.viewBinding.refreshLayout.finishRefresh()
            } else viewDelegate.viewBinding.refreshLayout.finishLoadMore()

            if (it.isSuccess) {
                viewDelegate.adapter.appendData(it.data?.records)
                viewDelegate.adapter.notifyDataSetChanged()
            } else viewDelegate.showToast(it.msg)

            if (viewDelegate.adapter.itemCount > 0) viewDelegate.hideLoadView() else viewDelegate.showLoadEmpty()

            // Further loading is turned off only when the server reports more as false.
            if (it.data?.more == false) viewDelegate.viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * The notification type's state is sent as the macro category under the System category, with
     * lastId as the cursor.
     */
    private fun query() = messageModel.macroCategoriesMessageList(MessageCategoryEnum.System, messageNotifyEnum.state, lastId)

    private fun setListListeners() {
        viewDelegate.viewBinding.rv.addOnItemTouchListener(object : SimpleRecyclerClickListener() {
            override fun onItemClick(view: View?, position: Int) {
                super.onItemClick(view, position)
                val model = viewDelegate.adapter.getItem(position)
                // Maps the row's macroCategory back to the enum. Only OfficialActivity rows open
                // ActionDetailActivity with the row's dataId, and every other value falls through
                // to the empty branch.
                when (MessageMacroCategoryEnum.of(model.macroCategory)) {
                    MessageMacroCategoryEnum.OfficialActivity ->
                        ActionDetailActivity.start(this@MessageNotifyActivity, model.dataId)

                    else -> {}
                }
            }
        })
    }

    private fun setListeners() {
        // Tapping the vBack view closes this screen.
        viewDelegate.setOnClickListener({ finish() }, com.norronor.amap.R.id.vBack)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, type: MessageNotifyEnum) {
            val intent = Intent(context, MessageNotifyActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun getDelegateClass() = MessageNotifyDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        setListeners()

        setListListeners()

        setSmartRefreshListener()
        observeMessageListLiveData()

        query()
    }
}
