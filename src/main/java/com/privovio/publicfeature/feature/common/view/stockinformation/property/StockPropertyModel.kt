/*
 * Loads a stock's display name and publishes it as UI state for the property row. Each
 * initStockProperty call starts a single load on stockPropertyCoroutineScopeScope and queries
 * commodities for that id as TwStock. It then writes the resulting StockProperty into the state
 * flow the component collects.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.property

import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.common.view.stockinformation.property.data.StockPropertyUiState
import com.privovio.publicfeature.ui.foundation.component.stockinformation.property.data.StockProperty

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StockPropertyModel(
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    override val stockPropertyCoroutineScopeScope: CloseableCoroutineScope = CloseableCoroutineScope()
) : StockPropertyModelDelegate {

    private val _uiState = MutableStateFlow(StockPropertyUiState())
    override val stockPropertyUiState: StateFlow<StockPropertyUiState> = _uiState.asStateFlow()

    private var loadJob: Job? = null

    override fun initStockProperty(stockId: String) {
        // Cancelling the previous load keeps an older, slower request from overwriting the state
        // for a newer stock id.
        loadJob?.cancel()
        loadJob = stockPropertyCoroutineScopeScope.launch {
            // getOrNull turns a failed request into null, so errors are not thrown from this
            // coroutine.
            val discuss = getAppCommoditiesUseCase(
                GetAppCommoditiesUseCase.Request(
                    commodityIds = listOf(stockId),
                    queryTypes = listOf(AppCommodityQueryType.TwStock)
                )
            ).getOrNull()
            val discussParams = discuss?.commodityMap?.get(stockId)
            // If the request fails or the id is missing from commodityMap, the name falls back to
            // an empty string and the id is still kept.
            val stockProperty = StockProperty(
                stockId = stockId,
                stockName = discussParams?.commodityName ?: ""
            )
            _uiState.update {
                it.copy(stockProperty = stockProperty)
            }
        }
    }
}
