package com.privovio.publicfeature.datacenter.repository.kol.data.youtube.kol

/**
 * 達人列表
 */
data class RepoYoutubeKolRes(
    val youtubeKolList: List<RepoYoutubeKol>
)
