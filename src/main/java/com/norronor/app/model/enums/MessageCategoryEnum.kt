package com.norronor.app.model.enums

/** Message category; state is the {category} path segment. */
enum class MessageCategoryEnum(val state: String) {
    System("system"),
    Interaction("interaction")
}
