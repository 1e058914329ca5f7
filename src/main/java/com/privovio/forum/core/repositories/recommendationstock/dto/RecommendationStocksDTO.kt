/*
 * Collection of recommended stocks returned by the repository.
 */
package com.privovio.forum.core.repositories.recommendationstock.dto

interface RecommendationStocksDTO {
    fun items(): List<RecommendationStockDTO>
}
