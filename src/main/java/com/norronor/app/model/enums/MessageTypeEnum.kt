package com.norronor.app.model.enums

/** Type of a conversation's last message. */
enum class MessageTypeEnum(val state: String) {
    MessageImage("image");

    companion object {
        fun of(state: String?): MessageTypeEnum? = entries.firstOrNull { it.state == state }
    }
}
