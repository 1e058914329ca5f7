/*
 * Holds one row of commodity price data, with nullable ids, date and price figures, and a non-null
 * continent grouping.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91718760.data

import com.privovio.publicfeature.datacenter.repository.dtno.dtno91718689.data.RepoContinentsType

data class Dtno91718760(
    val commodityId: String?,
    val commodityName: String?,
    val date: String?,
    val closePrice: Double?,
    val priceChange: Double?,
    val quoteChange: Double?,
    val continents: RepoContinentsType
)
