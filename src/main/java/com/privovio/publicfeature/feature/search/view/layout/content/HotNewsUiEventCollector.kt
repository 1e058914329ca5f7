/*
 * Collects the hot news component's event flow and turns each finished fetch into an
 * AdditionalContentFetchDataFinished action. The action is tagged with the News tab, not a tab
 * named after hot news, and is handed to onUiAction from inside emit.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

import com.privovio.publicfeature.feature.search.view.component.hotnews.data.SearchCommodityHotNewsUiEvent
import com.privovio.publicfeature.feature.search.view.component.tabrow.data.SearchContentTab
import com.privovio.publicfeature.feature.search.view.layout.content.data.SearchCommodityContentUiAction

import kotlinx.coroutines.flow.FlowCollector

internal class HotNewsUiEventCollector(
    private val onUiAction: (SearchCommodityContentUiAction) -> Unit
) : FlowCollector<SearchCommodityHotNewsUiEvent> {

    override suspend fun emit(value: SearchCommodityHotNewsUiEvent) {
        when (value) {
            is SearchCommodityHotNewsUiEvent.FetchHotNewsFinished -> {
                // hasData is passed through unchanged, so an empty fetch still reports false.
                SearchCommodityContentUiAction.AdditionalContentFetchDataFinished(
                    tab = SearchContentTab.News,
                    hasData = value.hasData
                ).let(onUiAction)
            }
        }
    }
}
