/*
 * Builds one StockRealtimeData for a stock by looking up its id in two responses. Price limits and
 * session times come from the commodity response, while prices, volume and quote time come from
 * the calculation response. Each field falls back to a default when its source is missing.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.domain.usecase.calculation.GetVirtualStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.virtualstock.GetVirtualStockCommodityRealtimeUseCase
import com.privovio.publicfeature.feature.common.view.stockinformation.quotation.data.StockRealtimeData

/**
 * 將虛擬股資料用途轉換成 [StockRealtimeData] 資料結構用以 ui 顯示。
 * 當沖等資訊未被塞入資料內，使用預設值。
 */
internal fun mapVirtualStockRealtimeData(
    stockId: String,
    virtualStockCommodityResponse: GetVirtualStockCommodityRealtimeUseCase.Response,
    virtualStockCalculationResponse: GetVirtualStockCalculationRealtimeUseCase.Response
): StockRealtimeData {
    // Both maps are keyed by stock id. An absent id gives null here, and every field drawn from
    // that map then takes its default.
    val virtualStockCommodity = virtualStockCommodityResponse.commodities[stockId]
    val virtualStockCalculation = virtualStockCalculationResponse.calculations[stockId]
    // A missing limit becomes NaN rather than 0.0, so an unknown limit is never a usable number.
    val limitUp = virtualStockCommodity?.limitUp?.toDouble() ?: Double.NaN
    val limitDown = virtualStockCommodity?.limitDown?.toDouble() ?: Double.NaN
    // Times are epoch milliseconds read from the calendar values, and 0L marks an unknown time.
    val openTime = virtualStockCommodity?.openTime?.timeInMillis ?: 0L
    val closeTime = virtualStockCommodity?.closeTime?.timeInMillis ?: 0L

    // A missing calculation gives 0.0 prices and 0L turnover, volume and quote time, unlike the
    // NaN used for limits.
    val openingPrice = virtualStockCalculation?.openingPrice ?: 0.0
    val highestPrice = virtualStockCalculation?.highestPrice ?: 0.0
    val lowestPrice = virtualStockCalculation?.lowestPrice ?: 0.0
    val closingPrice = virtualStockCalculation?.closePrice ?: 0.0
    val change = virtualStockCalculation?.priceChanged ?: 0.0
    val changeRange = virtualStockCalculation?.priceQuoteChanged ?: 0.0
    val turnover = virtualStockCalculation?.dealAmount ?: 0L
    val volume = virtualStockCalculation?.totalVolume ?: 0L
    val quoteTime = virtualStockCalculation?.tradeDate?.timeInMillis ?: 0L

    return StockRealtimeData(
        limitUp = limitUp,
        limitDown = limitDown,
        openTime = openTime,
        closeTime = closeTime,
        openingPrice = openingPrice,
        highestPrice = highestPrice,
        lowestPrice = lowestPrice,
        closingPrice = closingPrice,
        change = change,
        changeRange = changeRange,
        turnover = turnover,
        volume = volume.toLong(),
        quoteTime = quoteTime
    )
}
