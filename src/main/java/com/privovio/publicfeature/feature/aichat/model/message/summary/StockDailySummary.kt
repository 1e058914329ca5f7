/*
 * Holds a UI-layer copy of one stock's daily summary text, built from the domain summary by the
 * companion's toUiModel.
 */
package com.privovio.publicfeature.feature.aichat.model.message.summary

import com.privovio.publicfeature.domain.model.aichat.message.summary.AiChatStockDailySummary

data class StockDailySummary(
    val stockId: String,
    val stockName: String,
    val summary: String,
    val hasClick: Boolean = false
) {
    companion object {
        internal fun AiChatStockDailySummary.toUiModel() = StockDailySummary(
            stockId = stockId,
            stockName = stockName,
            summary = summary
        )
    }
}
