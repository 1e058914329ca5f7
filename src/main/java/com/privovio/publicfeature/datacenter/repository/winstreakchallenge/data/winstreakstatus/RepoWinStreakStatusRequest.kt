/*
 * Wraps one activity id; as a data class, equality compares that id.
 */
package com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakstatus

data class RepoWinStreakStatusRequest(
    val activityId: Int
)
