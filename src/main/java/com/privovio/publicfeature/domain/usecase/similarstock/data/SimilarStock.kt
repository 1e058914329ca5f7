/*
 * One similar-stock result: an id, a Double score, and grouped similarity details.
 */
package com.privovio.publicfeature.domain.usecase.similarstock.data

data class SimilarStock(
    val stockId: String,
    val score: Double,
    // 特徵
    val similarities: List<SimilarStockSimilarity>
)
