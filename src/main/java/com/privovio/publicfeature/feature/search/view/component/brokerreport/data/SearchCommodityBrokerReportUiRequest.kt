/*
 * Models requests into the broker report component, and its only case asks to load reports for the
 * given list of searched commodities.
 */
package com.privovio.publicfeature.feature.search.view.component.brokerreport.data

import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityItem

sealed class SearchCommodityBrokerReportUiRequest {
    data class LoadBrokerReportItems(val searchCommodities: List<SearchCommodityCommodityItem>) : SearchCommodityBrokerReportUiRequest()
}
