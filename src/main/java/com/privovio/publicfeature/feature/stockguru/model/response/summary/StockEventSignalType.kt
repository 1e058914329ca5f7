/*
 * Defines the four UI categories of price-move signals, each with a fixed tagName label for
 * display, plus one-to-one mappings to and from the use-case type of the same name. Cases are
 * matched by name in both directions, so a round trip returns the same case. Both when expressions
 * are return values with no else branch, so they must cover every case. Adding a case to either
 * type stops compilation until a branch is added here.
 */
package com.privovio.publicfeature.feature.stockguru.model.response.summary

/**
 * ui 端股價異動原因類型
 */
sealed class StockEventSignalType(val tagName: String) {
    /**
     * 最新營收
     */
    data object RevenueNotice : StockEventSignalType("最新營收")

    /**
     * 券商報告
     */
    data object BrokerReport : StockEventSignalType("券商報告")

    /**
     * 新聞消息
     */
    data object News : StockEventSignalType("新聞消息")

    /**
     * 達人觀點
     */
    data object ExpertInsight : StockEventSignalType("達人觀點")

    /**
     * Kept in the companion so that StockEventSignalSummary can bring these in through a Companion
     * import and map types while building or flattening summaries.
     */
    companion object {
        /**
         * 轉換 [com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalType] -> [StockEventSignalType]
         */
        internal fun com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalType.toUiType(): StockEventSignalType {
            // Each use-case case maps to the UI object with the same name. For example, use-case
            // News becomes UI News, which then supplies its own tagName for display.
            return when (this) {
                com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalType.BrokerReport -> StockEventSignalType.BrokerReport
                com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalType.ExpertInsight -> StockEventSignalType.ExpertInsight
                com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalType.News -> StockEventSignalType.News
                com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalType.RevenueNotice -> StockEventSignalType.RevenueNotice
            }
        }

        /**
         * 轉換 [StockEventSignalType] -> [com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalType]
         */
        internal fun StockEventSignalType.toUseCaseType(): com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalType {
            // Only the case itself is passed down. tagName stays on the UI side, and UI
            // RevenueNotice, for example, yields use-case RevenueNotice.
            return when (this) {
                StockEventSignalType.BrokerReport -> com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalType.BrokerReport
                StockEventSignalType.ExpertInsight -> com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalType.ExpertInsight
                StockEventSignalType.News -> com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalType.News
                StockEventSignalType.RevenueNotice -> com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalType.RevenueNotice
            }
        }
    }
}
