/*
 * Its only event signals that a broker report fetch has finished and whether it returned data.
 */
package com.privovio.publicfeature.feature.search.view.component.brokerreport.data

sealed class SearchCommodityBrokerReportUiEvent {
    data class FetchBrokerReportFinished(val hasData: Boolean) : SearchCommodityBrokerReportUiEvent()
}
