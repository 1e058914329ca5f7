/*
 * Feeds realtime quotes for the most recently emitted stock detail into the model's UI state.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockDetail
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update

/**
 * 收集股票即時報價資料
 * @param stockDetailFlow 股票明細訂閱事件
 */
internal suspend fun StockQuotationWithDetailInfoModel.collectStockRealtimeData(
    stockDetailFlow: SharedFlow<StockDetail>
) {
    // A new detail cancels the previous stock's subscription, so an older stock's quotes stop
    // reaching the state.
    stockDetailFlow.transformLatest { stockDetail ->
        emitAll(subscribeRealtimeDataFlow(stockDetail))
    }.collectLatest { type ->
        _uiState.update {
            // Only these three fields change; update applies the copy atomically, leaving the rest
            // intact.
            it.copy(
                stockRealtimeData = type.stockRealtimeData,
                totalRatio = type.totalRatio,
                stockMarketTradingType = type.stockMarketTradingType
            )
        }
    }
}
