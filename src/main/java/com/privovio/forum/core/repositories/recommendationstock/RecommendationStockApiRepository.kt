/*
 * Implements RecommendationStockRepository over ForumOceanWeb: fetched responses are wrapped in
 * BackendRecommendationStocksDTO, exclusions send an integer reason, and both results pass through
 * backend2ExceptionParsed.
 */
package com.privovio.forum.core.repositories.recommendationstock

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.recommendationstock.dto.BackendRecommendationStocksDTO
import com.privovio.forum.core.repositories.recommendationstock.dto.RecommendationStocksDTO

class RecommendationStockApiRepository(
    private val service: ForumOceanWeb
) : RecommendationStockRepository {
    override suspend fun getRecommendationStocks(): Result<RecommendationStocksDTO> {
        return service.getRecommendationStocks()
            .mapCatching {
                BackendRecommendationStocksDTO(it)
            }.backend2ExceptionParsed()
    }

    override suspend fun addExcludeRecommendationStock(
        stockId: String,
        reason: ExcludeReason
    ): Result<Unit> {
        // Only the reason's integer value reaches the service, not the enum.
        return service.addExcludeRecommendationStock(stockId, reason.value)
            .backend2ExceptionParsed()
    }
}
