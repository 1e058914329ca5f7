/*
 * Holds one stock row as plain strings: identity, closing price, its change and percentage, and
 * date.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno13316494.data

data class Dtno13316494(
    val stockId: String,
    val stockName: String,
    val closePrice: String,
    val priceChanged: String,
    val priceChangedPercentage: String,
    val date: String
)
