package com.privovio.publicfeature.feature.common.view.entrust

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.entrust.data.EntrustBoardUiState

import kotlinx.coroutines.flow.StateFlow

/**
 * The board composable calls initStockEntrust for each new params and clearStockEntrust once on
 * disposal. The UI state is observed in between.
 */
interface StockEntrustBoardModelDelegate {

    /**
     * Coroutine scope for entrust board
     */
    val stockEntrustBoardCoroutineScope: CloseableCoroutineScope?

    /**
     * Observe entrust board data
     */
    val stockEntrustBoardUiState: StateFlow<EntrustBoardUiState>

    /**
     * Init to get latest entrust board data
     */
    fun initStockEntrust(appCommodity: AppCommodity)

    /**
     * Clear stock entrust board
     */
    fun clearStockEntrust()
}
