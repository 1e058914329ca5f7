/*
 * Adapts the realtime trade status stream into UI statuses for one stock. Each collection wraps
 * the caller's collector in a mapping collector and collects upstream through it.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.domain.usecase.stocktradestatus.GetStockTradeStatusRealtimeUseCase
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockTradeStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// 將股票交易狀態轉換成 UI 狀態
internal class StockTradeStatusMapFlow(
    private val upstream: Flow<GetStockTradeStatusRealtimeUseCase.Response>,
    private val stockId: String,
    private val model: StockQuotationWithDetailInfoModel
) : Flow<StockTradeStatus> {
    /**
     * Every call subscribes to upstream again, and no state is shared between collections.
     */
    override suspend fun collect(collector: FlowCollector<StockTradeStatus>) {
        upstream.collect(StockTradeStatusMapCollector(collector, stockId, model))
    }
}
