package com.privovio.forum.core.guessstock.entities

/**
 * Interface representing statistical information of a stock option
 */
interface StockOptionStatistic {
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
}
