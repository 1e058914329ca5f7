package com.privovio.publicfeature.datacenter.repository.kol.data.podcast.kol

import com.privovio.publicfeature.datacenter.repository.kol.data.RepoKolAudioType

/**
 * Every field except audioType is nullable, so consumers must handle missing values.
 */
data class RepoPodcastKol(
    val audioType: RepoKolAudioType,
    val kolId: Long?,
    val channelId: String?,
    val podcastUrl: String?,
    val memberName: String?,
    val thumbnailMediumUrl: String?
)
