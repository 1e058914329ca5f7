/*
 * Represents an event signal type as singleton cases, each carrying a label in value; valueOf maps
 * a label back to its case.
 */
package com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data

sealed class RepoStockEventSignalType(
    val value: String
) {
    data object News: RepoStockEventSignalType("新聞內容")

    data object BrokerReport: RepoStockEventSignalType("券商報告")

    data object RevenueNotice: RepoStockEventSignalType("營收通知")

    data object ExpertInsight: RepoStockEventSignalType("達人觀點")

    data object Unknown: RepoStockEventSignalType("")

    companion object {
        /**
         * Matching is exact and case-sensitive: any other string, such as a label with a trailing
         * space, yields Unknown.
         */
        fun valueOf(value: String): RepoStockEventSignalType {
            return when (value) {
                News.value -> News
                BrokerReport.value -> BrokerReport
                RevenueNotice.value -> RevenueNotice
                ExpertInsight.value -> ExpertInsight
                else -> Unknown
            }
        }
    }
}
