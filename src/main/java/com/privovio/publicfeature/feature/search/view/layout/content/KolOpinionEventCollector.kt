/*
 * Passes KOL opinion events to the content action callback, mapping a finished opinion fetch to a
 * data-finished action for the KolOpinion tab.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionUiEvent
import com.privovio.publicfeature.feature.search.view.component.tabrow.data.SearchContentTab
import com.privovio.publicfeature.feature.search.view.layout.content.data.SearchCommodityContentUiAction

import kotlinx.coroutines.flow.FlowCollector

internal class KolOpinionEventCollector(private val onUiAction: (SearchCommodityContentUiAction) -> Unit) : FlowCollector<SearchCommodityKolOpinionUiEvent> {
    override suspend fun emit(uiEvent: SearchCommodityKolOpinionUiEvent)
    {
        // A returned when with no else must stay exhaustive over the event subtypes; hasData is
        // forwarded as received, true or false.
        return when (uiEvent) {
            is SearchCommodityKolOpinionUiEvent.FetchKolOpinionFinished -> onUiAction.invoke(
                SearchCommodityContentUiAction.AdditionalContentFetchDataFinished(currentContentTab = SearchContentTab.KolOpinion, hasData = uiEvent.hasData)
            )
        }
    }
}
