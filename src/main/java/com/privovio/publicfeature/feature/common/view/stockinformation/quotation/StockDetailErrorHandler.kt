/*
 * Replaces a failed stock detail flow with a placeholder stock, so collectors still get one value.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.data.stock.StockStrategy
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockDetail
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockMarketType

import kotlinx.coroutines.flow.FlowCollector

// 發送空的股票資訊
internal suspend fun FlowCollector<StockDetail>.emitEmptyStockOnError(e: Throwable) {
    // The placeholder has an empty id and name, Stock as its market type and no recommended
    // strategy.
    emit(
        StockDetail.Stock(
            id = "",
            name = "",
            marketType = StockMarketType.Stock,
            recommendedStrategy = StockStrategy.None
        )
    )
}
