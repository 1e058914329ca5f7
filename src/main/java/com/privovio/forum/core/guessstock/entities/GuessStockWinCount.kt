package com.privovio.forum.core.guessstock.entities

/**
 * Interface representing user's guess stock win count statistics
 */
interface GuessStockWinCount {
    /**
     * Get the member ID
     *
     * @return Member ID
     */
    fun memberId(): Int

    /**
     * Get the total win count
     *
     * @return Total number of wins
     */
    fun totalWins(): Long
}
