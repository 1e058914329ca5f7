package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 投資百科：券商研究報告近期比較
 *
 * @property commKey 股票代號
 * @property dealerKey (發表研究單位)
 * @property targetPrice 此次目標價
 * @property date 發表日期
 * @property priorTargetPrice 上次目標價
 * @property estimateEPS 此次預估 EPS
 * @property priorEstimateEPS 上次預估 EPS
 * @property latestDate 最近報告日期
 * @property latestYear 最近報告年度
 * @property predictYear 預估年度
 */
data class ResponseBrokerReportRecentlyCompare(
    val commKey: String,
    val dealerKey: String,
    val targetPrice: String?,
    val date: String,
    val priorTargetPrice: String?,
    val estimateEPS: String?,
    val priorEstimateEPS: String?,
    val latestDate: String,
    val latestYear: String,
    val predictYear: String
) : AdditionalInformation() {

    companion object {
        /**
         * This string is not derived from the class name, so renaming the class leaves it
         * unchanged. Unlike PreMarketUsaStockTick, no request type, response type or cache
         * strategy is defined here.
         */
        const val TYPE_NAME = "ValueKReportCompare"
    }
}
