/*
 * Adapts a list DTO to RecommendationStocks. items() builds a new list on every call, with one
 * DTORecommendationStock wrapper for each DTO item.
 */
package com.privovio.forum.core.recommendationstock.entities

import com.privovio.forum.core.repositories.recommendationstock.dto.RecommendationStocksDTO

internal class DTORecommendationStocks constructor(
    private val dto: RecommendationStocksDTO
) : RecommendationStocks {
    override fun items(): List<RecommendationStock> {
        return dto.items().map(::DTORecommendationStock)
    }
}
