/*
 * Sets out what a night-futures quotation board model offers: read-only board state, the scope its
 * collection runs in, and an init call that takes a commodity id.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard.futuresnight

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data.IndexQuotationBoardUiState
import kotlinx.coroutines.flow.StateFlow

interface FuturesNightQuotationBoardModelDelegate {

    val futuresNightQuotationBoardUiState: StateFlow<IndexQuotationBoardUiState>

    /**
     * Code that holds this scope can close it, which stops any running board collection.
     */
    val futuresNightQuotationBoardCoroutineScope: CloseableCoroutineScope

    /**
     * 初始化夜間期指資訊看板
     */
    fun initFuturesNightQuotationBoard(commodityId: String)
}
