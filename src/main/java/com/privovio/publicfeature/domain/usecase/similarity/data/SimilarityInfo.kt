/*
 * Immutable holder of one commodity's similarity score for a year, plus optional display fields.
 */
package com.privovio.publicfeature.domain.usecase.similarity.data

data class SimilarityInfo(
    val year: String,
    val commodityId: String,
    val commodityName: String,
    val similarity: Double?,
    val commodityIdDisplayed: String = "",
    val recommendation: String = ""
)
