/*
 * Maps a backend playing-record response to a repository model, with every field left nullable.
 */
package com.privovio.publicfeature.datacenter.repository.podcast.data

import com.privovio.backend2.streamingmedia.service.api.podcast.PlayingRecordResponseBody

data class RepoPlayingRecord(
    val episodeId: Long?,
    val recordAt: Long?,
    val seconds: Long?
)

fun PlayingRecordResponseBody.toRepoPlayingRecord(): RepoPlayingRecord {
    /**
     * playingAt is renamed to recordAt, and nulls pass through unchanged.
     */
    return RepoPlayingRecord(
        episodeId = episodeId,
        recordAt = playingAt,
        seconds = seconds
    )
}
