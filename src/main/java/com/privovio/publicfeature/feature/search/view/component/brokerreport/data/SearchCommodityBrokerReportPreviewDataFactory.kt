/*
 * Gives fixed sample broker report rows for previews.
 */
package com.privovio.publicfeature.feature.search.view.component.brokerreport.data

import java.util.Calendar

/** Sample broker report rows for the broker report previews. */
internal object SearchCommodityBrokerReportPreviewDataFactory {
    /**
     * Each call builds a new list, and each row is stamped with the current time from
     * `Calendar.getInstance()`.
     */
    fun createItems(): List<SearchCommodityBrokerReportItem> = listOf(
        SearchCommodityBrokerReportItem("2330", "台積電", Calendar.getInstance(), "元大", "營收優於預期，維持買進", 1200.0, 1050.0),
        SearchCommodityBrokerReportItem("2317", "鴻海", Calendar.getInstance(), "凱基", "伺服器出貨成長", 180.0, 200.0),
        SearchCommodityBrokerReportItem("2885", "元大金", Calendar.getInstance(), "國泰", "獲利穩定", 35.0, 35.0)
    )
}
