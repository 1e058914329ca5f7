/*
 * Holds one stock row: two ids, name, volume, transaction amount and ETF type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno72605141.data

data class Dtno72605141(
    val stockId: String,
    val stockName: String,
    val stockId1: String,
    val volume: Long,
    val transactionAmount: Long,
    val etfType: String
)
