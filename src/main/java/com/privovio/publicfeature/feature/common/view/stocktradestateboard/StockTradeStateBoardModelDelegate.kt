/*
 * Contract for the trade-state board: callers start a load with initStockTradeStateBoard and
 * observe stockTradeStateBoardUiState for results. The exposed closeable scope, in which loading
 * runs, can be closed to stop it.
 */
package com.privovio.publicfeature.feature.common.view.stocktradestateboard

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.stocktradestateboard.data.StockTradeStateBoardUiState
import kotlinx.coroutines.flow.StateFlow

interface StockTradeStateBoardModelDelegate {

    /**
     * 交易狀態
     */
    val stockTradeStateBoardUiState: StateFlow<StockTradeStateBoardUiState>

    /**
     * 初始化交易狀態請求
     * @param commodityId 商品 id
     */
    fun initStockTradeStateBoard(commodityId: String)

    /**
     * 交易狀態_coroutine Scope
     */
    val stockTradeStateBoardCoroutineScope: CloseableCoroutineScope

}
