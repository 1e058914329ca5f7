package com.privovio.forum.core.guessstock.entities

/**
 * Interface representing the ranking information of a stock option in settlement
 */
interface StockOptionRank {
    /**
     * Get the option ID
     *
     * @return Option ID
     */
    fun optionId(): Int

    /**
     * Get the stock ID
     *
     * @return Stock ID
     */
    fun stockId(): String

    /**
     * Get the vote count
     *
     * @return Total number of votes for this option
     */
    fun voteCount(): Int

    /**
     * Get the voting percentage
     *
     * @return Vote percentage
     */
    fun percentage(): Double

    /**
     * Get top voter user IDs
     *
     * @return List of top voter user IDs
     */
    fun topVoters(): List<Int>

    /**
     * Check if this option is the winner
     *
     * @return true if this option won, false otherwise
     */
    fun isWinner(): Boolean

    /**
     * Get the ranking position
     *
     * @return Ranking position
     */
    fun rank(): Int

    /**
     * Get the price change percentage
     *
     * @return Price change percentage as string
     */
    fun priceChangePercent(): String

    /**
     * Check if this option hit the price limit
     *
     * @return true if the option hit the price limit, false otherwise
     */
    fun isLimit(): Boolean

    /**
     * Get the defeat percentage
     *
     * @return Defeat percentage
     */
    fun defeatPercentage(): Double
}
