/*
 * Draws the commodity entry of the search content list: first the commodity view, then, only when
 * an AI questions model is given, the suggested-questions view. Both views report through the one
 * onUiAction callback. Commodity view actions are first converted with
 * toSearchCommodityContentUiAction, and a tapped question package is wrapped in
 * ClickSearchAiQuestion.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.search.view.component.questions.SearchAiQuestionsModelDelegate
import com.privovio.publicfeature.feature.search.view.component.questions.SearchAiQuestionsView
import com.privovio.publicfeature.feature.search.view.component.questions.data.SearchAiQuestionsParam
import com.privovio.publicfeature.feature.search.view.component.result.SearchCommodityCommodityView
import com.privovio.publicfeature.feature.search.view.component.result.data.toSearchCommodityContentUiAction
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityUiState
import com.privovio.publicfeature.feature.search.view.layout.content.data.SearchCommodityContentUiAction

internal class SearchCommodityContentItemCommodity(
    private val commodityUiState: SearchCommodityCommodityUiState,
    private val searchText: String,
    private val onUiAction: (SearchCommodityContentUiAction) -> Unit,
    private val searchAiQuestionsModel: SearchAiQuestionsModelDelegate?
) {

    /**
     * Meant to be called inside a lazy list item, which supplies the LazyItemScope.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        SearchCommodityCommodityView(
            uiState = commodityUiState,
            onUiAction = { it.toSearchCommodityContentUiAction().let(onUiAction) },
            searchText = searchText,
            modifier = Modifier.fillMaxWidth()
        )
        // With a null model the questions section is left out and only the commodity view is
        // drawn.
        if (searchAiQuestionsModel != null) {
            val param = SearchAiQuestionsParam(
                searchText = searchText,
                commodity = commodityUiState.commodities.singleOrNull()
            )
            SearchAiQuestionsView(
                param = param,
                modelDelegate = searchAiQuestionsModel,
                onClickSearchAiQuestion = { questionsPackage ->
                    SearchCommodityContentUiAction.ClickSearchAiQuestion(
                        questionsPackage
                    ).let(onUiAction)
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
