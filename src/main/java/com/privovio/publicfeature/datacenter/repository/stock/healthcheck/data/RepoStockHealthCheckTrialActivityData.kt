package com.privovio.publicfeature.datacenter.repository.stock.healthcheck.data

/**
 * 股票觀察試用版活動資料
 *
 * @param lastFinishedActivityId String : 最近一次完成活動
 * @param remainTrialTimes Int : 剩餘試用次數
 * @param lastUpdateTrialTimesTime Long : 最後更新次數時間
 */
data class RepoStockHealthCheckTrialActivityData(
    val lastFinishedActivityId: String,
    val remainTrialTimes: Int,
    val lastUpdateTrialTimesTime: Long
)
