package com.privovio.publicfeature.datacenter.repository.recommendstockguru.readstatus

import com.privovio.publicfeature.datacenter.repository.recommendstockguru.readstatus.data.RepoRecommendStockGuruStatus
import kotlinx.coroutines.flow.Flow

/**
 * Status is kept per member ID. The subscription can emit null, so collectors must handle a
 * missing status; unlike the get and update calls, it does not wrap values in Result.
 */
interface RecommendStockGuruReadStatusRepository {
    /**
     * 取得我要推薦課讀取狀態
     *
     * @param memberId 會員 ID
     * @return [Result] 成功為 [RepoRecommendStockGuruStatus], 失敗為 [Throwable]
     */
    suspend fun getRecommendStockGuruReadStatus(memberId: String): Result<RepoRecommendStockGuruStatus>

    /**
     * 推薦課讀取狀態訂閱
     *
     * @param memberId 會員 ID
     * @return 成功為 [RepoRecommendStockGuruStatus]
     */
    fun subscribeRecommendStockGuruReadStatus(memberId: String): Flow<RepoRecommendStockGuruStatus>

    /**
     * 更新推薦課讀取狀態
     *
     * @param memberId 會員 ID
     * @param status 推薦課讀取狀態 [RepoRecommendStockGuruStatus]
     * @return [Result] 成功為 [Unit], 失敗為 [Throwable]
     */
    suspend fun updateRecommendStockGuruReadStatus(
        memberId: String,
        status: RepoRecommendStockGuruStatus
    ): Result<Unit>
}
