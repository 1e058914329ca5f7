package com.privovio.forum.core.guessstock.entities

import com.privovio.forum.core.repositories.guessstock.dto.GuessStockEventResultDTO

/**
 * DTO implementation for guess stock event result
 *
 * @property dto The underlying data transfer object
 */
class DTOGuessStockEventResult(
    private val dto: GuessStockEventResultDTO
) : GuessStockEventResult {
    override fun eventId(): String = dto.eventId()
    override fun tradingDate(): String = dto.tradingDate()
    override fun settlementTime(): Long = dto.settlementTime()
    /**
     * Rewrapped on every call, so nothing is cached between calls.
     */
    override fun topRanking(): List<StockOptionRank> = dto.topRanking().map { DTOStockOptionRank(it) }
    /**
     * A null DTO value stays null instead of becoming an empty wrapper.
     */
    override fun userSettlementInfo(): UserSettlementInfo? = dto.userSettlementInfo()?.let { DTOUserSettlementInfo(it) }
}
