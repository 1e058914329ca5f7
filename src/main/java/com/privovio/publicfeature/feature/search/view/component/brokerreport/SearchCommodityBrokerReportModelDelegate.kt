/*
 * Declares what the host of the broker-report feature uses: a closeable scope, the state and event
 * flows, and one entry point for requests. Callers send requests through setUiRequest and observe
 * results only through the two flows.
 */
package com.privovio.publicfeature.feature.search.view.component.brokerreport

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportUiEvent
import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportUiRequest
import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportUiState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * SearchCommodityBrokerReportModel implements this interface, so a host can take it by delegation
 * and expose these members without knowing the model's internal state.
 */
interface SearchCommodityBrokerReportModelDelegate {

    /**
     * @see SearchCommodityBrokerReportModel.searchCommodityBrokerReportCoroutineScope
     */
    val searchCommodityBrokerReportCoroutineScope: CloseableCoroutineScope

    /**
     * @see SearchCommodityBrokerReportModel.searchCommodityBrokerReportUiState
     */
    val searchCommodityBrokerReportUiState: StateFlow<SearchCommodityBrokerReportUiState>

    /**
     * @see SearchCommodityBrokerReportModel.searchCommodityBrokerReportUiEvent
     */
    val searchCommodityBrokerReportUiEvent: SharedFlow<SearchCommodityBrokerReportUiEvent>

    /**
     * @see SearchCommodityBrokerReportModel.setUiRequest
     */
    fun setUiRequest(request: SearchCommodityBrokerReportUiRequest)
}
