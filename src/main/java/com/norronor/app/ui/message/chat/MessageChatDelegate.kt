/*
 * Holds the chat screen's view binding and its message list adapter, both built lazily on first
 * access. initWidget sets the title texts and touches the adapter so the RecyclerView gets its
 * layout manager and adapter before any data is set. scrollToBottom jumps to the last row.
 */
package com.norronor.app.ui.message.chat

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.peugeotmotor.app.R
import com.selneren.app.databinding.MessageChatActivityBinding

/**
 * 私信聊天：标题为对方昵称，右侧“更多”；消息列表下拉加载更早的消息，底部输入并发送。
 */
class MessageChatDelegate : CommonTitleBarDelegate() {

    /**
     * Reuses the binding the base class may already hold in viewBindingObj; otherwise it binds the
     * content's first child and stores the result back, so both refer to the same binding object.
     */
    val viewBinding: MessageChatActivityBinding by lazy {
        var binding = viewBindingObj as MessageChatActivityBinding?
        if (binding == null) {
            binding = MessageChatActivityBinding.bind(content.getChildAt(0))
            viewBindingObj = binding
        }
        binding!!
    }

    val adapter: MessageChatAdapter by lazy {
        MessageChatAdapter(activity).also {
            // Runs once, on the first read of adapter, so the list is wired exactly once however
            // often adapter is used.
            viewBinding.rv.layoutManager = LinearLayoutManager(activity)
            viewBinding.rv.adapter = it
        }
    }

    override fun getContentLayoutId() = R.layout.message_chat_activity

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(R.string.user_person_page_private_letter)
        setRightText(R.string.message_chat_more)
        setRightVisibility(android.view.View.GONE)
        // A bare read that forces the lazy adapter, and with it the RecyclerView setup, to run
        // now.
        adapter
    }

    /** Shows the newest message. */
    fun scrollToBottom() {
        // With no items, itemCount - 1 would be -1, so the scroll is skipped.
        if (adapter.itemCount > 0) viewBinding.rv.scrollToPosition(adapter.itemCount - 1)
    }
}
