/*
 * Carries the search text as the single input for the broker report component.
 */
package com.privovio.publicfeature.feature.search.view.component.brokerreport.data

data class SearchCommodityBrokerReportParam(
    val searchText: String
)
