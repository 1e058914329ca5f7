/*
 * Contract for showing an international index quotation board: call
 * initInternationalIndexQuotationBoard with a commodity id, then observe the UI state flow, which
 * is updated within the exposed scope.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard.internationalindex

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data.IndexQuotationBoardUiState
import kotlinx.coroutines.flow.StateFlow

/**
 * 國際指數Quotation board Model委派
 */
interface InternationalIndexQuotationBoardModelDelegate {
    /**
     * Observed by the board and filled in once init has been called.
     */
    val internationalIndexQuotationBoardUiState: StateFlow<IndexQuotationBoardUiState>
    /**
     * The scope that init launches its collection into; its owner decides when to close it.
     */
    val internationalIndexQuotationBoardCoroutineScope: CloseableCoroutineScope

    /**
     * 加載所需Quotation board UI 元件資料
     * @param commodityId [String] 商品Id
     */
    fun initInternationalIndexQuotationBoard(commodityId: String)
}
