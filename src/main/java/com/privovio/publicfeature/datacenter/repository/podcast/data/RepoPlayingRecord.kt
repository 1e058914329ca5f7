package com.privovio.publicfeature.datacenter.repository.podcast.data

/**
 * Every field is nullable, so no field is required to build a record.
 */
data class RepoPlayingRecord(
    val episodeId: Long?,
    val recordAt: Long?,
    val seconds: Long?
)
