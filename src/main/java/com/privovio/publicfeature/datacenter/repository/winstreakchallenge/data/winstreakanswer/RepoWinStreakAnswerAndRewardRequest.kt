package com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakanswer

/**
 * 用戶作答請求
 *
 * @property activityId 活動編號
 * @property answerId 用戶選的選項編號
 * @property activityDay 第幾天
 */
data class RepoWinStreakAnswerAndRewardRequest(
    val activityId: Int,
    val answerId: Int,
    val activityDay: Int
)
