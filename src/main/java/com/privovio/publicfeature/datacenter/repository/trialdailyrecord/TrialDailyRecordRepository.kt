package com.privovio.publicfeature.datacenter.repository.trialdailyrecord

/**
 * 試閱限制紀錄
 */
interface TrialDailyRecordRepository {

    /**
     * 取得今日已碰撞限制之次數
     */
    suspend fun getTodayLimitHitCount(): Result<Int>

    /**
     * 更新今日已碰撞限制之次數
     *
     * @return 更新後的值
     */
    suspend fun updateTodayLimitHitCount(transform: (count: Int) -> Int): Result<Int>
}
