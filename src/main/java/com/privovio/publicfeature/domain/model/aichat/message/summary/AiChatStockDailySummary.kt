/*
 * Turns an inventory stock summary JSON record into a daily summary model with non-null fields,
 * dropping any record that has no stock ID.
 */
package com.privovio.publicfeature.domain.model.aichat.message.summary

import com.privovio.publicfeature.domain.model.aichat.json.InventoryStockSummaryJson

/**
 * 個股每日摘要。
 *
 * @property stockId 商品ID
 * @property stockName 股票名稱
 * @property summary 當日摘要
 */
data class AiChatStockDailySummary(
    val stockId: String,
    val stockName: String,
    val summary: String,
) {
    /**
     * Being internal, this companion keeps the mapper within the module.
     */
    internal companion object {
        internal fun InventoryStockSummaryJson.toUseCaseDailySummary(): AiChatStockDailySummary? {
            // Only a missing stockId discards the record. A missing name or summary becomes an
            // empty string, so {stockId:"A1", summary:null} yields summary "".
            val id = stockId ?: return null
            return AiChatStockDailySummary(
                stockId = id,
                stockName = stockName.orEmpty(),
                summary = summary.orEmpty(),
            )
        }
    }
}
