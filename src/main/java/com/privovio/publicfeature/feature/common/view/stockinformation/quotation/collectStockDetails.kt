/*
 * Collects stock details into the model's UI state. collectLatest cancels an unfinished apply when
 * a newer detail arrives, and it suspends until cancelled.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockDetail

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun StockQuotationWithDetailInfoModel.collectStockDetails(stockDetailFlow: SharedFlow<StockDetail>) {
    stockDetailFlow.collectLatest { applyStockDetail(it) }
}
