package com.norronor.app.base.api.responses

/** The app's latest release: its number ("1.0.9"), name, whether it must be installed, and its file. */
data class Version(
    val latestVersion: String?,
    val versionName: String?,
    val isForceUpdate: Int?,
    val url: String?
)
