/*
 * Pairs one feature category with its list of text entries.
 */
package com.privovio.publicfeature.domain.usecase.similarstock.data

data class SimilarStockSimilarity(
    val feature: SimilarStockFeature,
    val content: List<String>
)
