/*
 * Contract for an index quotation board: callers start loading with initIndexQuotationBoard, then
 * observe the state flow.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard.index

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data.IndexQuotationBoardUiState
import kotlinx.coroutines.flow.StateFlow

interface IndexQuotationBoardModelDelegate {

    /**
     * Exposed so the owner can reach the scope in which the implementation launches its
     * collection.
     */
    val indexQuotationBoardCoroutineScope: CloseableCoroutineScope

    val indexQuotationBoardUiState: StateFlow<IndexQuotationBoardUiState>

    /**
     * 初始化指數報價板
     *
     * @param commodityId 指數的 商品Id
     */
    fun initIndexQuotationBoard(commodityId: String)
}
