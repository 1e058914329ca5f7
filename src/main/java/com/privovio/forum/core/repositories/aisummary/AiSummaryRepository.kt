package com.privovio.forum.core.repositories.aisummary

import com.privovio.forum.core.repositories.aisummary.dto.AiSummaryDTO
import com.privovio.forum.core.repositories.aisummary.dto.AiSummaryEnableStatusDTO
import com.privovio.forum.core.repositories.aisummary.dto.AiSummaryReadStatusDTO
import com.privovio.forum.core.repositories.aisummary.dto.LatestStockSummariesDTO

/**
 *  AI摘要Repository, 定義存取方式
 */
interface AiSummaryRepository {

    /**
     * 取得[stockId] 是否支援 AI 摘要功能
     */
    suspend fun getAiSummaryEnableStatus(stockId: String): Result<AiSummaryEnableStatusDTO>

    /**
     * 取得[stockId] 已讀 AI 摘要的狀態資訊
     */
    suspend fun getAiSummaryReadStatus(stockId: String): Result<AiSummaryReadStatusDTO>

    /**
     * 取得[stockId]個股AI摘要
     */
    suspend fun getAiSummary(stockId: String): Result<AiSummaryDTO>

    /**
     * 將[stockId]個股的 AI摘要設定為已讀・
     */
    suspend fun setAiSummaryRead(stockId: String): Result<Unit>

    /**
     * 取得[stockIds] 個股的最新摘要
     */
    suspend fun getLatestStockSummaries(stockIds: List<String>): Result<LatestStockSummariesDTO>
}
