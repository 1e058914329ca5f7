/*
 * Loads popular stocks for search and exposes them as a read-only state flow. A caller sends a
 * PopularSearchUiRequest to setUiRequest, and the load request launches a coroutine in the model's
 * own scope. That coroutine asks the use case for hot-sorted stocks, maps each one to a UI item
 * and writes the list into the state. A failed call empties the list.
 */
package com.privovio.publicfeature.feature.search.view.component.popularsearch

import com.privovio.publicfeature.domain.usecase.stock.popular.GetPopularStocksUseCase
import com.privovio.publicfeature.domain.usecase.stock.popular.data.PopularStockSortType
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.search.view.component.popularsearch.data.PopularSearchUiRequest
import com.privovio.publicfeature.feature.search.view.component.popularsearch.data.PopularSearchUiState
import com.privovio.publicfeature.feature.search.view.component.popularsearch.data.toUiPopularSearchItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 搜尋中 - 熱門搜尋
 *
 * @property getPopularStocksUseCase 取得熱門股票
 */
class PopularSearchModel(
    private val getPopularStocksUseCase: GetPopularStocksUseCase
) : PopularSearchModelDelegate {

    /**
     * Each model has its own scope, and every load coroutine runs in it.
     */
    override val popularSearchCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()

    private val _uiState = MutableStateFlow(PopularSearchUiState())
    /**
     * Callers only read this flow; only this class writes it, through _uiState.
     */
    override val popularSearchUiState: StateFlow<PopularSearchUiState> = _uiState.asStateFlow()

    override fun setUiRequest(
        request: PopularSearchUiRequest
    ) {
        when (request) {
            // Each load request launches a new coroutine, so repeated requests can overlap, and
            // whichever finishes last sets the list.
            PopularSearchUiRequest.LoadPopularSearchItems -> loadPopularSearchItems()
        }
    }

    private fun loadPopularSearchItems() {
        popularSearchCoroutineScope.launch {
            // Asks for the first page of hot-sorted stocks: offset 0 and a count of six.
            getPopularStocksUseCase(
                GetPopularStocksUseCase.Request(
                    sortType = PopularStockSortType.Hot,
                    fetchCount = POPULAR_STOCKS_FETCH_COUNT,
                    offset = 0
                )
            ).onSuccess { response ->
                val items = response.stocks
                    .map { it.toUiPopularSearchItem() }
                // update applies copy to the current state, so fields other than items keep their
                // values.
                _uiState.update { it.copy(items = items) }
            }.onFailure {
                // On failure the list becomes empty instead of keeping items from an earlier
                // successful load.
                _uiState.update { it.copy(items = emptyList()) }
            }
        }
    }

    companion object {
        /** 熱門搜尋 - 取得的股票數量 */
        private const val POPULAR_STOCKS_FETCH_COUNT: Int = 6
    }
}
