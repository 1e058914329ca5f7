package com.privovio.publicfeature.feature.common.view.quotationboard.futures

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data.IndexQuotationBoardUiState
import kotlinx.coroutines.flow.StateFlow

/**
 * 期貨看板委派給實作功能的介面
 */
interface FuturesQuotationBoardModelDelegate {

    /**
     * 期貨看板協程生命週期
     */
    val futuresQuotationBoardCoroutineScope: CloseableCoroutineScope

    /**
     * 期貨看板資料流
     */
    val futuresQuotationBoardUiState: StateFlow<IndexQuotationBoardUiState>

    /**
     * 期貨看板初始化資料
     *
     * @param commodityId 商品代碼
     */
    fun initFuturesQuotationBoard(commodityId: String)
}
