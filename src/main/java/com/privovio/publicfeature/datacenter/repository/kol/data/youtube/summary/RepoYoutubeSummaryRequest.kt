package com.privovio.publicfeature.datacenter.repository.kol.data.youtube.summary

/**
 * @param youtubeId Youtube id
 */
data class RepoYoutubeSummaryRequest(
    val youtubeId: String
)
