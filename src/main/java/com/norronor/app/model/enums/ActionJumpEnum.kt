package com.norronor.app.model.enums

/** Where an item's link leads: the in-app page (APP) or a WeChat mini program (MA). */
enum class ActionJumpEnum(val state: String) {
    APP("app"),
    MA("ma");

    companion object {
        /** Ignores case; never null, as callers `when` over it without a null branch: anything but MA is APP. */
        fun of(state: String?): ActionJumpEnum = entries.firstOrNull { it.state.equals(state, ignoreCase = true) } ?: APP
    }
}
