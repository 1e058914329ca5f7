/*
 * Receives realtime trade status responses and forwards one UI trade status per response for a
 * single stock.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.domain.usecase.stocktradestatus.GetStockTradeStatusRealtimeUseCase
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockTradeStatus

import kotlinx.coroutines.flow.FlowCollector

// 收集股票交易狀態並映射成 UI 狀態
internal class StockTradeStatusMapCollector(
    private val downstream: FlowCollector<StockTradeStatus>,
    private val stockId: String,
    private val model: StockQuotationWithDetailInfoModel
) : FlowCollector<GetStockTradeStatusRealtimeUseCase.Response> {

    override suspend fun emit(value: GetStockTradeStatusRealtimeUseCase.Response) {
        // If the map has no entry for stockId, or the entry's tradeStatus is null, the result is
        // Normal. For example, a response covering only other stocks still emits Normal.
        val tradeStatus = value.stockTradeStatusMap[stockId]
            ?.tradeStatus
            ?.let { status -> model.toStockTradeStatus(status) }
            ?: StockTradeStatus.Normal
        downstream.emit(tradeStatus)
    }
}
