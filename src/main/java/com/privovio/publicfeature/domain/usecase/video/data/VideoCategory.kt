package com.privovio.publicfeature.domain.usecase.video.data

/**
 * Domain copy of a repository category, with the same three fields.
 */
data class VideoCategory(
    val id: Int,
    val name: String,
    val image: String
)
