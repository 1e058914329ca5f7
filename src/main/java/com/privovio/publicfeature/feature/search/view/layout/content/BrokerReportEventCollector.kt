/*
 * Forwards broker-report loading events to the search content's action callback, turning each
 * finished fetch into a content-level data-finished action tagged with the broker report tab.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportUiEvent
import com.privovio.publicfeature.feature.search.view.component.tabrow.data.SearchContentTab
import com.privovio.publicfeature.feature.search.view.layout.content.data.SearchCommodityContentUiAction

import kotlinx.coroutines.flow.FlowCollector

internal class BrokerReportEventCollector(private val onUiAction: (SearchCommodityContentUiAction) -> Unit) : FlowCollector<SearchCommodityBrokerReportUiEvent> {
    override suspend fun emit(uiEvent: SearchCommodityBrokerReportUiEvent)
    {
        // A returned when with no else needs a branch for each event subtype; hasData, true or
        // false, passes through unchanged.
        return when (uiEvent) {
            is SearchCommodityBrokerReportUiEvent.FetchBrokerReportFinished -> onUiAction.invoke(
                SearchCommodityContentUiAction.AdditionalContentFetchDataFinished(currentContentTab = SearchContentTab.BrokerReport, hasData = uiEvent.hasData)
            )
        }
    }
}
