package com.privovio.publicfeature.feature.forum.model.article

/**
 * UI copy of the core news entry's id, title and url.
 */
data class NewsContent(
    val id: Long,
    val title: String,
    val url: String
)
