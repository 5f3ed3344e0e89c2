package com.norronor.app.model.enums

/** Message macro category; state is sent as the macroCategories query. */
enum class MessageMacroCategoryEnum(val state: String) {
    Praise("praise"),
    Comment("comment"),
    At("at"),
    Collect("collect"),
    Followed("followed"),
    OfficialActivity("official_activity");

    companion object {
        fun of(state: String?): MessageMacroCategoryEnum? = entries.firstOrNull { it.state == state }
    }
}
