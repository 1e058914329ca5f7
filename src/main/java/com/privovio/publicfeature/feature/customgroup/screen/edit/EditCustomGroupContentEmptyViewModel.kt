package com.privovio.publicfeature.feature.customgroup.screen.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityUseCase
import com.privovio.publicfeature.domain.usecase.stock.popular.GetPopularStocksUseCase
import com.privovio.publicfeature.domain.usecase.stock.popular.data.PopularStockSortType
import com.privovio.publicfeature.feature.customgroup.model.popularstock.CustomGroupPopularStockItem
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentEmptyUiState
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads the hot popular stocks once when created and exposes them, with price and limit data
 * added, through a single UI state that starts from the default
 * EditCustomGroupContentEmptyUiState.
 */
class EditCustomGroupContentEmptyViewModel(
    private val getPopularStocksUseCase: GetPopularStocksUseCase,
    private val getStockCalculationUseCase: GetStockCalculationUseCase,
    private val getStockCommodityUseCase: GetStockCommodityUseCase,
) : ViewModel() {

    /**
     * Only this class writes the state, while collectors get a read-only StateFlow that always
     * holds the latest value.
     */
    private val _uiState = MutableStateFlow(EditCustomGroupContentEmptyUiState())
    val uiState: StateFlow<EditCustomGroupContentEmptyUiState> = _uiState.asStateFlow()

    /**
     * The load runs once per ViewModel instance, and no method here starts it again, so a failed
     * load stays in the Error state.
     */
    init {
        loadPopularStocks()
    }

    private fun loadPopularStocks() {
        viewModelScope.launch {
            // Loading is set before any request; copy keeps whatever popularStockItems the state
            // already holds.
            _uiState.update { state ->
                state.copy(workingState = WorkingState.Loading)
            }
            // Any exception from the three use cases, including those thrown by getOrThrow on a
            // failed Result, ends the block and becomes an Error state, so a partly built list is
            // never published.
            runCatching {
                val request = GetPopularStocksUseCase.Request(
                    sortType = PopularStockSortType.Hot,
                    fetchCount = FETCH_COUNT,
                    offset = FETCH_OFFSET
                )
                val response = getPopularStocksUseCase(request).getOrThrow()
                val stocks = response.stocks
                // The order is 1-based and follows the order the response returns, so the third
                // stock gets ranking 3.
                val popularStockList = stocks.mapIndexed { index, stock ->
                    CustomGroupPopularStockItem(
                        order = index.plus(1),
                        stockName = stock.stockName,
                        stockId = stock.stockId
                    )
                }
                // Both lookups use the same id list and run one after the other, so the commodity
                // request only starts after the calculation request has succeeded.
                val stockIds = popularStockList.map { it.stockId }
                val calculationMap = getStockCalculationUseCase(
                    GetStockCalculationUseCase.Request(stockIds)
                ).getOrThrow().calculations
                val commodityMap = getStockCommodityUseCase(
                    GetStockCommodityUseCase.Request(stockIds)
                ).getOrThrow().commodities
                // Stocks without a calculation are kept without price data
                return@runCatching popularStockList.map {
                    val calculation = calculationMap[it.stockId] ?: return@map it
                    // A missing commodity still fills the three price fields but leaves limitUp
                    // and limitDown null.
                    val commodity = commodityMap[it.stockId]
                    it.copy(
                        price = calculation.closePrice,
                        priceChange = calculation.priceChanged,
                        quoteChange = calculation.priceQuoteChanged,
                        limitUp = commodity?.limitUp?.toDouble(),
                        limitDown = commodity?.limitDown?.toDouble(),
                    )
                }
            }.onSuccess {
                // On success the new list replaces any earlier items, while on failure the earlier
                // items stay and only workingState changes.
                _uiState.update { state ->
                    state.copy(
                        popularStockItems = it,
                        workingState = WorkingState.Loaded
                    )
                }
            }.onFailure { throwable ->
                _uiState.update { state ->
                    state.copy(workingState = WorkingState.Error(throwable))
                }
            }
        }
    }

    companion object {
        /**
         * Each request asks for 20 hot stocks starting at offset 0, so the returned stocks are
         * numbered from 1 upward.
         */
        private const val FETCH_COUNT = 20
        private const val FETCH_OFFSET = 0
    }
}
