/*
 * Converts a TwPodcastKol into a repository model by turning its audio type code into a
 * RepoKolAudioType through getByCode and copying the other fields across.
 */
package com.privovio.publicfeature.datacenter.repository.kol.data.podcast.kol

import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.kol.TwPodcastKol
import com.privovio.publicfeature.datacenter.repository.kol.data.RepoKolAudioType

/**
 * Every field except audioType is nullable.
 */
data class RepoPodcastKol(
    val audioType: RepoKolAudioType,
    val kolId: Long?,
    val channelId: String?,
    val podcastUrl: String?,
    val memberName: String?,
    val thumbnailMediumUrl: String?
)

/**
 * The source id becomes kolId, and all other fields are copied as they are, so any null in the
 * source stays null here.
 */
fun TwPodcastKol.toRepoPodcastKol(): RepoPodcastKol {
    return RepoPodcastKol(
        audioType = RepoKolAudioType.getByCode(this.audioType),
        kolId = this.id,
        channelId = this.channelId,
        podcastUrl = this.podcastUrl,
        memberName = this.memberName,
        thumbnailMediumUrl = this.thumbnailMediumUrl
    )
}
