package com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakhistory

/**
 * 勝率挑戰歷史獎勵結果
 */
data class RepoWinStreakHistoryRes(
    val historyPrizeList: List<RepoWinStreakHistoryPrize>
)
