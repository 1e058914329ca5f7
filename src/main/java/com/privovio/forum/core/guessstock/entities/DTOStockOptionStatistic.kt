package com.privovio.forum.core.guessstock.entities

import com.privovio.forum.core.repositories.guessstock.dto.StockOptionStatisticDTO

/**
 * DTO implementation for stock option statistic
 *
 * @property dto The underlying data transfer object
 */
class DTOStockOptionStatistic(
    private val dto: StockOptionStatisticDTO
) : StockOptionStatistic {
    /**
     * Same first five fields as DTOStockOptionRank, but without rank, winner or price data.
     */
    override fun optionId(): Int = dto.optionId
    override fun stockId(): String = dto.stockId
    override fun voteCount(): Int = dto.voteCount
    override fun percentage(): Double = dto.percentage
    override fun topVoters(): List<Int> = dto.topVoters
}
