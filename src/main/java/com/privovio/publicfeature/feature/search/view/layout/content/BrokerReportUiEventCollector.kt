/*
 * Collects the broker report component's event flow and turns each finished fetch into an
 * AdditionalContentFetchDataFinished action tagged with the BrokerReport tab. That action goes
 * straight to onUiAction from inside emit, so it runs on the collecting coroutine.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportUiEvent
import com.privovio.publicfeature.feature.search.view.component.tabrow.data.SearchContentTab
import com.privovio.publicfeature.feature.search.view.layout.content.data.SearchCommodityContentUiAction

import kotlinx.coroutines.flow.FlowCollector

internal class BrokerReportUiEventCollector(
    private val onUiAction: (SearchCommodityContentUiAction) -> Unit
) : FlowCollector<SearchCommodityBrokerReportUiEvent> {

    override suspend fun emit(value: SearchCommodityBrokerReportUiEvent) {
        when (value) {
            is SearchCommodityBrokerReportUiEvent.FetchBrokerReportFinished -> {
                // hasData is passed through unchanged, so an empty fetch is still reported, with
                // hasData false.
                SearchCommodityContentUiAction.AdditionalContentFetchDataFinished(
                    tab = SearchContentTab.BrokerReport,
                    hasData = value.hasData
                ).let(onUiAction)
            }
        }
    }
}
