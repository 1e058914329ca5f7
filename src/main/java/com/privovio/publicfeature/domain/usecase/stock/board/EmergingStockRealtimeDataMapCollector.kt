/*
 * Adapts a collector of board realtime-data maps so that it can receive emerging-stock calculation
 * responses. Each response's calculations map is converted entry by entry into
 * StockBoardItemRealtimeData, and names are looked up in the supplied commodity map. The result is
 * forwarded to the wrapped collector. EmergingStockRealtimeDataMapFlow creates one instance per
 * collection.
 */
package com.privovio.publicfeature.domain.usecase.stock.board

import com.privovio.publicfeature.domain.usecase.calculation.GetEmergingStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemProperty
import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemRealtimeData
import kotlinx.coroutines.flow.FlowCollector

internal class EmergingStockRealtimeDataMapCollector(
    private val collector: FlowCollector<Map<String, StockBoardItemRealtimeData>>,
    private val commodityMap: Map<String, StockBoardItemProperty>
) : FlowCollector<GetEmergingStockCalculationRealtimeUseCase.Response> {
    override suspend fun emit(value: GetEmergingStockCalculationRealtimeUseCase.Response) {
        // mapValues keeps the calculation keys, so the emitted map holds exactly the response's
        // commodity codes. An empty calculations map still produces one emission, of an empty map.
        val boardRealtimeDataMap = value.calculations.mapValues { calculationEntry ->
            val commodityCode = calculationEntry.key
            // A code missing from commodityMap leaves property null, so the item gets an empty
            // name instead of failing.
            val property = commodityMap[commodityCode]
            val stockCalculation = calculationEntry.value
            StockBoardItemRealtimeData(
                stockId = commodityCode,
                stockName = property?.name ?: "",
                openPrice = stockCalculation.openingPrice,
                highestPrice = stockCalculation.highestPrice,
                lowestPrice = stockCalculation.lowestPrice,
                closePrice = stockCalculation.closePrice,
                priceChanged = stockCalculation.priceChanged,
                priceQuoteChanged = stockCalculation.priceQuoteChanged,
                timeInMillis = stockCalculation.tradeDate?.timeInMillis,
                dataType = StockBoardItemRealtimeData.DataType.EmergingStock
            )
        }
        // One map is emitted for each upstream response.
        collector.emit(boardRealtimeDataMap)
    }
}
