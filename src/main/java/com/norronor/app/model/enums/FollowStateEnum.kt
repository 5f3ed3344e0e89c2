package com.norronor.app.model.enums

/** Follow state codes: 0 is not followed, a positive code is followed. */
enum class FollowStateEnum {
    ;

    companion object {
        fun isFollowedByState(state: Int?): Boolean = state != null && state > 0
    }
}
