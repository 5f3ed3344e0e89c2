package com.norronor.app.model.enums

/** Which attention list to show: the users I follow, or my followers. */
enum class AttentionStateEnum {
    MyConcern,
    FollowMe
}
