package com.privovio.publicfeature.feature.search.view.component.questions

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.search.view.component.questions.data.SearchAiQuestionsUiRequest
import com.privovio.publicfeature.feature.search.view.component.questions.data.SearchAiQuestionsUiState

import kotlinx.coroutines.flow.StateFlow

/**
 * 查詢 AI 問題
 *
 */
interface SearchAiQuestionsModelDelegate {

    /**
     * 內部的coroutine scope
     */
    val searchAiQuestionsCoroutineScope: CloseableCoroutineScope

    /**
     * 狀態
     */
    val searchAiQuestionsUiState: StateFlow<SearchAiQuestionsUiState>

    /**
     * 單一入口
     */
    fun setUiRequest(request: SearchAiQuestionsUiRequest)
}
