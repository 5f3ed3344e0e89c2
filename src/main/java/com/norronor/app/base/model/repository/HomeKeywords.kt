package com.norronor.app.base.model.repository

/**
 * One keyword of the search history.
 */
data class HomeKeywords(val text: String)
