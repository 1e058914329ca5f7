/*
 * Status result: only isChallengeToday is required; the three Int fields may be null.
 */
package com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakstatus

data class RepoWinStreakStatusRes(
    val isChallengeToday: Boolean,
    val winStreakDays: Int?,
    val pCoinForRecoverWinStreak: Int?,
    val interruptionDays: Int?
)
