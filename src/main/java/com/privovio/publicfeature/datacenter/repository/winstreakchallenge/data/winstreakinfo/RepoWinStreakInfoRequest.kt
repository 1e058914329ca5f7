package com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakinfo

/**
 * 勝率挑戰摘要的查詢參數
 *
 * @property activityId 活動id
 * @property startDay 連勝的起始日
 */
data class RepoWinStreakInfoRequest(
    val activityId: Int,
    val startDay: Int?
)
