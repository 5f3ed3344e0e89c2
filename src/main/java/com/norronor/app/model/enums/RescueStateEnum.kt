package com.norronor.app.model.enums

/** State of a rescue or maintenance request. */
enum class RescueStateEnum(val state: String, val desc: String) {
    Pending("pending", "Pending"),
    Pass("pass", "Passed");

    companion object {
        fun of(state: String?): RescueStateEnum? = entries.firstOrNull { it.state == state }

        /** Null for an unknown state. */
        fun getDescByState(state: String?): String? = of(state)?.desc
    }
}
