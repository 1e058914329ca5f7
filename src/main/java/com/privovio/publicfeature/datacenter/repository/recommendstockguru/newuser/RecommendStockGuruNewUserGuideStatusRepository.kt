/*
 * Declares suspend read and write access to a boolean flag for whether the new-user guide was
 * read, each wrapped in Result.
 */
package com.privovio.publicfeature.datacenter.repository.recommendstockguru.newuser

interface RecommendStockGuruNewUserGuideStatusRepository {
    /**
     * 取得推薦課指南讀取狀態
     */
    suspend fun getRecommendStockGuruNewUserGuideStatus() : Result<Boolean>

    /**
     * 更新推薦課指南讀取狀態
     */
    suspend fun updateRecommendStockGuruNewUserGuideStatus(hasReadGuide : Boolean) : Result<Unit>
}
