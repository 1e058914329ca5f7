/*
 * Contract the stock board component relies on: a state flow that it draws, and an init call that
 * it makes with the commodity id.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard.stock

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.quotationboard.stock.data.StockQuotationBoardUiState

import kotlinx.coroutines.flow.StateFlow

interface StockQuotationBoardModelDelegate {
    val stockQuotationBoardCoroutineScopeScope: CloseableCoroutineScope

    /**
     * The component collects this with lifecycle awareness, and each new value redraws the board.
     */
    val stockQuotationBoardUiState: StateFlow<StockQuotationBoardUiState>

    fun initStockQuotationBoard(commodityId: String)
}
