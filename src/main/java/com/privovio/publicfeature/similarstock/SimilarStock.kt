package com.privovio.publicfeature.similarstock

/**
 * 類似股: a stock similar to the asked one, its [score], and the similar items of each aspect.
 */
data class SimilarStock(
    val id: String,
    val score: Double,
    val similarities: Map<String, List<String>>
)
