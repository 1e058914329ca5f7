/*
 * Holds the result of getAiStockSummaries, pairing each stock ID with its summary text.
 */
package com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data

/**
 * 多檔股票摘要回應
 *
 * @property summaries 股票摘要
 */
data class RepoAiStocksSummariesRes(
    val summaries: List<RepoAiStockSummary>
) {
    data class RepoAiStockSummary(val stockId: String, val summary: String)
}
