/*
 * Loads AI suggestion questions for a searched commodity and publishes them as a StateFlow of
 * SearchAiQuestionsUiState. Callers send a GetQuestions request through setUiRequest, which starts
 * a coroutine in the model's own closeable scope, and each new request cancels the one before it.
 * The coroutine calls GetIntegritySearchQuestionsUseCase and then either merges the result into
 * the state or resets the state to its defaults.
 */
package com.privovio.publicfeature.feature.search.view.component.questions

import com.privovio.publicfeature.domain.usecase.search.GetIntegritySearchQuestionsUseCase
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.search.view.component.questions.data.SearchAiQuestionsParam
import com.privovio.publicfeature.feature.search.view.component.questions.data.SearchAiQuestionsUiRequest
import com.privovio.publicfeature.feature.search.view.component.questions.data.SearchAiQuestionsUiState

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 查詢 AI 問題實作
 *
 * @constructor 建立[SearchAiQuestionsModel]物件
 */
class SearchAiQuestionsModel(
    val getIntegritySearchQuestionsUseCase: GetIntegritySearchQuestionsUseCase
) : SearchAiQuestionsModelDelegate {

    override val searchAiQuestionsCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()

    /**
     * Tracks only the latest fetch; getQuestions cancels it before launching another.
     */
    private var questionsJob: Job? = null

    /**
     * Private mutable state; outside code sees only the read-only view below.
     */
    private val _uiState = MutableStateFlow(SearchAiQuestionsUiState())
    override val searchAiQuestionsUiState: StateFlow<SearchAiQuestionsUiState> =
        _uiState.asStateFlow()

    override fun setUiRequest(request: SearchAiQuestionsUiRequest) {
        when (request) {
            is SearchAiQuestionsUiRequest.GetQuestions -> getQuestions(param = request.param)
        }
    }

    private fun getQuestions(param: SearchAiQuestionsParam) {
        questionsJob?.cancel()
        questionsJob = searchAiQuestionsCoroutineScope.launch {
            val searchText = param.searchText
            // A missing commodity or an empty search text clears the state to its defaults and
            // skips the call.
            val searchCommodity = param.searchCommodity ?: kotlin.run {
                _uiState.value = SearchAiQuestionsUiState()
                return@launch
            }
            if (searchText.isEmpty()) {
                _uiState.value = SearchAiQuestionsUiState()
                return@launch
            }

            // The query is the stock id and the stock name joined with no separator, not
            // searchText.
            val request = GetIntegritySearchQuestionsUseCase.Request(
                searchText = searchCommodity.stockId + searchCommodity.stockName
            )
            getIntegritySearchQuestionsUseCase.invoke(request = request)
                .onSuccess {
                    // copy keeps any other fields of the previous state and replaces the text,
                    // commodity and questions.
                    _uiState.update { preValue ->
                        preValue.copy(
                            searchText = param.searchText,
                            commodity = searchCommodity,
                            questions = it.questions
                        )
                    }
                }
                .onFailure {
                    _uiState.value = SearchAiQuestionsUiState()
                }
        }
    }
}
