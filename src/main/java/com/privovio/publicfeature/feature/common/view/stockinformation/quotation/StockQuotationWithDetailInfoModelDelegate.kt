/*
 * Declares what a stock quotation bar holder exposes: a closeable coroutine scope, a state flow of
 * the bar's UI state, and calls to start detail for a stock id or cancel it.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.common.view.stockinformation.quotation.data.StockQuotationBarWithDetailInfoUiState
import kotlinx.coroutines.flow.StateFlow

interface StockQuotationWithDetailInfoModelDelegate {
    val stockQuotationBarCoroutineScope: CloseableCoroutineScope
    val stockQuotationBarUiState: StateFlow<StockQuotationBarWithDetailInfoUiState>
    fun initStockDetail(stockId: String)
    fun cancelStockDetail()
}
