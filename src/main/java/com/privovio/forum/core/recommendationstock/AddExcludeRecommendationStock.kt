/*
 * Passes a stock id and an exclude reason straight to the recommendation stock repository and
 * returns the repository's Result unchanged.
 */
package com.privovio.forum.core.recommendationstock

import com.privovio.forum.core.repositories.recommendationstock.ExcludeReason
import com.privovio.forum.core.repositories.recommendationstock.RecommendationStockRepository

class AddExcludeRecommendationStock constructor(
    private val repository: RecommendationStockRepository
) {
    suspend fun execute(stockId: String, reason: ExcludeReason): Result<Unit> {
        return repository.addExcludeRecommendationStock(stockId, reason)
    }
}
