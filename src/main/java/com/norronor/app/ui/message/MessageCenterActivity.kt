package com.norronor.app.ui.message

import android.content.Context
import android.content.Intent
import android.view.View

import com.peugeotmotor.app.R
import com.norronor.app.api.responses.MessageItemBean
import com.norronor.app.api.responses.MessageSystemNewResponse
import com.norronor.app.api.responses.MessageUnRead
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.base.util.LocalStorage
import com.norronor.app.model.MessageModel
import com.norronor.app.model.enums.MessageCategoryEnum
import com.norronor.app.model.enums.MessageMacroCategoryEnum
import com.norronor.app.model.enums.MessageNotifyEnum
import com.norronor.app.model.observable.ApplyBlackLiveData
import com.norronor.app.model.observable.MessageNewLiveData
import com.norronor.app.model.observable.ReportLiveData
import com.norronor.app.ui.message.chat.MessageChatActivity
import com.norronor.app.ui.message.collect.MessageCollectActivity
import com.norronor.app.ui.message.comment.MessageCommentActivity
import com.norronor.app.ui.message.follow.MessageFollowActivity
import com.norronor.app.ui.message.like.MessageLikeActivity
import com.norronor.app.ui.message.notify.MessageNotifyActivity

import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

class MessageCenterActivity : BaseActivity<MessageCenterDelegate>() {
    // 是否首次查询信息的红点
    private var isFirstQueryUnReadMessage = false

    // 当前操作的二级分类
    private var macroCategoryEnum: MessageMacroCategoryEnum? = null

    // model
    private val messageModel: MessageModel by lazy {
        ViewModelProviders.of(this, MessageModel::class.java)
    }

    companion object {
        /**
         * @param context 上下文
         */
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, MessageCenterActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getDelegateClass(): Class<MessageCenterDelegate> {
        return MessageCenterDelegate::class.java
    }

    override fun onCreate() {
        super.onCreate()
        setListeners()
        setListListener()
        observeMessageUnReadLiveData()
        observeMessageReadByCategory()
        observeMessageSystemUnReadLiveData()
        observeChatRoomListLiveData()
        observeMessageReadLiveData()
        observeMessageNewLiveData()
        observeReportAndBlackLiveData()
        queryMessageUnRead()
    }

    /**
     * 标记消息已读（批量）
     * @param categoryNotify 消息分类，不传则清空所有
     */
    private fun messageRead(categoryNotify: String? = null) {
        messageModel.messageRead(categoryNotify)
    }

    /**
     * 清除二级分类消息（单个）
     * @param mce 消息一级分类
     * @param ids 需要清除的二级分类
     */
    private fun messageReadByCategory(mce: MessageCategoryEnum, ids: String?) {
        viewDelegate.viewBinding.recyclerView.postDelayed(
            {
                messageModel.macroCategoriesRead(mce, ids)
            }, 1000L
        )
    }

    /**
     * 观察清除二级分类的事件信息
     */
    private fun observeMessageReadByCategory() {
        observe(messageModel.macroCategoriesReadLiveData) {
            if (it.isSuccess) {
                viewDelegate.clearUnReadMessageByEnum(macroCategoryEnum)
                macroCategoryEnum = null
            }
        }
    }

    /**
     * 观察消息聊天
     */
    private fun observeChatRoomListLiveData() {
        observe(messageModel.messageChatRoomListLiveData) {
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                viewDelegate.formatByPrivateMessage(it.data as MutableList<MessageItemBean>)
                if (viewDelegate.messageCenterAdapter.dataSource.isNullOrEmpty()) {
                    viewDelegate.showLoadEmpty()
                } else {
                    viewDelegate.hideLoadView()
                }
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
    }

    /**
     * 观察系统消息
     */
    private fun observeMessageSystemUnReadLiveData() {
        observe(messageModel.messageSystemUnReadListLiveData) {
            if (it.isSuccess) {
                viewDelegate.formatBySystemMessage(it.data as MessageSystemNewResponse)
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
    }

    /**
     * 筛选未读/已读消息信息
     */
    private fun observeMessageUnReadLiveData() {
        observe(messageModel.messageUnReadLiveData) {
            if (it.isSuccess) {
                viewDelegate.setMessageUnReadInfo(it.data as MessageUnRead)
            } else {
                viewDelegate.showToast(it.msg)
            }
            isFirstQueryUnReadMessage = true
        }
    }

    /**
     * 清除所有已读消息-通知中心
     */
    private fun observeMessageReadLiveData() {
        observe(messageModel.messageReadLiveData) {
            if (it.isSuccess) {
                queryMessageUnRead()
            }
        }
    }

    /**
     *  处理-新消息
     */
    private fun observeMessageNewLiveData() {
        observe(MessageNewLiveData) {
            if (isFirstQueryUnReadMessage)
                queryMessageUnRead()
        }
    }

    /**
     * 监听评论举报、拉黑
     */
    private fun observeReportAndBlackLiveData(){
        observe(ReportLiveData){
            queryMessageUnRead()
        }
        observe(ApplyBlackLiveData){
            queryMessageUnRead()
        }
    }

    /**
     * 消息-查询未读/已读消息
     */
    private fun queryMessageUnRead() {
        messageModel.messageUnRead()
    }

    /**
     * 监听消息列表
     */
    private fun setListListener() {
        viewDelegate.viewBinding.recyclerView.addOnItemTouchListener(object : SimpleRecyclerClickListener() {
            override fun onItemClick(view: View?, position: Int) {
                super.onItemClick(view, position)
                val item = viewDelegate.messageCenterAdapter.getItem(position)
                val mne = MessageNotifyEnum.of(item.notifyType)
                when (mne) {
                    MessageNotifyEnum.MessageOrder,
                    MessageNotifyEnum.MessageSystemNotify,
                    MessageNotifyEnum.MessageOfficeAction,
                    MessageNotifyEnum.MessageAlarmNotify,
                    MessageNotifyEnum.MessageTravelsTipOff,
                    MessageNotifyEnum.MessagePersonTipOff,
                    MessageNotifyEnum.MessageVehicleService -> {
                        messageReadByCategory(MessageCategoryEnum.System, item.notifyType)
                        MessageNotifyActivity.start(this@MessageCenterActivity, mne)
                    }
                    else -> MessageChatActivity.startByRoomId(this@MessageCenterActivity, item.roomId!!)
                }
                viewDelegate.notifyUnReadMessageCount(item.count)
                item.count = 0
                viewDelegate.messageCenterAdapter.notifyItemChanged(position)
            }
        })
    }

    /**
     * 点击监听
     */
    private fun setListeners() {
        // 设置标记已读属性
        viewDelegate.setRightListener {
            messageRead()
        }

        viewDelegate.setOnClickListener({
            // 保存查看消息提示标记
            LocalStorage.putBoolean("key_message_notify_tip", true)
            viewDelegate.setMessageNotifyTipVisible()
        }, R.id.ivCloseTips)

        viewDelegate.setOnClickListener({
            // 保存查看消息提示标记
            LocalStorage.putBoolean("key_message_notify_tip", true)
            viewDelegate.showSnackbar(getString(R.string.message_open_message_push))
            viewDelegate.setMessageNotifyTipVisible()
        }, R.id.tvOpenPush)

        viewDelegate.setOnClickListener({
            // 点赞
            macroCategoryEnum = MessageMacroCategoryEnum.Praise
            MessageLikeActivity.start(this)
            messageReadByCategory(MessageCategoryEnum.Interaction, MessageMacroCategoryEnum.Praise.state)
        }, R.id.tvPraise)

        viewDelegate.setOnClickListener({
            macroCategoryEnum = MessageMacroCategoryEnum.Comment
            // 评论
            MessageCommentActivity.start(this)
            messageReadByCategory(
                MessageCategoryEnum.Interaction,
                "${MessageMacroCategoryEnum.Comment.state},${MessageMacroCategoryEnum.At.state}"
            )
        }, R.id.tvComment)

        viewDelegate.setOnClickListener({
            // 收藏
            macroCategoryEnum = MessageMacroCategoryEnum.Collect
            MessageCollectActivity.start(this)
            messageReadByCategory(MessageCategoryEnum.Interaction, MessageMacroCategoryEnum.Collect.state)
        }, R.id.tvCollect)

        viewDelegate.setOnClickListener({
            // 关注
            macroCategoryEnum = MessageMacroCategoryEnum.Followed
            MessageFollowActivity.start(this)
            messageReadByCategory(MessageCategoryEnum.Interaction, MessageMacroCategoryEnum.Followed.state)
        }, R.id.tvFollow)
    }
}
