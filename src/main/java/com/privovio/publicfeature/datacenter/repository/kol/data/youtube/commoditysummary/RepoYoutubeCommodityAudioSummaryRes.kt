/*
 * Converts a TwYoutubeCommKeyAudioSummary into an unpaged list of a commodity's audio summaries,
 * using an empty commodityId when commKey is missing.
 */
package com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary

import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.audiosummary.TwYoutubeCommKeyAudioSummary

data class RepoYoutubeCommodityAudioSummaryRes(
    val commodityId: String,
    val audioSummaries: List<RepoYoutubeCommodityAudioSummary>
)

internal fun TwYoutubeCommKeyAudioSummary.toRepoYoutubeCommodityAudioSummaryRes(): RepoYoutubeCommodityAudioSummaryRes {
    /**
     * Entries whose conversion returns null are skipped; a null source list yields an empty list.
     */
    val audioSummaries =
        commKeyAudioSummaries?.mapNotNull { it.toRepoYoutubeCommodityAudioSummary() } ?: emptyList()
    return RepoYoutubeCommodityAudioSummaryRes(
        audioSummaries = audioSummaries,
        commodityId = commKey ?: ""
    )
}
