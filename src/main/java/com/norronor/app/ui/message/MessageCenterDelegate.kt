package com.norronor.app.ui.message

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.norronor.app.api.responses.MessageItemBean
import com.norronor.app.api.responses.MessageSystemNewResponse
import com.norronor.app.api.responses.MessageUnRead
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.base.framework.load.BaseLoadHelper
import com.norronor.app.base.util.LocalStorage
import com.norronor.app.model.enums.MessageMacroCategoryEnum
import com.norronor.app.model.enums.MessageNotifyEnum
import com.norronor.app.model.observable.MessageTotalUnReadCountLiveData
import com.peugeotmotor.app.R
import com.selneren.app.databinding.MessageCenterActivityBinding

/**
 * 消息中心：推送提示条、四个互动分类入口（带未读数）和消息列表（各类系统通知在前，私信在后）。
 * 未读总数变化时发到 MessageTotalUnReadCountLiveData。
 */
class MessageCenterDelegate : CommonTitleBarDelegate() {

    val viewBinding: MessageCenterActivityBinding by lazy {
        var binding = viewBindingObj as MessageCenterActivityBinding?
        if (binding == null) {
            binding = MessageCenterActivityBinding.bind(content.getChildAt(0))
            viewBindingObj = binding
        }
        binding!!
    }

    val messageCenterAdapter: MessageCenterAdapter by lazy {
        MessageCenterAdapter(activity).also {
            viewBinding.recyclerView.layoutManager = LinearLayoutManager(activity)
            viewBinding.recyclerView.adapter = it
        }
    }

    // 互动分类的未读数
    private var unRead: MessageUnRead? = null

    // 列表：系统通知行与私信行
    private var systemItems: List<MessageItemBean> = emptyList()
    private var privateItems: List<MessageItemBean> = emptyList()

    override fun getContentLayoutId() = R.layout.message_center_activity

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(R.string.message_center_title)
        setRightText(R.string.message_read_all)
        messageCenterAdapter
        setMessageNotifyTipVisible()
    }

    /** The loading and empty states take the list's place only, below the entries. */
    override fun getLoadViewHelper(view: View): BaseLoadHelper = BaseLoadHelper(viewBinding.recyclerView, activity)

    /** The push tip shows until the user closes it or follows it once. */
    fun setMessageNotifyTipVisible() {
        val closed = LocalStorage.getBoolean("key_message_notify_tip")
        viewBinding.tipsLayout.visibility = if (closed) View.GONE else View.VISIBLE
    }

    fun setMessageUnReadInfo(messageUnRead: MessageUnRead) {
        unRead = messageUnRead
        showUnReadCounts()
    }

    /** Clears the badge of the category just opened; Comment also covers At. */
    fun clearUnReadMessageByEnum(macroCategoryEnum: MessageMacroCategoryEnum?) {
        val current = unRead ?: return
        unRead = when (macroCategoryEnum) {
            MessageMacroCategoryEnum.Praise -> current.copy(praise = 0)
            MessageMacroCategoryEnum.Comment, MessageMacroCategoryEnum.At -> current.copy(comment = 0, at = 0)
            MessageMacroCategoryEnum.Collect -> current.copy(collect = 0)
            MessageMacroCategoryEnum.Followed -> current.copy(followed = 0)
            else -> current
        }
        showUnReadCounts()
    }

    /** A list row with count unread messages was opened: the total drops by count. */
    fun notifyUnReadMessageCount(count: Int) {
        MessageTotalUnReadCountLiveData.value = maxOf(0, totalUnReadCount() - count)
    }

    /** The latest notice of each system type, shown above the chats under the type's name. */
    fun formatBySystemMessage(response: MessageSystemNewResponse) {
        systemItems = response.records.orEmpty().mapNotNull { item ->
            val type = MessageNotifyEnum.of(item.notifyType)
            if (type == null || type == MessageNotifyEnum.MessageChat) null
            else item.copy(name = item.name ?: getString(type.desc))
        }
        showList()
    }

    /** The user's chat rooms, shown below the system notices. */
    fun formatByPrivateMessage(list: MutableList<MessageItemBean>) {
        privateItems = list
        showList()
    }

    private fun showList() {
        messageCenterAdapter.setDataSource((systemItems + privateItems).toMutableList())
        messageCenterAdapter.notifyDataSetChanged()
        if (messageCenterAdapter.itemCount > 0) hideLoadView()
        postTotalUnReadCount()
    }

    private fun showUnReadCounts() {
        val counts = unRead
        showBadge(viewBinding.praiseCountText, counts?.praise ?: 0)
        showBadge(viewBinding.commentCountText, (counts?.comment ?: 0) + (counts?.at ?: 0))
        showBadge(viewBinding.collectCountText, counts?.collect ?: 0)
        showBadge(viewBinding.followCountText, counts?.followed ?: 0)
        postTotalUnReadCount()
    }

    private fun showBadge(badge: TextView, count: Int) {
        badge.text = if (count > 99) "99+" else count.toString()
        badge.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    private fun totalUnReadCount(): Int {
        val counts = unRead
        val interaction = if (counts == null) 0
        else counts.praise + counts.comment + counts.at + counts.collect + counts.followed
        return interaction + systemItems.sumOf { it.count } + privateItems.sumOf { it.count }
    }

    private fun postTotalUnReadCount() {
        MessageTotalUnReadCountLiveData.value = totalUnReadCount()
    }
}
