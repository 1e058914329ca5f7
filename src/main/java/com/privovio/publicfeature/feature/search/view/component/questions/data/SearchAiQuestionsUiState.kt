/*
 * Holds the AI questions state; the defaults of empty text, no commodity and no questions describe
 * the initial state.
 */
package com.privovio.publicfeature.feature.search.view.component.questions.data

import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityItem

data class SearchAiQuestionsUiState(
    val searchText: String = "",
    val commodity: SearchCommodityCommodityItem? = null,
    val questions: List<String> = emptyList(),
)
