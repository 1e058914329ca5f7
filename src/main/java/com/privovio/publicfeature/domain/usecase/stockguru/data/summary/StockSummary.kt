/*
 * Converts two repository summary shapes, per-stock summaries and inventory summaries, into one
 * domain StockSummary so callers can handle both the same way. Each converter copies the stock id
 * and takes the summary text as content, with no filtering or validation.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.data.summary

import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.RepoAiStockInventorySummariesRes
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.RepoAiStocksSummariesRes

/**
 * StockGuru stock summary data
 *
 * @property stockId 股號
 * @property content 摘要的資訊
 */
data class StockSummary(
    val stockId: String,
    val content: String,
){
    companion object {
        @JvmSynthetic
        internal fun RepoAiStocksSummariesRes.RepoAiStockSummary.toUseCaseSummary(): StockSummary =
            StockSummary(
                stockId = stockId,
                content = summary
            )

        /**
         * Same mapping as the stock-summary converter above; the two differ only in receiver type.
         */
        @JvmSynthetic
        internal fun RepoAiStockInventorySummariesRes.RepoInventoryStockSummary.toUseCaseSummary(): StockSummary =
            StockSummary(
                stockId = stockId,
                content = summary
            )
    }
}
