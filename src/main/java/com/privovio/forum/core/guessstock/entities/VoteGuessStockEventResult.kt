package com.privovio.forum.core.guessstock.entities

/**
 * Interface representing the result of voting for a guess stock event
 */
interface VoteGuessStockEventResult {
    /**
     * Get the user's vote result if voted
     *
     * @return [StockOptionStatistic] if user participated, null otherwise
     */
    fun userVote(): StockOptionStatistic?
}
