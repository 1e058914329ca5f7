/*
 * Builds one StockRealtimeData for a virtual stock by looking up its id in two realtime responses.
 * Limits and market open and close times come from the commodity entry, while prices, volumes and
 * the trade date come from the calculation entry.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.domain.usecase.calculation.GetVirtualStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.virtualstock.GetVirtualStockCommodityRealtimeUseCase
import com.privovio.publicfeature.feature.common.view.stockinformation.quotation.data.StockRealtimeData

internal fun toVirtualStockRealtimeData(
    virtualStockCommodityRealtimeRs: GetVirtualStockCommodityRealtimeUseCase.Response,
    virtualStockCalculationRealtimeRs: GetVirtualStockCalculationRealtimeUseCase.Response,
    virtualStockId: String
): StockRealtimeData {
    // An id missing from either map gives null here, so the fields below fall back to defaults and
    // nothing throws.
    val commodity = virtualStockCommodityRealtimeRs.commodities[virtualStockId]
    val calc = virtualStockCalculationRealtimeRs.calculations[virtualStockId]
    // Missing limits become NaN, while missing prices, times and volumes become zero. For example,
    // with no calculation entry closePrice is 0.0, but limitUp still comes from the commodity.
    return StockRealtimeData(
        limitUp = commodity?.limitUp?.toDouble() ?: Double.NaN,
        limitDown = commodity?.limitDown?.toDouble() ?: Double.NaN,
        marketOpenTime = commodity?.openTime?.timeInMillis ?: 0L,
        marketCloseTime = commodity?.closeTime?.timeInMillis ?: 0L,
        openPrice = calc?.openingPrice ?: 0.0,
        highestPrice = calc?.highestPrice ?: 0.0,
        lowestPrice = calc?.lowestPrice ?: 0.0,
        closePrice = calc?.closePrice ?: 0.0,
        priceChanged = calc?.priceChanged ?: 0.0,
        priceQuoteChanged = calc?.priceQuoteChanged ?: 0.0,
        dealAmount = calc?.dealAmount ?: 0L,
        totalVolume = calc?.totalVolume ?: 0L,
        marketTimeInMillis = calc?.tradeDate?.timeInMillis ?: 0L
    )
}
