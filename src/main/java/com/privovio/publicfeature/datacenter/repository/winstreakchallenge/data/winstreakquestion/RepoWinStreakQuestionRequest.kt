/*
 * Pairs an activity id with an activity day as one immutable value.
 */
package com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakquestion

data class RepoWinStreakQuestionRequest(
    val activityId: Int,
    val activityDay: Int
)
