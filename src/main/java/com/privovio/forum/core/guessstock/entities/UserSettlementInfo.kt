package com.privovio.forum.core.guessstock.entities

/**
 * Interface representing user's settlement information
 */
interface UserSettlementInfo {
    /**
     * Get the user's vote option
     *
     * @return [StockOptionRank] if user participated, null otherwise
     */
    fun userVote(): StockOptionRank?

    /**
     * Get the reward points
     *
     * @return Reward points earned
     */
    fun reward(): Int
}
