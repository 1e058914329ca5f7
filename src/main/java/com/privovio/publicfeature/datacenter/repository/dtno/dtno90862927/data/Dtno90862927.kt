/*
 * Holds one commodity deal-price row; every field is nullable, so absent or unparseable values are
 * stored as null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90862927.data

data class Dtno90862927(
    val commodityId: String?,
    val commodityName: String?,
    val date: String?,
    val dealPrice: Double?,
    val dealPriceQuoteChanged: Double?,
    val dealPriceForYesterday: Double?,
    val averageDealPriceInLatestFiveDays: Double?,
    val summary: String?
)
