/*
 * Immutable row holding one stock's id, name, market-cap difference, close price, change and
 * change rate.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno62179350.data

data class Dtno62179350(
    val stockId: String,
    val stockName: String,
    val marketCapDifference: Double,
    val closePrice: Double,
    val change: Double,
    val changeRate: Double
)
