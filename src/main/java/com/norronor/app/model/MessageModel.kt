package com.norronor.app.model

import com.norronor.app.api.MessageApi
import com.norronor.app.base.api.AppModel

/**
 * The user's messages: unread counts, notices by category, and chats.
 */
class MessageModel : AppModel() {
    private val messageApi: MessageApi by lazy { create(MessageApi::class.java) }
}
