/*
 * Joins a stock ranking DTO with a name supplied beside it: id, score and both rankings come from
 * the DTO, and the name comes from the constructor.
 */
package com.privovio.forum.core.ranks.entity

import com.privovio.forum.core.repositories.ranks.dto.StockRankingDTO

class DTOStockRanking(
    private val stockRanking: StockRankingDTO,
    private val name: String
) : StockRanking {
    override fun id(): String = stockRanking.id()
    override fun name(): String = name
    override fun score(): Long = stockRanking.score()
    override fun ranking(): Int = stockRanking.ranking()
    override fun lastRanking(): Int = stockRanking.lastRanking()
}
