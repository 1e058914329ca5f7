package com.privovio.publicfeature.index.averageprice

/**
 * An index's average price at a time; a missing value arrives as 0.
 */
data class IndexAveragePrice(
    val commodityId: String,
    val averagePrice: Double,
    val timeInMillis: Long
)
