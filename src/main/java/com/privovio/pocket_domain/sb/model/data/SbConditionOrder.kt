/*
 * Limit and market order conditions, both carrying a side and an all-or-none flag; only Limit
 * carries a trading session.
 */
package com.privovio.pocket_domain.sb.model.data

sealed class SbConditionOrder {
    data class Limit(
        val buySellType: SbBuySellType,
        val tradingSession: SbTradingSession,
        val isAllOrNone: Boolean
    ) : SbConditionOrder()

    data class Market(
        val buySellType: SbBuySellType,
        val isAllOrNone: Boolean
    ) : SbConditionOrder()
}
