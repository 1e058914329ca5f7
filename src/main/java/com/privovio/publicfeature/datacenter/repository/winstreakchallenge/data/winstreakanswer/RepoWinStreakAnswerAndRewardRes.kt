package com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakanswer

/**
 * Repo win streak answer reward res
 *
 * @property isCorrect 是否正確
 * @property receivedPrizes 領取獎項
 */
data class RepoWinStreakAnswerAndRewardRes(
    val isCorrect: Boolean,
    val receivedPrizes: List<RepoWinStreakPrize>
)
