/*
 * Collects the forum component's event flow and turns each FetchArticlesFinished event into an
 * AdditionalContentFetchDataFinished action tagged with the Forum tab. That action is handed to
 * onUiAction from inside emit, on the collecting coroutine.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

import com.privovio.publicfeature.feature.search.view.component.forum.data.SearchCommodityForumUiEvent
import com.privovio.publicfeature.feature.search.view.component.tabrow.data.SearchContentTab
import com.privovio.publicfeature.feature.search.view.layout.content.data.SearchCommodityContentUiAction

import kotlinx.coroutines.flow.FlowCollector

internal class ForumUiEventCollector(
    private val onUiAction: (SearchCommodityContentUiAction) -> Unit
) : FlowCollector<SearchCommodityForumUiEvent> {

    override suspend fun emit(value: SearchCommodityForumUiEvent) {
        when (value) {
            is SearchCommodityForumUiEvent.FetchArticlesFinished -> {
                // hasData is passed through unchanged, so an empty fetch still reports false.
                SearchCommodityContentUiAction.AdditionalContentFetchDataFinished(
                    tab = SearchContentTab.Forum,
                    hasData = value.hasData
                ).let(onUiAction)
            }
        }
    }
}
