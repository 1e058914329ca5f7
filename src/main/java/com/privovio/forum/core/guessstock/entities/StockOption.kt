package com.privovio.forum.core.guessstock.entities

/**
 * Interface representing a stock option for guess stock event
 */
interface StockOption {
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
}
