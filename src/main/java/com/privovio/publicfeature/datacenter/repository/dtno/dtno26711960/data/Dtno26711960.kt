/*
 * A plain data holder for one stock quote row: identifiers, category, closing price, and its
 * absolute and percentage change.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26711960.data

data class Dtno26711960(
    val stockId: String,
    val stockName: String,
    val category: String,
    val closePrice: Double,
    val priceChanged: Double,
    val priceChangedPercent: Double,
    val englishAbbreviations: String
)
