package com.privovio.publicfeature.datacenter.repository.aiguide.aiguidestatus

import com.privovio.publicfeature.datacenter.repository.aiguide.data.RepoAiGuideStatus
import kotlinx.coroutines.flow.Flow

/**
 * Reads and writes are keyed by member and stock together; update reports failure through its
 * Result rather than throwing.
 */
interface AiGuideStatusRepository {
    /**
     * 指定會員與個股的 AIGuide 閱讀狀態
     *
     * @param memberId 指定會員 Id
     * @param stockId 股票 Id
     */
    fun subscribeAiGuideReadStatus(
        memberId: Int,
        stockId: String
    ): Flow<RepoAiGuideStatus>

    /**
     * 更新 AI Guide 狀態
     *
     * @param memberId 指定會員 Id
     * @param status 狀態
     */
    suspend fun updateAiGuideReadStatus(
        memberId: Int,
        stockId: String,
        status: RepoAiGuideStatus
    ): Result<Unit>
}
