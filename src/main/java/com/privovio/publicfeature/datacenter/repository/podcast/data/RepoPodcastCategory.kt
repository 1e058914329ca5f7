/*
 * Maps a backend category to a repository category, or to null when it has no id.
 */
package com.privovio.publicfeature.datacenter.repository.podcast.data

import com.privovio.backend2.streamingmedia.service.api.category.Category

data class RepoPodcastCategory(
    val id: Int,
    val name: String?,
    val image: String?
)

fun Category.toRepoPodcastCategory(): RepoPodcastCategory? {
    /**
     * The episode mapping drops these nulls with mapNotNull.
     */
    val id = id ?: return null

    return RepoPodcastCategory(
        id = id.toInt(),
        name = name,
        image = image
    )
}
