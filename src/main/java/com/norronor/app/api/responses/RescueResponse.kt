package com.norronor.app.api.responses

data class RescueResponse(
    /** The record's id, which CarModel.rescueDetail reads it by. */
    val id: String?,
    val submitTime: String,
    val state: String,
    val faultDescription: String?,
    val images: List<PhotoImage>?
)
