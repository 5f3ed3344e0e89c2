package com.norronor.app.base.api.responses

/** Banner form; value is the adapter's view type. */
enum class BannerTypeEnum(val state: String, val value: Int) {
    Picture("picture", 0),
    Video("video", 1);

    companion object {
        /** Never null: an unknown or empty form is shown as a Picture. */
        fun of(form: String?): BannerTypeEnum = entries.firstOrNull { it.state == form } ?: Picture
    }
}
