package com.privovio.publicfeature.feature.common.view.quotationboard.strategystyleindex

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data.IndexQuotationBoardUiState
import kotlinx.coroutines.flow.StateFlow

/**
 * 指數行情表 (盤中即時) 資料延伸方法
 *
 */
interface StrategyStyleIndexQuotationBoardModelDelegate {
    /**
     * 存放指數行情表資料
     */
    val strategyStyleIndexIndexQuotationBoardUiState: StateFlow<IndexQuotationBoardUiState>

    /**
     * 負責取得指數行情表資訊
     */
    val strategyStyleIndexQuotationBoardCoroutineScope: CloseableCoroutineScope

    /**
     * 啟動取得策略指數行情表流程
     *
     * @param commodityId 商品編號
     */
    fun initStrategyStyleIndexQuotationBoard(commodityId: String)

}
