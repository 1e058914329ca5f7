/*
 * Holds one row of commodity quote data: identifiers, date, close price, price and quote changes,
 * summary.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91195257.data

data class Dtno91195257(
    val commodityId: String?,
    val commodityName: String?,
    val date: String?,
    val closePrice: Double?,
    val priceChange: Double?,
    val quoteChange: Double?,
    val summary: String?
)
