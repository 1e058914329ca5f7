/*
 * Converts a KOL response body into a repository list, mapping each entry through
 * toRepoYoutubeKol.
 */
package com.privovio.publicfeature.datacenter.repository.kol.data.youtube.kol

import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.kol.TwYoutubeKolResponseBody

/**
 * 達人列表
 */
data class RepoYoutubeKolRes(
    val youtubeKolList: List<RepoYoutubeKol>
)

fun TwYoutubeKolResponseBody.toRepoYoutubeKolRes(): RepoYoutubeKolRes {
    /**
     * A null data or KOL list gives an empty list, not null.
     */
    val kolList = this.data
        ?.twYoutubeKols
        ?.map {
            it.toRepoYoutubeKol()
        }.orEmpty()

    return RepoYoutubeKolRes(
        youtubeKolList = kolList
    )
}
