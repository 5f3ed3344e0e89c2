package com.norronor.app.base.api.responses

/** Where a banner is shown; sent as the banner list's locationPage and location queries. */
enum class BannerLocationEnum(val locationPage: String, val location: String) {
    AppStart("app", "start")
}
