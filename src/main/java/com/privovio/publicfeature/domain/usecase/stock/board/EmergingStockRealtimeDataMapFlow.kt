/*
 * Exposes an emerging-stock calculation flow as a flow of board realtime-data maps. Nothing runs
 * until collect is called, and each collection subscribes to the wrapped flow again.
 */
package com.privovio.publicfeature.domain.usecase.stock.board

import com.privovio.publicfeature.domain.usecase.calculation.GetEmergingStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemProperty
import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemRealtimeData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 興櫃股回傳格式轉換
 */
internal class EmergingStockRealtimeDataMapFlow(
    private val flow: Flow<GetEmergingStockCalculationRealtimeUseCase.Response>,
    private val commodityMap: Map<String, StockBoardItemProperty>
) : Flow<Map<String, StockBoardItemRealtimeData>> {
    override suspend fun collect(collector: FlowCollector<Map<String, StockBoardItemRealtimeData>>) {
        // A fresh wrapper is built for each collection, holding the downstream collector and the
        // shared commodity map.
        val flowCollector = EmergingStockRealtimeDataMapCollector(
            collector,
            commodityMap
        )
        // Suspends until the wrapped flow completes, and exceptions from that flow propagate to
        // the caller.
        flow.collect(flowCollector)
    }
}
