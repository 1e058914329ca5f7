package com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary

import com.privovio.publicfeature.datacenter.repository.kol.data.RepoKolSentiment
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
