/*
 * Builds an unpaged response of a commodity's audio summaries from a backend response, the same
 * way as the paged variant.
 */
package com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary

import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.audiosummary.TwPodcastCommKeyAudioSummary

/**
 * Response from api
 */
data class RepoPodcastCommodityAudioSummaryRes(
    val commodityId: String,
    val audioSummaries: List<RepoPodcastCommodityAudioSummary>
)

/**
 * Translate to [RepoPodcastCommodityAudioSummaryRes]
 */
internal fun TwPodcastCommKeyAudioSummary.toRepoPodcastCommodityAudioSummaryRes(): RepoPodcastCommodityAudioSummaryRes {
    /**
     * A null commKey gives an empty commodityId, and items without a commodity key are dropped.
     */
    return RepoPodcastCommodityAudioSummaryRes(
        commodityId = commKey.orEmpty(),
        audioSummaries = commKeyAudioSummaries?.mapNotNull { it.toRepoPodcastCommodityAudioSummary() }
            .orEmpty()
    )
}
