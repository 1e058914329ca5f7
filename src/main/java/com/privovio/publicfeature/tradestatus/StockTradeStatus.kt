/*
 * Holds one stock's commKey, deal time in milliseconds and resolved trade status.
 */
package com.privovio.publicfeature.tradestatus

data class StockTradeStatus(
    val commKey: String,
    val dealTimeInMillis: Long,
    val tradeStatus: TradeStatus
)
