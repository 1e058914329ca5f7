/*
 * For each StockDetail, follows the model's trade-status flow for that stock id and writes each
 * status into the ui state's tradeStatus.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockDetail

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update

/**
 * 收集取得交易狀態流
 */
internal suspend fun collectStockDetailTradeStatus(
    model: StockQuotationWithDetailInfoModel,
    stockDetailFlow: SharedFlow<StockDetail>
) {
    // transformLatest cancels the previous stock's status flow when a new detail arrives, so only
    // the newest stock's statuses keep flowing.
    stockDetailFlow.transformLatest { detail ->
        emitAll(model.getStockTradeStatusFlow(detail.stockId))
    }.collectLatest { status ->
        model._uiState.update {
            it.copy(
                tradeStatus = status
            )
        }
    }
}
