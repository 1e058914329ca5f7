/*
 * Immutable snapshot of one commodity holding: price and market value, today's entrusted and
 * filled buy and sell volumes, yesterday's volume, cost, and unrealized and realized gain/loss
 * with rates.
 */
package com.privovio.pocket_domain.sb.model.data

import java.math.BigDecimal
import java.util.Currency

data class SbRealtimeInventory(
    val tradingCurrency: Currency?,
    val marketPrice: BigDecimal?,
    val marketValue: BigDecimal?,
    val marketTypeName: String,
    val marketType: SbMarketType?,
    val realtimeVolume: BigDecimal?,
    val commodityId: String,
    val commodityName: String,
    val todayEntrustBuyVolume: BigDecimal?,
    val todayEntrustSellVolume: BigDecimal?,
    val todaySuccessDealBuyVolume: BigDecimal?,
    val todaySuccessDealSellVolume: BigDecimal?,
    val yesterdayVolume: BigDecimal?,
    val deliveryCurrency: Currency?,
    val cost: BigDecimal?,
    val gainLoss: BigDecimal?,
    val gainLossRate: BigDecimal?,
    val realizedGainLoss: BigDecimal?,
    val realizedGainLossRate: BigDecimal?,
)
