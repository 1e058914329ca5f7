/*
 * Contract between the composable and its model. The composable collects stockPropertyUiState and
 * calls initStockProperty for each stock id, and implementations run their loads on
 * stockPropertyCoroutineScopeScope.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.property

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.common.view.stockinformation.property.data.StockPropertyUiState

import kotlinx.coroutines.flow.StateFlow

interface StockPropertyModelDelegate {

    val stockPropertyCoroutineScopeScope: CloseableCoroutineScope

    val stockPropertyUiState: StateFlow<StockPropertyUiState>

    fun initStockProperty(stockId: String)
}
