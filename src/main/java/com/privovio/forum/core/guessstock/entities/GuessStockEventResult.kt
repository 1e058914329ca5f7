package com.privovio.forum.core.guessstock.entities

/**
 * Interface representing the result of a guess stock event
 */
interface GuessStockEventResult {
    /**
     * Get the unique identifier of the event
     *
     * @return Event ID
     */
    fun eventId(): String

    /**
     * Get the trading date of the event
     *
     * @return Trading date string
     */
    fun tradingDate(): String

    /**
     * Get the settlement time timestamp
     *
     * @return Settlement time
     */
    fun settlementTime(): Long

    /**
     * Get top ranking stock options
     *
     * @return List of top [StockOptionRank]
     */
    fun topRanking(): List<StockOptionRank>

    /**
     * Get the user's settlement information if participated
     *
     * @return [UserSettlementInfo] if user participated, null otherwise
     */
    fun userSettlementInfo(): UserSettlementInfo?
}
