/*
 * Relays forum events to the content action callback, reporting each finished article fetch as a
 * data-finished action for the forum tab.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

import com.privovio.publicfeature.feature.search.view.component.forum.data.SearchCommodityForumUiEvent
import com.privovio.publicfeature.feature.search.view.component.tabrow.data.SearchContentTab
import com.privovio.publicfeature.feature.search.view.layout.content.data.SearchCommodityContentUiAction

import kotlinx.coroutines.flow.FlowCollector

internal class ForumEventCollector(private val onUiAction: (SearchCommodityContentUiAction) -> Unit) : FlowCollector<SearchCommodityForumUiEvent> {
    override suspend fun emit(uiEvent: SearchCommodityForumUiEvent)
    {
        // A returned when with no else must cover every forum event subtype; the fetch's hasData
        // flag is copied straight into the action.
        return when (uiEvent) {
            is SearchCommodityForumUiEvent.FetchArticlesFinished -> onUiAction.invoke(
                SearchCommodityContentUiAction.AdditionalContentFetchDataFinished(currentContentTab = SearchContentTab.Forum, hasData = uiEvent.hasData)
            )
        }
    }
}
