/*
 * Holds one similar-stock result as an AdditionalInformation entry: a stock ID, a similarity score
 * and the reasons kept as unparsed JSON text.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.similarstock

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 相似股票
 *
 * @param stockId 股票ID。
 * @param score 相似度分數。
 * @param similarities 相似原因Json。
 */
data class SimilarStock(
    val stockId: String,
    val score: Double,
    val similarities: String
) : AdditionalInformation() {
    /**
     * Fixed type-name strings for the request, the response and this record.
     */
    companion object {
        const val REQUEST_TYPE = "SimilarStockRequest"
        const val RESPONSE_TYPE = "IEnumerable<SimilarStock>"
        const val TYPE_NAME = "SimilarStock"
    }
}
