package com.privovio.publicfeature.domain.usecase.stock.board

import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemProperty
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * 在商品屬性查詢完成後發射排行榜列表。
 *
 * 此函式作為 [kotlinx.coroutines.flow.Flow.flatMapLatest] 的 transform 函式，
 * 執行 [emitCommodityProperties] 並將結果直接串接到當前 [FlowCollector]。
 *
 * @param stockNameMap 商品 ID → 名稱的對照表，由上游 [emitCommodityNameMap] 提供
 * @param commodityIds 需要查詢屬性的商品 ID 列表
 * @param useCase 主域用例，用於存取股票狀態相關內建用例
 */
internal suspend fun FlowCollector<List<StockBoardItemProperty>>.emitCommodityPropertiesFlatMapLatest(
    stockNameMap: Map<String, String>,
    commodityIds: List<String>,
    useCase: GetStockBoardRealtimeDataUseCase,
) {
    // emitAll forwards the inner flow into this collector until it completes. Under flatMapLatest,
    // a newer name map cancels this collection while the status query is still pending.
    emitAll(
        flow {
            emitCommodityProperties(
                commodityIds = commodityIds,
                stockNameMap = stockNameMap,
                useCase = useCase,
            )
        }
    )
}
