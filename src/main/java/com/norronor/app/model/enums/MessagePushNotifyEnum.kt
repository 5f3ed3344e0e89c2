package com.norronor.app.model.enums

/** Type of an interaction message. */
enum class MessagePushNotifyEnum(val state: String) {
    PraiseTravelsComment("praise_travels_comment");

    companion object {
        fun of(state: String?): MessagePushNotifyEnum? = entries.firstOrNull { it.state == state }
    }
}
