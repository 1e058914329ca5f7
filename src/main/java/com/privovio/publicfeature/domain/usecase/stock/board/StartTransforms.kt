package com.privovio.publicfeature.domain.usecase.stock.board

import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemProperty
import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemRealtimeData
import kotlinx.coroutines.flow.FlowCollector

/**
 * onStart of the listed-stock realtime flow: the rows with id and name only, before any quote.
 */
internal class StockStartTransform(
    private val stockList: List<StockBoardItemProperty>
) : suspend (FlowCollector<Map<String, StockBoardItemRealtimeData>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Map<String, StockBoardItemRealtimeData>>) {
        collector.emitStockListRealtimeData(stockList)
    }
}

/**
 * onStart of the emerging-stock realtime flow: the rows with id and name only, before any quote.
 */
internal class EmergingStartTransform(
    private val emergingStockList: List<StockBoardItemProperty>
) : suspend (FlowCollector<Map<String, StockBoardItemRealtimeData>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Map<String, StockBoardItemRealtimeData>>) {
        collector.emitEmergingStockRealtimeData(emergingStockList)
    }
}

/**
 * Joins the two realtime maps into a response whose chart URLs start with [chartId].
 */
internal class CombineTransform(
    private val chartId: String
) : suspend (Map<String, StockBoardItemRealtimeData>, Map<String, StockBoardItemRealtimeData>) -> GetStockBoardRealtimeDataUseCase.Response {
    override suspend fun invoke(
        stockListResult: Map<String, StockBoardItemRealtimeData>,
        emergingStockListResult: Map<String, StockBoardItemRealtimeData>
    ): GetStockBoardRealtimeDataUseCase.Response {
        return combineRealtimeResponse(stockListResult, emergingStockListResult, chartId)
    }
}
