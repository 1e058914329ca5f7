/*
 * Routes trade status values for the latest emitted stock to the handler built by
 * tradeStatusCollector for this model.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockDetail
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

/**
 * 收集股票交易狀態的入口
 * @param stockDetailFlow 股票明細訂閱事件
 */
internal suspend fun StockQuotationWithDetailInfoModel.collectStockTradeStatus(
    stockDetailFlow: SharedFlow<StockDetail>
) {
    // A new detail cancels the previous stock's status subscription before subscribing to the new
    // one.
    stockDetailFlow.transformLatest { stockDetail ->
        // 取得股票狀態
        emitAll(getStockTradeStatusFlow(stockDetail.stockId))
    }.collectLatest(tradeStatusCollector(this))
}
