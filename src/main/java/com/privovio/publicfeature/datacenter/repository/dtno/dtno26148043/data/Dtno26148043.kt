/*
 * Holds one stock's profile: identifiers, industry, equity, market value, listing year and place,
 * valuation ratios, and its highest and lowest prices over one and three years.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26148043.data

data class Dtno26148043(
    val stockId: String,
    val stockName: String,
    val industry: String,
    val equity: Double,
    val marketValue: Double,
    val listingYear: Int,
    val listedSpace: String,
    val listingLocation: String,
    val peRatio: Double,
    val priceToNetRatio: Double,
    val highestPriceInYear: Double,
    val lowestPriceInYear: Double,
    val highestPriceInThreeYear: Double,
    val lowestPriceInThreeYear: Double
)
