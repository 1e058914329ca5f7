/*
 * Holds one stock price record keyed by a millisecond timestamp. Every price, change and volume
 * field is nullable, so readers must handle missing values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10520463.data

data class Dtno10520463(
    /**
     * date
     */
    val timeInMillis: Long,
    /**
     * 開盤價
     */
    val openPrice: Double?,
    /**
     * 最高價
     */
    val highestPrice: Double?,
    /**
     * 最低價
     */
    val lowestPrice: Double?,
    /**
     * 收盤價
     */
    val closingPrice: Double?,
    /**
     * 漲跌
     */
    val priceChange: Double?,
    /**
     * 漲跌幅度(%)
     */
    val quoteChange: Double?,
    /**
     * 成交股數
     */
    val totalVolume: Long?
)
