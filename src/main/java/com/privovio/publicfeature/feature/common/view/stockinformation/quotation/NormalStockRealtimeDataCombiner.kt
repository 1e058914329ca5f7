/*
 * Merges two realtime responses into one StockRealtimeData for the single stock id given at
 * construction. Each response's map is looked up by that id, and every field is read with a
 * fallback. A stock missing from either response, or a missing field, still yields a complete
 * result rather than an error.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityRealtimeUseCase
import com.privovio.publicfeature.feature.common.view.stockinformation.quotation.data.StockRealtimeData

internal class NormalStockRealtimeDataCombiner(
    private val stockId: String,
) {

    suspend operator fun invoke(
        stockCommodityRealTimeResponse: GetStockCommodityRealtimeUseCase.Response,
        stockCalculationResponse: GetStockCalculationRealtimeUseCase.Response
    ): StockRealtimeData {
        val commodity = stockCommodityRealTimeResponse.commodities[stockId]
        val calculation = stockCalculationResponse.calculations[stockId]

        // Limit prices fall back to NaN, not 0 like the calculation fields below, so an absent
        // commodity gives limitUp = NaN and limitDown = NaN.
        val limitUp = commodity?.limitUp?.toDouble() ?: Double.NaN
        val limitDown = commodity?.limitDown?.toDouble() ?: Double.NaN
        // Times become epoch milliseconds, and 0L stands for an absent commodity or time.
        val openTime = commodity?.openTime?.timeInMillis ?: 0L
        val closeTime = commodity?.closeTime?.timeInMillis ?: 0L

        // A missing calculation entry yields 0.0 prices and 0L amounts, which look the same as
        // real zero values downstream.
        val openingPrice = calculation?.openingPrice ?: 0.0
        val highestPrice = calculation?.highestPrice ?: 0.0
        val lowestPrice = calculation?.lowestPrice ?: 0.0
        val closePrice = calculation?.closePrice ?: 0.0
        val priceChanged = calculation?.priceChanged ?: 0.0
        val priceQuoteChanged = calculation?.priceQuoteChanged ?: 0.0
        val dealAmount = calculation?.dealAmount ?: 0L
        val totalVolume = calculation?.totalVolume ?: 0L
        val tradeDate = calculation?.tradeDate?.timeInMillis ?: 0L
        val estimatedValue = calculation?.estimatedValue ?: 0.0
        val estimatedRatio = calculation?.estimatedRatio ?: 0.0
        // Arguments are positional, so this order must match the StockRealtimeData constructor's
        // parameter order.
        return StockRealtimeData(
            limitUp,
            limitDown,
            openTime,
            closeTime,
            openingPrice,
            highestPrice,
            lowestPrice,
            closePrice,
            priceChanged,
            priceQuoteChanged,
            dealAmount,
            totalVolume,
            tradeDate,
            estimatedValue,
            estimatedRatio
        )
    }
}
