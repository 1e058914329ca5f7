package com.privovio.publicfeature.datacenter.repository.dtno.dtno91544343.data

/**
 *
 * @property weekTime 時間
 * @property openPrice 開
 * @property highestPrice 高
 * @property lowestPrice 低
 * @property closingPrice 收
 * @property priceChange 漲跌
 * @property quoteChange 漲跌幅(%)
 * @property totalVolume 成交量
 */
data class Dtno91544343(
    val weekTime: String?,
    val openPrice: Double?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val closingPrice: Double?,
    val priceChange: Double?,
    val quoteChange: Double?,
    val totalVolume: Double?
)
