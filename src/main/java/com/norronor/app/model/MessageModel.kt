/*
 * Loads the message centre and chat data from MessageApi, one request per call. Each request is
 * paired with its own LiveData: the private mutable one is handed to launch together with a block
 * that returns the InfoResult, and screens observe the read-only view. Category lists page by the
 * id of the last row, PAGE_LIMIT rows at a time. Chats page backwards and forwards from a message
 * id, CHAT_PAGE_SIZE messages at a time.
 */
package com.norronor.app.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norronor.app.api.MessageApi
import com.norronor.app.api.requests.SendMessageRequest
import com.norronor.app.api.responses.ChatRoomResponse
import com.norronor.app.api.responses.MessageChatResponse
import com.norronor.app.api.responses.MessageFollowedResponse
import com.norronor.app.api.responses.MessageItemBean
import com.norronor.app.api.responses.MessageMacroCategoryResponse
import com.norronor.app.api.responses.MessageSystemNewResponse
import com.norronor.app.api.responses.MessageUnRead
import com.norronor.app.base.api.AppModel
import com.norronor.app.base.api.PageMoreResponse
import com.norronor.app.base.framework.InfoResult
import com.norronor.app.model.enums.MessageCategoryEnum
import com.norronor.app.model.enums.MessageNotifyEnum

/**
 * The user's messages: unread counts, notices by category, and chats.
 */
class MessageModel : AppModel() {
    /**
     * Created on first use from the API interface by create.
     */
    private val messageApi: MessageApi by lazy { create(MessageApi::class.java) }

    companion object {
        /** Rows per page of a category list. */
        const val PAGE_LIMIT = 20

        /** Messages per page of a chat. */
        const val CHAT_PAGE_SIZE = 20
    }

    /**
     * Each private MutableLiveData below has a public LiveData view of the same object, so only
     * this model can set values.
     */
    private val _messageUnReadLiveData = MutableLiveData<InfoResult<MessageUnRead>>()
    val messageUnReadLiveData: LiveData<InfoResult<MessageUnRead>> = _messageUnReadLiveData

    private val _messageSystemUnReadListLiveData = MutableLiveData<InfoResult<MessageSystemNewResponse>>()
    val messageSystemUnReadListLiveData: LiveData<InfoResult<MessageSystemNewResponse>> =
        _messageSystemUnReadListLiveData

    private val _messageChatRoomListLiveData = MutableLiveData<InfoResult<MutableList<MessageItemBean>>>()
    val messageChatRoomListLiveData: LiveData<InfoResult<MutableList<MessageItemBean>>> =
        _messageChatRoomListLiveData

    /**
     * The message centre's state: the unread counts of the interaction categories, the latest
     * notice of each system type and the user's chat rooms, each posted to its LiveData.
     */
    fun messageUnRead() {
        // The three requests go to separate LiveData, so each part of the message centre updates
        // when its own answer arrives.
        launch(_messageUnReadLiveData) { messageApi.messageUnRead() }
        launch(_messageSystemUnReadListLiveData) { messageApi.messageSystemUnreadList() }
        launch(_messageChatRoomListLiveData) {
            val result = messageApi.chatRoomList(null)
            // The rooms become MessageItemBean rows tagged with the chat state, so they can share
            // one list with notices. The code and msg are kept, and null data stays null rather
            // than becoming an empty list.
            InfoResult<MutableList<MessageItemBean>>(result.code, result.msg).apply {
                data = result.data?.map {
                    MessageItemBean(
                        MessageNotifyEnum.MessageChat.state, it.id, it.unreadCount, it.targetAvatar,
                        it.targetName, it.lastMessageTime, it.lastMessageType, it.lastMessage
                    )
                }?.toMutableList()
            }
        }
    }

    private val _messageReadLiveData = MutableLiveData<InfoResult<Any?>>()
    val messageReadLiveData: LiveData<InfoResult<Any?>> = _messageReadLiveData

    /** Marks the notices of notifyId read, or every message when it is null. */
    fun messageRead(notifyId: String?) {
        launch(_messageReadLiveData) { messageApi.messageRead(notifyId) }
    }

    private val _macroCategoriesReadLiveData = MutableLiveData<InfoResult<Any?>>()
    val macroCategoriesReadLiveData: LiveData<InfoResult<Any?>> = _macroCategoriesReadLiveData

    /** Marks read the messages of the category's macro categories (comma-joined states). */
    fun macroCategoriesRead(category: MessageCategoryEnum, macroCategories: String?) {
        // The category's state is sent with the macro category string as given, and null is passed
        // through.
        launch(_macroCategoriesReadLiveData) { messageApi.macroCategoriesRead(category.state, macroCategories) }
    }

    private val _messageMacroCategoryMessageListLiveData =
        MutableLiveData<InfoResult<PageMoreResponse<MessageMacroCategoryResponse>>>()
    val messageMacroCategoryMessageListLiveData: LiveData<InfoResult<PageMoreResponse<MessageMacroCategoryResponse>>> =
        _messageMacroCategoryMessageListLiveData

    /** One page of the category's messages, after the message lastId (null: the first page). */
    fun macroCategoriesMessageList(category: MessageCategoryEnum, macroCategories: String?, lastId: String?) {
        launch(_messageMacroCategoryMessageListLiveData) {
            messageApi.macroCategoriesList(category.state, macroCategories, lastId, PAGE_LIMIT)
        }
    }

    private val _messageFollowedListLiveData = MutableLiveData<InfoResult<List<MessageFollowedResponse>>>()
    val messageFollowedListLiveData: LiveData<InfoResult<List<MessageFollowedResponse>>> =
        _messageFollowedListLiveData

    fun messageFollowedUnReadList() {
        // Fetches the unread list of followed users in one request, with no paging.
        launch(_messageFollowedListLiveData) { messageApi.messageFollowedUnReadList() }
    }

    /**
     * Shared by both lookups below, so an observer gets the room whichever way it was found and
     * cannot tell the two apart.
     */
    private val _chatRoomLiveData = MutableLiveData<InfoResult<ChatRoomResponse>>()
    val chatRoomLiveData: LiveData<InfoResult<ChatRoomResponse>> = _chatRoomLiveData

    /** The chat room with the given id. */
    fun chatRoomByRoomId(roomId: String) {
        launch(_chatRoomLiveData) { messageApi.singleChatRoomByRoomId(roomId) }
    }

    /** The single chat room with the given user. */
    fun chatRoomByCustomerId(customerId: String) {
        launch(_chatRoomLiveData) { messageApi.singleChatRoomByCustomerId(customerId) }
    }

    /**
     * The three chat lists each have their own LiveData, so a screen can tell the latest messages
     * apart from older ones and newer ones.
     */
    private val _newMessageListLiveData = MutableLiveData<InfoResult<List<MessageChatResponse>>>()
    val newMessageListLiveData: LiveData<InfoResult<List<MessageChatResponse>>> = _newMessageListLiveData

    /** The room's latest messages. */
    fun newMessageList(roomId: String) {
        launch(_newMessageListLiveData) { messageApi.newMessageList(roomId, CHAT_PAGE_SIZE) }
    }

    private val _frontMessageListLiveData = MutableLiveData<InfoResult<List<MessageChatResponse>>>()
    val frontMessageListLiveData: LiveData<InfoResult<List<MessageChatResponse>>> = _frontMessageListLiveData

    /** The room's messages before firstMessageId. */
    fun frontMessageList(roomId: String, firstMessageId: String) {
        // Pages backwards from the oldest message shown, CHAT_PAGE_SIZE at a time.
        launch(_frontMessageListLiveData) { messageApi.frontMessageList(roomId, firstMessageId, CHAT_PAGE_SIZE) }
    }

    private val _moreMessageListLiveData = MutableLiveData<InfoResult<List<MessageChatResponse>>>()
    val moreMessageListLiveData: LiveData<InfoResult<List<MessageChatResponse>>> = _moreMessageListLiveData

    /** The room's messages after lastMessageId. */
    fun moreMessageList(roomId: String, lastMessageId: String) {
        // Pages forwards from the newest message shown.
        launch(_moreMessageListLiveData) { messageApi.moreMessageList(roomId, lastMessageId, CHAT_PAGE_SIZE) }
    }

    private val _sendMessageLiveData = MutableLiveData<InfoResult<MessageChatResponse>>()
    val sendMessageLiveData: LiveData<InfoResult<MessageChatResponse>> = _sendMessageLiveData

    fun sendMessage(roomId: String, type: String, content: String) {
        // The type and content go in the request body, with the room id beside them; the answer is
        // read as a MessageChatResponse.
        launch(_sendMessageLiveData) { messageApi.sendMessage(roomId, SendMessageRequest(type, content)) }
    }
}
