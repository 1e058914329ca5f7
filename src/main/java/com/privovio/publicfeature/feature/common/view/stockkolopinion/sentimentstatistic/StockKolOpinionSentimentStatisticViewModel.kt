/*
 * Loads, for one stock id, a three-month sentiment statistic and an opinion summary, and exposes
 * both as one state flow. fetchData cancels any earlier request, then starts both use cases at
 * once in viewModelScope. It waits for both results, then writes them into the state. Only the
 * sentiment result decides between Loaded and Error.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.sentimentstatistic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.publicfeature.domain.usecase.kol.tw.GetTwKolOpinionSummaryUseCase
import com.privovio.publicfeature.domain.usecase.kol.tw.GetTwKolThreeMonthStockSentimentUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.stockkolopinion.sentimentstatistic.data.StockKolOpinionSentimentStatisticUiState
import com.privovio.publicfeature.feature.common.view.stockkolopinion.sentimentstatistic.data.toUiKolSentimentStatistic

import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StockKolOpinionSentimentStatisticViewModel(private val getTwKolThreeMonthStockSentimentUseCase: GetTwKolThreeMonthStockSentimentUseCase, private val getTwKolOpinionSummaryUseCase: GetTwKolOpinionSummaryUseCase) : ViewModel() {

    /**
     * Holds the running fetch, so the next fetchData call can cancel it before starting a new one.
     */
    private var job : Job? = null
    private val _uiState = MutableStateFlow(StockKolOpinionSentimentStatisticUiState())
    val uiState: StateFlow<StockKolOpinionSentimentStatisticUiState> = _uiState.asStateFlow()

    fun fetchData(stockId: String) {
        // An empty id returns at once, leaving any running job and the current state untouched.
        if (stockId.isEmpty()) {
            return
        }
        job?.cancel()
        job =  viewModelScope.launch {
            // Only show loading when nothing has been loaded yet
            if (_uiState.value.workingState !is WorkingState.Loaded) {
                _uiState.update { state ->
                    state.copy(workingState = WorkingState.Loading)
                }
            }

            // Both requests start before either is awaited, so they run in parallel.
            val sentimentDeferred = async {
                getTwKolThreeMonthStockSentimentUseCase(GetTwKolThreeMonthStockSentimentUseCase.Request(stockId))
            }

            val summaryDeferred = async {
                getTwKolOpinionSummaryUseCase(GetTwKolOpinionSummaryUseCase.Request(stockId))
            }

            val sentimentResult = sentimentDeferred.await()
            val summaryResult = summaryDeferred.await()

            // A failed summary alone never gives Error. An Error copy keeps the earlier statistic
            // and summary fields in the state.
            sentimentResult.onSuccess { response ->
                _uiState.update {
                    // The arguments are positional, so they must follow the order of the state's
                    // constructor parameters. The summary shows only its first entry. A failed
                    // call, a null list or an empty list all give an empty string.
                    it.copy(
                        WorkingState.Loaded,
                        response.stockSentiment.toUiKolSentimentStatistic(),
                        summaryResult.getOrNull()?.summaryList?.firstOrNull().orEmpty(),
                    )
                }
            }.onFailure { error ->
                _uiState.update { it.copy(workingState = WorkingState.Error(error)) }
            }

        }
    }
}
