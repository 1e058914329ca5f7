package com.privovio.publicfeature.feature.stockguru.model.response.summary

/**
 * 股價異動原因ui端展開與折疊狀態
 * @property displaySummaries 要顯示的股價異動原因
 */
sealed class StockEventSignalSummaryShowStatus(open val displaySummaries: List<StockEventSignalSummary>) {
    /**
     * 折疊
     */
    data class Folded(override val displaySummaries: List<StockEventSignalSummary>) :
        StockEventSignalSummaryShowStatus(displaySummaries)

    /**
     * 展開
     */
    data class Expanded(override val displaySummaries: List<StockEventSignalSummary>) :
        StockEventSignalSummaryShowStatus(displaySummaries)

    /**
     * 預設
     */
    data class Default(override val displaySummaries: List<StockEventSignalSummary>) :
        StockEventSignalSummaryShowStatus(displaySummaries)
}
