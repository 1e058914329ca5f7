/*
 * Converts one backend podcast audio-summary item into a repository model that is keyed by
 * commodity. The data class keeps the backend's nullable fields and a converted sentiment. The
 * paged and unpaged response mappers in this package call the extension once for each item.
 */
package com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary

import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.audiosummary.TwPodcastCommKeyAudioSummary
import com.privovio.publicfeature.datacenter.repository.kol.data.RepoKolSentiment
import com.privovio.publicfeature.datacenter.repository.kol.data.toRepoKolSentiment
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar

/**
 * It is Kol audio summary of a specific podcast.
 */
data class RepoPodcastCommodityAudioSummary(
    val commodityId: String,
    val dateTime: Calendar?,
    val kolId: Long?,
    val podcastId: Long?,
    val opinion: String?,
    val sentiment: RepoKolSentiment,
    val url: String?
)

/**
 * Translate [TwPodcastCommKeyAudioSummary.AudioSummary] to [RepoPodcastCommodityAudioSummary]
 */
internal fun TwPodcastCommKeyAudioSummary.AudioSummary.toRepoPodcastCommodityAudioSummary(): RepoPodcastCommodityAudioSummary? {
    /**
     * A null commKey returns null instead of a model with a blank id, so the mappers' mapNotNull
     * drops that item. kolId is taken from the item's id field, and a missing dateTime stays null.
     */
    return this.commKey?.let { commodityId ->
        RepoPodcastCommodityAudioSummary(
            commodityId = commodityId,
            dateTime = dateTime?.taiwanTime,
            kolId = id,
            podcastId = podcastId,
            opinion = opinion,
            sentiment = sentiment.toRepoKolSentiment(),
            url = url
        )
    }
}
