/*
 * Maps a repository podcast category to the domain type field for field; id is the only value the
 * domain type requires.
 */
package com.privovio.publicfeature.domain.usecase.podcast.data

import com.privovio.publicfeature.datacenter.repository.podcast.data.RepoPodcastCategory

data class PodcastCategory(
    val id: Int,
    val name: String?,
    val image: String?,
)

fun RepoPodcastCategory.toPodcastCategory() =
    PodcastCategory(
        id = this.id,
        name = this.name,
        image = this.image,
    )
