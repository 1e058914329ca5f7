/*
 * Maps emerging stock properties to realtime items holding only id and name, keyed by id, and
 * emits the whole map once to the collector.
 */
package com.privovio.publicfeature.domain.usecase.stock.board

import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemProperty
import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemRealtimeData
import kotlinx.coroutines.flow.FlowCollector

/**
 * 將 [emergingStockList] 轉換成 [StockBoardItemRealtimeData] 並透過 Flow 發送。
 *
 * @param emergingStockList 興櫃股票清單。
 */
internal suspend fun FlowCollector<Map<String, StockBoardItemRealtimeData>>.emitEmergingStockRealtimeData(
    emergingStockList: List<StockBoardItemProperty>
) {
    // On a duplicate id the later property wins, and an empty list still emits an empty map.
    val emergingStockListResult = emergingStockList.associate { stockListProperty ->
        stockListProperty.id to StockBoardItemRealtimeData(
            stockId = stockListProperty.id,
            stockName = stockListProperty.name
        )
    }
    emit(emergingStockListResult)
}
