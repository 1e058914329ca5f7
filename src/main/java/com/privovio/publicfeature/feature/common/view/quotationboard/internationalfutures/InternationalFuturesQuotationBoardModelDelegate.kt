/*
 * Declares the state, scope and entry point that a host exposes when it delegates quotation board
 * work to a model.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard.internationalfutures

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data.IndexQuotationBoardUiState
import kotlinx.coroutines.flow.StateFlow

interface InternationalFuturesQuotationBoardModelDelegate {
    /**
     * The model launches its collection in this scope.
     */
    val internationalFuturesQuotationBoardCoroutineScope: CloseableCoroutineScope
    val internationalFuturesQuotationBoardUiState: StateFlow<IndexQuotationBoardUiState>

    fun initInternationalFuturesQuotationBoard(commodityId: String)
}
