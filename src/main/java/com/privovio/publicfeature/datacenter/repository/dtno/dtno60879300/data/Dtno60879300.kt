/*
 * Holds one stock's total market cap, price change, change rate and closing price.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno60879300.data

data class Dtno60879300(
    val stockId: String,
    val stockName: String,
    val totalMarketCap: Double,
    val change: Double,
    val changeRate: Double,
    val closePrice: Double
)
