/*
 * Models user actions, and its only case is a click that carries the clicked report item.
 */
package com.privovio.publicfeature.feature.search.view.component.brokerreport.data

sealed class SearchCommodityBrokerReportUiAction {
    data class ClickItem(val item: SearchCommodityBrokerReportItem) : SearchCommodityBrokerReportUiAction()
}
