/*
 * Wraps exactly one non-null RepoWinStreakQuestion in an immutable value.
 */
package com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakquestion

data class RepoWinStreakQuestionRes(
    val winStreakQuestion: RepoWinStreakQuestion
)
