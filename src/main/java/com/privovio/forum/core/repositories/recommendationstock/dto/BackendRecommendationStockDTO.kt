/*
 * Exposes a backend Stock's id as a RecommendationStockDTO.
 */
package com.privovio.forum.core.repositories.recommendationstock.dto

import com.privovio.backend2.forumocean.service.api.recommendationstocks.Stock

class BackendRecommendationStockDTO(
    private val stock: Stock
) : RecommendationStockDTO {
    override fun stockId(): String {
        // A null id becomes an empty string.
        return stock.id.orEmpty()
    }
}
