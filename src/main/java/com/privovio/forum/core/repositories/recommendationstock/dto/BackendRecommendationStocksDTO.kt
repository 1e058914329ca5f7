/*
 * Wraps the backend recommendation response as a list of per-stock DTOs.
 */
package com.privovio.forum.core.repositories.recommendationstock.dto

import com.privovio.backend2.forumocean.service.api.recommendationstocks.GetRecommendationStocksResponseBody

class BackendRecommendationStocksDTO(
    private val response: GetRecommendationStocksResponseBody
) : RecommendationStocksDTO {
    override fun items(): List<RecommendationStockDTO> {
        // A null item list yields an empty list; a new list of wrappers is built on every call.
        return response.items.orEmpty().map {
            BackendRecommendationStockDTO(it)
        }
    }
}
