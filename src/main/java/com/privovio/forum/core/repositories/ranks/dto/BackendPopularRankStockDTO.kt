/*
 * Wraps a backend StockRank as a PopularRankStockDTO.
 */
package com.privovio.forum.core.repositories.ranks.dto

import com.privovio.backend2.forumocean.service.api.variable.response.StockRank

/**
 * Backend.
 *
 * @property dto dto
 */
internal class BackendPopularRankStockDTO(
    private val dto: StockRank
): PopularRankStockDTO {
    /**
     * A null stockId becomes an empty string.
     */
    override fun stockId(): String = dto.stockId ?: ""
}
