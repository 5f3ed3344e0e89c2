/*
 * Opens a private chat and keeps its message list in step with the server. The list has four
 * feeders: the newest page, older pages, later messages and a sent message. Every action is gated
 * on chatRoom: the more button, sending, refreshing and reacting to a push all do nothing until a
 * room has loaded. The adapter's dataSource is the shared state, and its first and last items are
 * the anchors for fetching older and later messages. Observers are attached in onCreate before the
 * room query starts, and each request's answer comes back on its own LiveData.
 */
package com.norronor.app.ui.message.chat

import android.content.Context
import android.content.Intent
import com.norronor.app.api.responses.ChatRoomResponse
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.MessageModel
import com.norronor.app.model.observable.ApplyBlackLiveData
import com.norronor.app.model.observable.MessageNewLiveData
import com.norronor.app.ui.message.chat.dialog.ChatMoreDialog
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders

/**
 * 私信聊天：按聊天室 id 或对方用户 id 打开，先取聊天室，再取最新消息；下拉取更早的消息，收到新消息
 * 推送时取之后的消息；发送成功的消息接在末尾。
 */
class MessageChatActivity : BaseActivity<MessageChatDelegate>() {

    companion object {
        private const val KEY_ROOM_ID = "roomId"
        private const val KEY_CUSTOMER_ID = "customerId"

        /** Text messages' type. */
        private const val TYPE_TEXT = "text"

        @JvmStatic
        fun startByRoomId(context: Context, roomId: String) {
            context.startActivity(Intent(context, MessageChatActivity::class.java).putExtra(KEY_ROOM_ID, roomId))
        }

        @JvmStatic
        fun startByCustomerId(context: Context, customerId: String) {
            context.startActivity(Intent(context, MessageChatActivity::class.java).putExtra(KEY_CUSTOMER_ID, customerId))
        }
    }

    /**
     * Each call on the model is answered through a LiveData observed in observeChatRoom or
     * observeMessages, not through a return value.
     */
    private val messageModel: MessageModel by lazy { ViewModelProviders.of(this, MessageModel::class.java) }

    /**
     * Null until a room query succeeds, and it stays set afterwards; retries and message queries
     * use its id.
     */
    private var chatRoom: ChatRoomResponse? = null

    override fun getDelegateClass() = MessageChatDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        setListeners()
        observeChatRoom()
        observeMessages()
        observeApplyBlack()
        queryChatRoom()
    }

    private fun queryChatRoom() {
        val roomId = intent.getStringExtra(KEY_ROOM_ID)
        val customerId = intent.getStringExtra(KEY_CUSTOMER_ID)
        viewDelegate.showLoadView()
        // A room id wins when both extras are present; with neither, the screen closes.
        when {
            !roomId.isNullOrEmpty() -> messageModel.chatRoomByRoomId(roomId)
            !customerId.isNullOrEmpty() -> messageModel.chatRoomByCustomerId(customerId)
            else -> finish()
        }
    }

    private fun setListeners() {
        viewDelegate.setRightListener {
            val room = chatRoom ?: return@setRightListener
            // A room without a target customer id still opens the sheet, with an empty id.
            ChatMoreDialog.show(this, room.targetCustomerId ?: "", room.targetName)
        }
        viewDelegate.setOnClickListener({ send() }, R.id.tvSend)
        viewDelegate.viewBinding.refreshLayout.setOnRefreshListener {
            val room = chatRoom
            // The oldest message shown anchors the older page; with an empty list, refreshing
            // loads the newest page instead.
            val first = viewDelegate.adapter.dataSource.firstOrNull()
            when {
                // Without a room there is nothing to fetch, so only the spinner is stopped.
                room == null -> it.finishRefresh()
                first == null -> messageModel.newMessageList(room.id)
                else -> messageModel.frontMessageList(room.id, first.id)
            }
        }
    }

    private fun send() {
        val room = chatRoom ?: return
        // Surrounding spaces are dropped, and blank input sends nothing, so no progress is shown.
        val text = viewDelegate.viewBinding.inputEdit.text.toString().trim()
        if (text.isEmpty()) return
        viewDelegate.showProgress(null)
        // The progress is hidden, and the input cleared on success, only in the
        // sendMessageLiveData observer.
        messageModel.sendMessage(room.id, TYPE_TEXT, text)
    }

    private fun observeChatRoom() {
        observe(messageModel.chatRoomLiveData) {
            if (it.isSuccess && it.data != null) {
                val room = it.data
                chatRoom = room
                room.targetName?.let { name -> viewDelegate.setTitle(name) }
                viewDelegate.setRightVisibility(android.view.View.VISIBLE)
                messageModel.newMessageList(room.id)
            } else {
                // Retry reruns the whole room query, including the loading view.
                viewDelegate.showLoadError(it.msg) { queryChatRoom() }
            }
        }
    }

    private fun observeMessages() {
        observe(messageModel.newMessageListLiveData) {
            viewDelegate.viewBinding.refreshLayout.finishRefresh()
            if (it.isSuccess) {
                viewDelegate.hideLoadView()
                // The page is copied into a mutable list, because later pages insert into and
                // append to this same list.
                viewDelegate.adapter.setDataSource(it.data.orEmpty().toMutableList())
                viewDelegate.adapter.notifyDataSetChanged()
                viewDelegate.scrollToBottom()
            } else {
                viewDelegate.showLoadError(it.msg) { chatRoom?.let { room -> messageModel.newMessageList(room.id) } }
            }
        }
        observe(messageModel.frontMessageListLiveData) {
            viewDelegate.viewBinding.refreshLayout.finishRefresh()
            if (it.isSuccess) {
                val earlier = it.data.orEmpty()
                // Older messages go in front. With 20 of them, the view scrolls to position 19,
                // the newest of the inserted, just above the message that was first before; an
                // empty page scrolls to 0.
                viewDelegate.adapter.dataSource.addAll(0, earlier)
                viewDelegate.adapter.notifyDataSetChanged()
                viewDelegate.viewBinding.rv.scrollToPosition(maxOf(0, earlier.size - 1))
            } else {
                // A failed older page keeps the list as it is and only toasts.
                viewDelegate.showToast(it.msg)
            }
        }
        observe(messageModel.moreMessageListLiveData) {
            if (it.isSuccess) {
                // A failed fetch of later messages is ignored; the next push tries again from the
                // same last item.
                appendMessages(it.data.orEmpty())
            }
        }
        observe(messageModel.sendMessageLiveData) {
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                viewDelegate.viewBinding.inputEdit.setText("")
                it.data?.let { message -> appendMessages(listOf(message)) }
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
        // 收到新消息推送时取最后一条之后的消息
        observe(MessageNewLiveData) {
            val room = chatRoom ?: return@observe
            val last = viewDelegate.adapter.lastItem
            // A push arriving while the list is empty loads the newest page rather than the
            // messages after nothing.
            if (last == null) messageModel.newMessageList(room.id) else messageModel.moreMessageList(room.id, last.id)
        }
    }

    /**
     * Once the other user is blocked (from the more sheet, whose own answer goes with it), the
     * chat closes. A block posted before this screen opened is skipped.
     */
    private fun observeApplyBlack() {
        // This is read once, before observing. It is true only if a value already exists, and that
        // value is then dropped on its first delivery; every later value closes the chat.
        var skipCurrent = ApplyBlackLiveData.value != null
        observe(ApplyBlackLiveData) {
            if (skipCurrent) {
                skipCurrent = false
                return@observe
            }
            viewDelegate.showToast(getString(R.string.notes_black_success_tips))
            finish()
        }
    }

    /** Adds the messages not shown yet at the end. */
    private fun appendMessages(messages: List<com.norronor.app.api.responses.MessageChatResponse>) {
        // Filters by id against what is shown, so a sent message that a push fetch also returns
        // appears only once.
        val shown = viewDelegate.adapter.dataSource.map { it.id }.toSet()
        val fresh = messages.filter { it.id !in shown }
        if (fresh.isEmpty()) return
        viewDelegate.adapter.appendData(fresh)
        viewDelegate.adapter.notifyDataSetChanged()
        viewDelegate.scrollToBottom()
    }
}
