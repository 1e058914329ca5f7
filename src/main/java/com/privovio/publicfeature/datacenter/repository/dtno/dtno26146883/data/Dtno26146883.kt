package com.privovio.publicfeature.datacenter.repository.dtno.dtno26146883.data

import java.util.Calendar

/**
 * @param date Date
 * @param priceChange 股價變動
 * @param quoteChange 報價變動
 * @param totalVolume 總量
 */
data class Dtno26146883(
    val date: Calendar,
    val openPrice: Double,
    val highestPrice: Double,
    val lowestPrice: Double,
    val closingPrice: Double,
    val priceChange: Double,
    val quoteChange: Double,
    val totalVolume: Double
)
