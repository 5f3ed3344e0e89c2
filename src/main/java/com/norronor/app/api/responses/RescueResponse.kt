package com.norronor.app.api.responses

data class RescueResponse(
    val submitTime: String,
    val state: String,
    val faultDescription: String?,
    val images: List<PhotoImage>?
)
