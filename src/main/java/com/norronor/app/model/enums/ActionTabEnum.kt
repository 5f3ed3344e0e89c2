package com.norronor.app.model.enums

/** Action list tab; state is sent as the list's listType query. */
enum class ActionTabEnum(val state: String) {
    NearbyAction("nearby"),
    NewAction("new"),
    MyJoinAction("my_join"),
    MyCareAction("my_care"),
    CollectAction("collect"),
    OtherPersonal("other_personal")
}
