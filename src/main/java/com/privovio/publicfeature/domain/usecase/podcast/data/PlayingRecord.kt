/*
 * Mirrors the repository playing record as a domain type, copying each nullable field unchanged.
 */
package com.privovio.publicfeature.domain.usecase.podcast.data

import com.privovio.publicfeature.datacenter.repository.podcast.data.RepoPlayingRecord

data class PlayingRecord(
    val recordAt: Long?,
    val seconds: Long?,
)

/**
 * A null time or seconds value passes through as null.
 */
fun RepoPlayingRecord.toPlayingRecord() =
    PlayingRecord(
        recordAt = this.recordAt,
        seconds = this.seconds
    )
