/*
 * Holds one price monitor condition as an immutable record that combines its strategy, price, push
 * flag, edit mode and status.
 */
package com.privovio.publicfeature.ui.foundation.component.klinechart.data.pricemonitor

/**
 * With every default left in place, it is a stock price greater-or-equal rule with push on and a
 * price of 0.0.
 */
data class PriceMonitorCondition(
    val commodityId: String = "",
    val conditionId: Long = 0L,
    val strategy: PriceMonitorStrategy = PriceMonitorStrategy.StockPriceGreaterThanOrEqual,
    val isNeedPush: Boolean = true,
    val monitorPrice: Double = 0.0,
    val priceMonitorEditMode: PriceMonitorEditMode = PriceMonitorEditMode.None,
    val priceMonitorStatus: PriceMonitorStatus = PriceMonitorStatus.None
)
