/*
 * Builds one page of a commodity's audio summaries from a backend response, converting each item
 * and filling in defaults where paging data is missing.
 */
package com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary

import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.audiosummary.TwPodcastCommKeyAudioSummary

/**
 * Paged response from api
 */
data class RepoPodcastCommodityAudioSummaryPagedRes(
    val commodityId: String,
    val audioSummaries: List<RepoPodcastCommodityAudioSummary>,
    val pageInfo: PageInfo
) {
    companion object {
        internal fun TwPodcastCommKeyAudioSummary.toRepoPodcastCommodityAudioSummaryPagedRes(): RepoPodcastCommodityAudioSummaryPagedRes {
            // A null commKey becomes an empty commodityId and a null list becomes an empty list. A
            // missing pageInfo gives hasNextPage false.
            return RepoPodcastCommodityAudioSummaryPagedRes(
                commodityId = commKey.orEmpty(),
                audioSummaries = commKeyAudioSummaries?.mapNotNull { it.toRepoPodcastCommodityAudioSummary() }
                    .orEmpty(),
                pageInfo = PageInfo(
                    hasNextPage = pageInfo?.hasNextPage ?: false,
                    nextCursor = pageInfo?.nextCursor.orEmpty()
                )
            )
        }
    }

    /**
     * nextCursor is declared nullable, but the mapper always sets it to a string, which is empty
     * when there is no cursor.
     */
    data class PageInfo(
        val hasNextPage: Boolean,
        val nextCursor: String?
    )
}
