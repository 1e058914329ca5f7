/*
 * Builds a RepoPodcastKolRes by mapping each source entry to a RepoPodcastKol, keeping the source
 * order.
 */
package com.privovio.publicfeature.datacenter.repository.kol.data.podcast.kol

import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.kol.TwPodcastKolResponseBody

data class RepoPodcastKolRes(
    val podcastKolList: List<RepoPodcastKol>
)

fun TwPodcastKolResponseBody.toRepoPodcastKolRes(): RepoPodcastKolRes {
    /**
     * If data or twPodcastKols is null, the list falls back to empty, so podcastKolList is never
     * null.
     */
    val podcastKolList = this.data?.twPodcastKols?.map {
        it.toRepoPodcastKol()
    } ?: emptyList()
    return RepoPodcastKolRes(podcastKolList)
}
