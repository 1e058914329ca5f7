/*
 * Holds the result of getAiInventoryStockSummaries, pairing each stock ID with its summary text.
 */
package com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data

/**
 * 庫存一鍵摘要
 *
 * @property summaries 摘要
 */
data class RepoAiStockInventorySummariesRes(
    val summaries: List<RepoInventoryStockSummary>
) {
    data class RepoInventoryStockSummary(val stockId: String, val summary: String)
}
