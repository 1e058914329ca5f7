package com.privovio.publicfeature.domain.usecase.stock.board

import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemProperty
import com.privovio.publicfeature.domain.usecase.stock.data.State
import kotlinx.coroutines.flow.FlowCollector

/**
 * 將商品屬性列表轉換並發射到 Flow。
 *
 * 從 [useCase] 取得內建 GetStockStatusUseCase，批次查詢商品市場狀態後，
 * 每個狀態轉換為一個 [StockBoardItemProperty]：
 * - 市場類別：[State.Market.Twse] → Market、[State.Market.Tpex.Mainboard] → Otc、[State.Market.Tpex.EmergingStock] → Emerging
 * - 商品名稱：從 [stockNameMap] 查詢（由呼叫方提供）
 *
 * @param commodityIds 需要查詢屬性的商品 ID 列表
 * @param stockNameMap 商品 ID → 名稱的對照表，由 [emitCommodityNameMap] 提供
 * @param useCase 主域用例，用於存取內建 GetStockStatusUseCase
 */
internal suspend fun FlowCollector<List<StockBoardItemProperty>>.emitCommodityProperties(
    commodityIds: List<String>,
    stockNameMap: Map<String, String>,
    useCase: GetStockBoardRealtimeDataUseCase,
) {
    // ── Step 1：批次查詢股票狀態 ──────────────────────────────────────────
    val result = useCase.getStockStatusUseCase(commodityIds)
    // A failed status query emits an empty list instead of throwing, so downstream cannot tell
    // failure from no results.
    val statuses = result.getOrNull() ?: run {
        emit(emptyList())
        return
    }

    // ── Step 2：轉換為 StockBoardItemProperty 列表並發射 ─────────────────
    val properties = statuses.map { stockStatus ->
        val marketState = stockStatus.states.filterIsInstance<State.Market>().firstOrNull()
            ?: State.Market.Twse
        // A status with no Market state falls back to Twse and lands in Market.
        val category = when (marketState) {
            State.Market.Twse -> StockBoardItemProperty.CommodityCategory.Market
            State.Market.Tpex.Mainboard -> StockBoardItemProperty.CommodityCategory.Otc
            State.Market.Tpex.EmergingStock -> StockBoardItemProperty.CommodityCategory.Emerging
        }
        // Output count and order follow the returned statuses, not commodityIds. An ID absent from
        // stockNameMap gets an empty name.
        StockBoardItemProperty(
            id = stockStatus.stockId,
            name = stockNameMap[stockStatus.stockId].orEmpty(),
            category = category,
        )
    }
    emit(properties)
}
