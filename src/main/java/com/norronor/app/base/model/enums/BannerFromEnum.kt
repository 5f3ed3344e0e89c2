package com.norronor.app.base.model.enums

/** What a banner opens when tapped. */
enum class BannerFromEnum(val state: String) {
    ShortTextDetail("short_text_detail");

    companion object {
        fun of(form: String?): BannerFromEnum? = entries.firstOrNull { it.state == form }
    }
}
