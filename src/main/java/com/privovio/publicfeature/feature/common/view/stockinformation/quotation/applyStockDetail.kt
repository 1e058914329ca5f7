/*
 * Puts a new stock detail into the model's UI state by copying the current state, so every other
 * field stays unchanged.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockDetail

import kotlinx.coroutines.flow.update

internal suspend fun StockQuotationWithDetailInfoModel.applyStockDetail(detail: StockDetail) {
    _uiState.update { current ->
        current.copy(detail = detail)
    }
}
