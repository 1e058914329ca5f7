/*
 * Holds one futures K bar with non-null numeric prices, a Long volume, and a commodity id that the
 * string response row has no field for.
 */
package com.privovio.publicfeature.datacenter.repository.historyfutures.data

data class RepoHistoryFuturesKRes(
    val date: String,
    val commodityId : String,
    val openPrice : Double,
    val highestPrice : Double,
    val lowestPrice: Double,
    val closingPrice : Double,
    val totalVolume: Long,
    val priceChange : Double,
    val quoteChange: Double
)
