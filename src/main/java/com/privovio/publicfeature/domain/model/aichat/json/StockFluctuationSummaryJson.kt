/*
 * Gson fills these fields from the stock fluctuation summary payload; every field is nullable, so
 * a payload that omits a key still parses, with that field left null.
 */
package com.privovio.publicfeature.domain.model.aichat.json

import com.google.gson.annotations.SerializedName

/**
 * 個股走勢摘要 JSON。
 */
data class StockFluctuationSummaryJson(
    @SerializedName("title")
    val title: String?,
    @SerializedName("mainParagraph")
    val mainParagraph: String?,
    @SerializedName("sentiment")
    val sentiment: SentimentJson?,
    @SerializedName("lastUpdated")
    val lastUpdated: Long?,
) {
    /**
     * Nested sentiment block: a label plus the list of reasons behind it, and either one may be
     * null.
     */
    data class SentimentJson(
        @SerializedName("label")
        val label: String?,
        @SerializedName("reasons")
        val reasons: List<String>?,
    )
}
