/*
 * Maps a repository video category to the domain VideoCategory, copying each field unchanged.
 */
package com.privovio.publicfeature.domain.usecase.video.data

import com.privovio.publicfeature.datacenter.repository.video.data.RepoVideoCategory

data class VideoCategory(
    val id: Int,
    val name: String,
    val image: String
)

fun RepoVideoCategory.toVideoCategory() = VideoCategory(
    id = id,
    name = name,
    image = image
)
