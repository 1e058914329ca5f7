/*
 * Implements AiSummaryRepository by passing each request to the ForumOceanWeb service in one
 * suspend call. Each successful response is wrapped in its matching Backend*DTO, which is returned
 * as the repository's DTO type. Every resulting Result then passes through
 * backend2ExceptionParsed. The service is the only state the methods share, and they need no call
 * order.
 */
package com.privovio.forum.core.repositories.aisummary

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.aisummary.dto.AiSummaryDTO
import com.privovio.forum.core.repositories.aisummary.dto.AiSummaryEnableStatusDTO
import com.privovio.forum.core.repositories.aisummary.dto.AiSummaryReadStatusDTO
import com.privovio.forum.core.repositories.aisummary.dto.BackendAiSummaryDTO
import com.privovio.forum.core.repositories.aisummary.dto.BackendAiSummaryEnableStatusDTO
import com.privovio.forum.core.repositories.aisummary.dto.BackendAiSummaryReadStatusDTO
import com.privovio.forum.core.repositories.aisummary.dto.BackendLatestStockSummariesDTO
import com.privovio.forum.core.repositories.aisummary.dto.LatestStockSummariesDTO

/**
 * AI摘要API存取層, 提供存取方式
 */
internal class AiSummaryApiRepository(
    private val service: ForumOceanWeb
) : AiSummaryRepository {

    /**
     * 取得[stockId] 是否支援 AI 摘要功能
     */
    override suspend fun getAiSummaryEnableStatus(stockId: String): Result<AiSummaryEnableStatusDTO> {
        // mapCatching runs the wrapper only on success: a failed service Result passes through
        // unchanged, and an exception thrown while building the DTO becomes a failed Result
        // instead of escaping.
        return service.getAiSummaryEnabledStatus(stockId = stockId).mapCatching { response ->
            BackendAiSummaryEnableStatusDTO(response)
        }.backend2ExceptionParsed()
    }

    /**
     * 取得[stockId] 已讀 AI 摘要的狀態資訊
     */
    override suspend fun getAiSummaryReadStatus(stockId: String): Result<AiSummaryReadStatusDTO> {
        return service.getAiSummaryReadStatus(stockId = stockId).mapCatching { response ->
            BackendAiSummaryReadStatusDTO(response)
        }.backend2ExceptionParsed()
    }

    /**
     * 取得[stockId]個股AI摘要
     */
    override suspend fun getAiSummary(stockId: String): Result<AiSummaryDTO> {
        return service.getAiSummary(stockId = stockId).mapCatching { response ->
            BackendAiSummaryDTO(response)
        }.backend2ExceptionParsed()
    }

    /**
     * 將[stockId]個股的 AI摘要設定為已讀・
     */
    override suspend fun setAiSummaryRead(stockId: String): Result<Unit> {
        // The service already returns Result<Unit>, so no response mapping is needed, only the
        // shared failure parsing.
        return service.setAiSummaryRead(stockId = stockId).backend2ExceptionParsed()
    }

    /**
     * 取得[stockIds] 個股的最新摘要
     */
    override suspend fun getLatestStockSummaries(stockIds: List<String>): Result<LatestStockSummariesDTO> {
        // All ids go out in one service call, and the single response becomes one DTO for the
        // whole list.
        return service.getLatestStockSummaries(stockIds = stockIds).mapCatching { response ->
            BackendLatestStockSummariesDTO(response)
        }.backend2ExceptionParsed()
    }
}
