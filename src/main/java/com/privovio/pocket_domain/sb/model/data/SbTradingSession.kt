/*
 * Defines the trading sessions as three singleton objects.
 */
package com.privovio.pocket_domain.sb.model.data

sealed class SbTradingSession {
    object InMarket : SbTradingSession()
    object BeforeAndInMarket : SbTradingSession()
    object AllMarket : SbTradingSession()

    companion object {
        /**
         * Builds a new list on each read, ordered BeforeAndInMarket, InMarket, AllMarket, which is
         * not the declaration order.
         */
        val all: List<SbTradingSession>
            get() = listOf(BeforeAndInMarket, InMarket, AllMarket)
    }
}
