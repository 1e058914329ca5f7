package com.privovio.publicfeature.feature.forumv2.model.article

/**
 * UI holder for a linked news item.
 */
data class NewsContentV2(
    val id: Long,
    val title: String,
    val url: String
)
