/*
 * Collects the Kol opinion component's event flow and turns each finished fetch into an
 * AdditionalContentFetchDataFinished action tagged with the KolOpinion tab. That action goes
 * straight to onUiAction from inside emit, so it runs on the collecting coroutine.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionUiEvent
import com.privovio.publicfeature.feature.search.view.component.tabrow.data.SearchContentTab
import com.privovio.publicfeature.feature.search.view.layout.content.data.SearchCommodityContentUiAction

import kotlinx.coroutines.flow.FlowCollector

internal class KolOpinionUiEventCollector(
    private val onUiAction: (SearchCommodityContentUiAction) -> Unit
) : FlowCollector<SearchCommodityKolOpinionUiEvent> {

    override suspend fun emit(value: SearchCommodityKolOpinionUiEvent) {
        when (value) {
            is SearchCommodityKolOpinionUiEvent.FetchKolOpinionFinished -> {
                // hasData is passed through unchanged, so an empty fetch is still reported, with
                // hasData false.
                SearchCommodityContentUiAction.AdditionalContentFetchDataFinished(
                    tab = SearchContentTab.KolOpinion,
                    hasData = value.hasData
                ).let(onUiAction)
            }
        }
    }
}
