package com.privovio.forum.core.repositories.ranks.dto

import com.privovio.backend2.forumocean.service.api.rank.getcommodityrank.GetCommodityRankResponseBody

/**
 * Backend.
 *
 * @property dto dto
 */
internal class BackendStockRankingDTO(
    private val dto: GetCommodityRankResponseBody
): StockRankingDTO {
    /**
     * 股票 id
     */
    override fun id(): String = dto.commodityKey ?: ""

    /**
     * 分數
     */
    override fun score(): Long = dto.score ?: 0L

    /**
     * 該股票名次
     */
    override fun ranking(): Int = dto.ranking ?: 0

    /**
     * 上一次的名次
     */
    override fun lastRanking(): Int = dto.lastRanking ?: 0
}
