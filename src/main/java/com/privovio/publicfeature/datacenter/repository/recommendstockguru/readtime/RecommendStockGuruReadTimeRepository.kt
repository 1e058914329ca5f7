package com.privovio.publicfeature.datacenter.repository.recommendstockguru.readtime

/**
 * 股神推薦股彈窗 read time Repository
 *
 */
interface RecommendStockGuruReadTimeRepository {

    /**
     * 取得股神推薦股的紅點狀態
     *
     * @return Error: 取得失敗
     */
    suspend fun getRecommendStockGuruReadTime(): Result<Long>

    /**
     * 更新股神推薦股的紅點狀態
     *
     * @param currentTime 紀錄的時間
     * @return Error: 取得失敗
     */
    suspend fun updateRecommendStockGuruReadTime(currentTime: Long): Result<Unit>
}
