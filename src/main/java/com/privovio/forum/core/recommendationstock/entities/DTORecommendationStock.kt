/*
 * Shows one recommendation stock DTO through the RecommendationStock interface, reading the stock
 * id from the DTO on each call.
 */
package com.privovio.forum.core.recommendationstock.entities

import com.privovio.forum.core.repositories.recommendationstock.dto.RecommendationStockDTO

internal class DTORecommendationStock constructor(
    private val dto: RecommendationStockDTO
) : RecommendationStock {
    override fun stockId(): String {
        return dto.stockId()
    }
}
