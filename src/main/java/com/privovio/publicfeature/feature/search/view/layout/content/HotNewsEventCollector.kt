/*
 * Converts hot news events into content actions for the callback given at construction, so a
 * finished news fetch is reported under the news tab.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

import com.privovio.publicfeature.feature.search.view.component.hotnews.data.SearchCommodityHotNewsUiEvent
import com.privovio.publicfeature.feature.search.view.component.tabrow.data.SearchContentTab
import com.privovio.publicfeature.feature.search.view.layout.content.data.SearchCommodityContentUiAction

import kotlinx.coroutines.flow.FlowCollector

internal class HotNewsEventCollector(private val onUiAction: (SearchCommodityContentUiAction) -> Unit) : FlowCollector<SearchCommodityHotNewsUiEvent> {
    override suspend fun emit(uiEvent: SearchCommodityHotNewsUiEvent)
    {
        // A returned when without else needs a branch for each hot news event subtype; the event's
        // hasData becomes the action's hasData unchanged.
        return when (uiEvent) {
            is SearchCommodityHotNewsUiEvent.FetchHotNewsFinished -> onUiAction.invoke(
                SearchCommodityContentUiAction.AdditionalContentFetchDataFinished(
                    currentContentTab = SearchContentTab.News,
                    hasData = uiEvent.hasData
                )
            )
        }
    }
}
