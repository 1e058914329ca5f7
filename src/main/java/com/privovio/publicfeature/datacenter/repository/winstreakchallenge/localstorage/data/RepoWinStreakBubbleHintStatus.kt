/*
 * Two-state sealed marker for whether a bubble hint has been shown.
 */
package com.privovio.publicfeature.datacenter.repository.winstreakchallenge.localstorage.data

sealed class RepoWinStreakBubbleHintStatus {
    object HasShown: RepoWinStreakBubbleHintStatus()
    object NotShown: RepoWinStreakBubbleHintStatus()
}
