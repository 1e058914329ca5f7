/*
 * Immutable row of one stock's identity, closing price, quote change and price-limit flag, all
 * nullable.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91394388.data

data class Dtno91394388(
    val stockId: String?,
    val stockName: String?,
    val closePrice: Double?,
    val quoteChange: Double?,
    val priceChangeHitLimit: String?
)
