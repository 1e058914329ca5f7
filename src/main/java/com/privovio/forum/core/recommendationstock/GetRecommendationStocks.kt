/*
 * Fetches recommendation stocks from the repository and, only on success, wraps the returned DTO
 * in DTORecommendationStocks. A failure passes through as the same failed Result.
 */
package com.privovio.forum.core.recommendationstock

import com.privovio.forum.core.recommendationstock.entities.DTORecommendationStocks
import com.privovio.forum.core.recommendationstock.entities.RecommendationStocks
import com.privovio.forum.core.repositories.recommendationstock.RecommendationStockRepository

class GetRecommendationStocks constructor(
    private val repository: RecommendationStockRepository
) {
    suspend fun execute(): Result<RecommendationStocks> {
        return repository.getRecommendationStocks().map(::DTORecommendationStocks)
    }
}
