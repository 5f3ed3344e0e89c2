package com.norronor.app.base.api.responses

import androidx.annotation.DrawableRes

/**
 * A banner: its picture (or a video's cover) at url, its form (BannerTypeEnum), what it links to,
 * and a bundled picture for when it has no url.
 */
data class Banner(
    val url: String?,
    val form: String?,
    val linkData: String?,
    val title: String?,
    @DrawableRes val resIcon: Int? = null
)
