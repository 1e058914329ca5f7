/*
 * Converts the backend stock-fluctuation summary body into a repository record with no null
 * fields. Each missing field is replaced with a default, and the sentiment label is mapped through
 * the sentiment type lookup.
 */
package com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.stockfluctuation

import com.privovio.backend2.aisocial.service.api.stockfluctuation.GetStockFluctuationSummaryResponseBody

/**
 * 股價異常波動-AI摘要 Repository 的類別
 *
 */
data class RepoAiStockFluctuationSummaryRes(
    val title: String,
    val mainParagraph: String,
    val sentimentAnalysis: SentimentAnalysis,
    val lastUpdatedTimeInMillis: Long
) {
    /**
     * Holds the sentiment type together with its reasons. Both are always filled, even when the
     * backend sends no sentiment analysis.
     */
    data class SentimentAnalysis(
        val sentimentType: RepoAiStockFluctuationSentimentType,
        val reasons: List<String>,
    )

    companion object {
        /**
         * 轉成 Repository Data Class
         *
         * @return [RepoAiStockFluctuationSummaryRes]
         */
        @Suppress("DEPRECATION")
        internal fun GetStockFluctuationSummaryResponseBody.toRepoSummary(): RepoAiStockFluctuationSummaryRes {
            return RepoAiStockFluctuationSummaryRes(
                title = title ?: "",
                mainParagraph = mainParagraph ?: "",
                sentimentAnalysis = RepoAiStockFluctuationSummaryRes.SentimentAnalysis(
                    sentimentType = RepoAiStockFluctuationSentimentType.valueOf(sentimentAnalysis?.label),
                    reasons = sentimentAnalysis?.reasons ?: emptyList(),
                ),
                lastUpdatedTimeInMillis = lastUpdatedTimeInMillis ?: 0.toLong()
            )
        }
    }
}
