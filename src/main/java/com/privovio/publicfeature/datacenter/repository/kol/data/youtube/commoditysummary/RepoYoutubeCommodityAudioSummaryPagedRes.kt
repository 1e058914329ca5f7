/*
 * Holds one page of a commodity's audio summaries plus paging state, built from a
 * TwYoutubeCommKeyAudioSummary by the extension below, which replaces each missing source field
 * with an empty default.
 */
package com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary

import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.audiosummary.TwYoutubeCommKeyAudioSummary

data class RepoYoutubeCommodityAudioSummaryPagedRes(
    val commodityId: String,
    val audioSummaries: List<RepoYoutubeCommodityAudioSummary>,
    val pageInfo: PageInfo
) {
    data class PageInfo(
        val hasNextPage: Boolean,
        val nextCursor: String?
    )

    companion object {
        internal fun TwYoutubeCommKeyAudioSummary.toRepoYoutubeCommodityAudioSummaryPagedRes(): RepoYoutubeCommodityAudioSummaryPagedRes {
            // Entries whose conversion returns null are dropped, and a null source list gives an
            // empty list.
            val audioSummaries = commKeyAudioSummaries?.mapNotNull { it.toRepoYoutubeCommodityAudioSummary() } ?: emptyList()
            val pageInfo = PageInfo(
                hasNextPage = pageInfo?.hasNextPage ?: false,
                nextCursor = pageInfo?.nextCursor ?: ""
            )
            return RepoYoutubeCommodityAudioSummaryPagedRes(
                audioSummaries = audioSummaries,
                commodityId = commKey ?: "",
                pageInfo = pageInfo
            )
        }
    }
}
