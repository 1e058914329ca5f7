/*
 * Holds one broker report row as a UI model for search results. It also converts a use-case
 * BrokerReport into this model by passing each field across, mapping commodityId and commodityName
 * to stockId and stockName.
 */
package com.privovio.publicfeature.feature.search.view.component.brokerreport.data

import com.privovio.publicfeature.domain.usecase.legaltarget.GetBrokerReportsByCommoditiesUseCase

import java.util.Calendar

data class SearchCommodityBrokerReportItem(
    val stockId: String,
    val stockName: String,
    val date: Calendar,
    val brokerName: String,
    val abstract: String,
    val targetPrice: Double,
    val closingPrice: Double
) {
    companion object {
        /**
         * This is an extension on the use-case response type, kept internal to the module and
         * reached through the companion.
         */
        internal fun GetBrokerReportsByCommoditiesUseCase.Response.BrokerReport.toUiReport(): SearchCommodityBrokerReportItem {
            return SearchCommodityBrokerReportItem(
                stockId = commodityId,
                stockName = commodityName,
                date = date,
                brokerName = brokerName,
                abstract = abstract,
                targetPrice = targetPrice,
                closingPrice = closingPrice
            )
        }
    }
}
