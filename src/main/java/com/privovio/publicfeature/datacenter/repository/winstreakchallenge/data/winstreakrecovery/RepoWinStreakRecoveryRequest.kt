/*
 * Immutable value holding an activity id, pCoinForRecoverWinStreak amount and interruption days.
 */
package com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakrecovery

data class RepoWinStreakRecoveryRequest(
    val activityId: Int,
    val pCoinForRecoverWinStreak: Int,
    val interruptionDays: Int
)
