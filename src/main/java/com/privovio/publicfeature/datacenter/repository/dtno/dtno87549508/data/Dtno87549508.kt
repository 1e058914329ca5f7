package com.privovio.publicfeature.datacenter.repository.dtno.dtno87549508.data

/**
 * 該功能回覆該產業下日級距的價量資料
 * DTNO 87549508
 *
 * @param highestPrice 最高價
 * @param lowestPrice 最低價
 * @param closingPrice 收盤價
 */
data class Dtno87549508(
    val date: String?,
    val openPrice: Double?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val closingPrice: Double?,
    val priceChange: Double?,
    val quoteChange: Double?,
    val totalVolume: Double?
)
