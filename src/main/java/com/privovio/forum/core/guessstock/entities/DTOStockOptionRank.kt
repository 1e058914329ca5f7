/*
 * Adapts a StockOptionRankDTO to StockOptionRank by reading its properties directly.
 * DTOGuessStockEventResult uses it for each topRanking entry, and DTOUserSettlementInfo uses it
 * for the user's vote.
 */
package com.privovio.forum.core.guessstock.entities

import com.privovio.forum.core.repositories.guessstock.dto.StockOptionRankDTO

/**
 * DTO implementation for stock option rank
 *
 * @property dto The underlying data transfer object
 */
class DTOStockOptionRank(
    private val dto: StockOptionRankDTO
) : StockOptionRank {
    override fun optionId(): Int = dto.optionId
    override fun stockId(): String = dto.stockId
    override fun voteCount(): Int = dto.voteCount
    override fun percentage(): Double = dto.percentage
    override fun topVoters(): List<Int> = dto.topVoters
    override fun isWinner(): Boolean = dto.isWinner
    override fun rank(): Int = dto.rank
    /**
     * Passed through as text, unparsed.
     */
    override fun priceChangePercent(): String = dto.priceChangePercent
    override fun isLimit(): Boolean = dto.isLimit
    override fun defeatPercentage(): Double = dto.defeatPercentage
}
