/*
 * Contract for loading recommended stocks and excluding one by id with a reason; both report
 * failure through Result.
 */
package com.privovio.forum.core.repositories.recommendationstock

import com.privovio.forum.core.repositories.recommendationstock.dto.RecommendationStocksDTO

interface RecommendationStockRepository {
    suspend fun getRecommendationStocks(): Result<RecommendationStocksDTO>

    suspend fun addExcludeRecommendationStock(
        stockId: String,
        reason: ExcludeReason
    ): Result<Unit>
}
