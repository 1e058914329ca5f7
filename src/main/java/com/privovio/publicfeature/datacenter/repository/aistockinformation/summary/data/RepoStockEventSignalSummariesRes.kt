/*
 * Holds the result of getStockEventSignalSummaries; each item carries a signal type, text content,
 * a commKey and an isNew flag.
 */
package com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data

/**
 *  股票事件重大訊號摘要
 *
 * @property items 摘要結果
 */
data class RepoStockEventSignalSummariesRes(
    val items: List<Summary>
) {
    data class Summary(
        val signalType: RepoStockEventSignalType,
        val content: String,
        val commKey: String,
        val isNew: Boolean
    )
}
