/*
 * Concrete tick for concept stocks that takes every abstract tick value as a constructor property,
 * so the inherited serial-number ordering applies unchanged.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick

/**
 * As a data class, equality covers all seventeen constructor fields while compareTo uses
 * serialNumber alone, so two ticks can compare as 0 yet not be equal.
 */
data class ConceptStockCandlestickChartTick(
    override val index: Int,
    override val commodityId: String,
    override val serialNumber: Long,
    override val minuteInterval: Int,
    override val timeInMillis: Long?,
    override val intervalLatestTickTimeInMillis: Long?,
    override val timeMarkInMillis: Long?,
    override val openPrice: Double?,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    override val closePrice: Double?,
    override val priceQuoteChanged: Double?,
    override val intervalTotalVolume: Long?,
    override val accumulationTotalVolume: Long?,
    override val intervalTotalPrice: Double?,
    override val accumulationTotalPrice: Double?,
    override val averagePrice: Double?
) : CandlestickChartTickAdditionalInformation() {
    companion object {
        const val TYPE_NAME = "CandlestickChartTick<ConceptStockCommodity,ConceptStockTick>"
    }
}
