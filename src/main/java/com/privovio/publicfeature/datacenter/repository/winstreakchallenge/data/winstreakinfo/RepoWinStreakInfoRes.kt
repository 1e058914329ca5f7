package com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakinfo

/**
 * 勝率挑戰的摘要結果
 */
data class RepoWinStreakInfoRes(
    val winStreakActivityInfo: RepoWinStreakActivityInfo,
    val prizeInfoList: List<RepoWinStreakPrizeInfo>
)
