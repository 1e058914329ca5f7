@file:JvmName("RepoPlayingRecordKt")

package com.privovio.publicfeature.datacenter.repository.podcast.data

import com.privovio.backend2.streamingmedia.service.api.podcast.PlayingRecordResponseBody

/**
 * The response's playingAt is stored as recordAt. The other fields keep their names.
 */
fun PlayingRecordResponseBody.toRepoPlayingRecord(): RepoPlayingRecord {
    return RepoPlayingRecord(
        episodeId = episodeId,
        recordAt = playingAt,
        seconds = seconds
    )
}
