/*
 * Puts a new trade status into the model's UI state by copying the current state, so the commodity
 * and detail fields stay unchanged.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockTradeStatus

import kotlinx.coroutines.flow.update

internal suspend fun StockQuotationWithDetailInfoModel.applyStockTradeStatus(tradeStatus: StockTradeStatus) {
    _uiState.update { current ->
        current.copy(status = tradeStatus)
    }
}
