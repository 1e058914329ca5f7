package com.privovio.forum.core.guessstock.entities

/**
 * Interface representing options available for voting in a guess stock event
 */
interface GuessStockEventOptions {
    /**
     * Get all available stock options for voting
     *
     * @return List of [StockOption] that users can vote for
     */
    fun options(): List<StockOption>
}
