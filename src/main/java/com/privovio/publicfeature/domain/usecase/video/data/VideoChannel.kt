package com.privovio.publicfeature.domain.usecase.video.data

/**
 * isFollowed is fixed per instance, so a follow change needs a new copy.
 */
data class VideoChannel(
    val id: String,
    val name: String,
    val description: String,
    val thumbnail: String,
    val isFollowed: Boolean
)
