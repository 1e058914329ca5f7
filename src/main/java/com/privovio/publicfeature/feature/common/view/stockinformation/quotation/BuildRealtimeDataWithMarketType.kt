/*
 * Wraps one realtime quote with its trading type and a volume ratio. The ratio is the quote's
 * total volume divided by the previous total volume, which getPreviousTotalVolume looks up in the
 * day-K list for the quote's market open time.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.domain.usecase.stock.data.dayk.StockDayKData
import com.privovio.publicfeature.feature.common.view.stockinformation.quotation.data.StockRealtimeData
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockMarketTradingType

internal suspend fun StockQuotationWithDetailInfoModel.buildRealtimeDataWithMarketType(
    stockMarketTradingType: StockMarketTradingType,
    data: StockRealtimeData,
    listData: List<StockDayKData>
): StockQuotationWithDetailInfoModel.StockRealtimeDataWithMarketType {
    val previousTotalVolume = getPreviousTotalVolume(
        listData = listData,
        day = data.marketOpenTime
    )
    // The ratio stays null when the open price, the current total volume or the previous volume is
    // missing, so a gap gives no ratio rather than a failure.
    val totalRatio = if (data.openPrice == null ||
        data.totalVolume == null ||
        previousTotalVolume == null
    ) {
        null
    } else {
        data.totalVolume.toLong() / previousTotalVolume
    }
    return StockQuotationWithDetailInfoModel.StockRealtimeDataWithMarketType(
        stockRealtimeData = data,
        totalRatio = totalRatio,
        stockMarketTradingType = stockMarketTradingType
    )
}
