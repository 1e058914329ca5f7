/*
 * Turns a sentiment label string into the bull, bear or neutral type, with Unknown as the fallback
 * for every other input.
 */
package com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.stockfluctuation

/**
 * 股價異常波動-AI多空分析 Sentiment 的數據類別
 *
 */
sealed class RepoAiStockFluctuationSentimentType(val value: String) {
    data object Bull : RepoAiStockFluctuationSentimentType("偏多")
    data object Bear : RepoAiStockFluctuationSentimentType("偏空")
    data object Neutral : RepoAiStockFluctuationSentimentType("中立")
    data object Unknown : RepoAiStockFluctuationSentimentType("")

    companion object {
        // 取得所有 RepoAiStockFluctuationSentimentType
        private fun getAll(): List<RepoAiStockFluctuationSentimentType> {
            // Unknown is left out of this lookup, so it is returned only through the fallback in
            // valueOf.
            return listOf(Bull, Bear, Neutral)
        }

        /**
         * 轉成 Repository 層的 Type
         *
         * @param value code
         * @return 若無對應則回傳 [Unknown]
         */
        internal fun valueOf(value: String?): RepoAiStockFluctuationSentimentType {
            val type = getAll().firstOrNull { it.value == value }
            // A null or unmatched label gives Unknown, so callers never receive null.
            return type ?: Unknown
        }
    }
}
