/*
 * Sealed pair of singletons marking the challenge as entered or not entered.
 */
package com.privovio.publicfeature.datacenter.repository.winstreakchallenge.localstorage.data

sealed class RepoWinStreakChallengeEnterStatus {
    object Entered : RepoWinStreakChallengeEnterStatus()
    object NotEntered : RepoWinStreakChallengeEnterStatus()
}
