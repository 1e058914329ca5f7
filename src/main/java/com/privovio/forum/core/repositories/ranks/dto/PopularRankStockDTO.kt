package com.privovio.forum.core.repositories.ranks.dto

/**
 * Popular rank stock dto.
 *
 */
interface PopularRankStockDTO {
    /**
     * 股票 id
     */
    fun stockId(): String
}
