/*
 * Joins the regular-stock commodity response and calculation response into board items keyed by
 * commodity code. Names come from the property map passed at construction. The calculation
 * response decides which items exist, and the commodity response only supplies limit-up and
 * limit-down prices.
 */
package com.privovio.publicfeature.domain.usecase.stock.board

import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemProperty
import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemRealtimeData

//轉換一般股票盤中數據
internal class StockRealtimeDataMapper(
    private val commodityPropertyMap: Map<String, StockBoardItemProperty>
) {
    suspend operator fun invoke(
        stockRealTimeCommodityResponse: GetStockCommodityRealtimeUseCase.Response,
        stockRealtimeCalculationResponse: GetStockCalculationRealtimeUseCase.Response
    ): Map<String, StockBoardItemRealtimeData> {
        // Only codes in the calculation response appear in the output, so a code present only in
        // the commodity response is dropped. An empty calculations map gives an empty result.
        return stockRealtimeCalculationResponse.calculations.mapValues { (commodityCode, calculation) ->
            val commodity = stockRealTimeCommodityResponse.commodities[commodityCode]
            val property = commodityPropertyMap[commodityCode]
            StockBoardItemRealtimeData(
                stockId = commodityCode,
                stockName = property?.name ?: "",
                limitUp = commodity?.limitUp?.toDouble(),
                limitDown = commodity?.limitDown?.toDouble(),
                openPrice = calculation.openingPrice,
                highestPrice = calculation.highestPrice,
                lowestPrice = calculation.lowestPrice,
                closePrice = calculation.closePrice,
                priceChanged = calculation.priceChanged,
                priceQuoteChanged = calculation.priceQuoteChanged,
                timeInMillis = calculation.tradeDate?.timeInMillis,
                dataType = StockBoardItemRealtimeData.DataType.Stock
            )
        }
    }
}
