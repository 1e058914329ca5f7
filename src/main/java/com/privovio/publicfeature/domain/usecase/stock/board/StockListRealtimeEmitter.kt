/*
 * Turns stock list properties into realtime items carrying only id and name, keyed by id, and
 * emits that map once.
 */
package com.privovio.publicfeature.domain.usecase.stock.board

import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemProperty
import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemRealtimeData
import kotlinx.coroutines.flow.FlowCollector

/**
 * 將 [stockList] 轉換成 [StockBoardItemRealtimeData] 並透過 Flow 發送。
 *
 * @param stockList 股票清單。
 */
internal suspend fun FlowCollector<Map<String, StockBoardItemRealtimeData>>.emitStockListRealtimeData(
    stockList: List<StockBoardItemProperty>
) {
    // A repeated id keeps the later property, and an empty list still emits an empty map.
    val stockListResult = stockList.associate { stockListProperty ->
        stockListProperty.id to StockBoardItemRealtimeData(
            stockId = stockListProperty.id,
            stockName = stockListProperty.name
        )
    }
    emit(stockListResult)
}
