/*
 * Sealed status with two singleton cases, so a when over both needs no else branch.
 */
package com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.activitystatus.data

sealed class WinStreakChallengeActivityStatus {
    object New : WinStreakChallengeActivityStatus()
    object Old : WinStreakChallengeActivityStatus()
}
