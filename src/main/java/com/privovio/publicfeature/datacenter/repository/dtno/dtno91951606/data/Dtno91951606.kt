package com.privovio.publicfeature.datacenter.repository.dtno.dtno91951606.data

/**
 * Every field is nullable, so callers must handle a missing value for each column rather than
 * assume zero.
 */
data class Dtno91951606(
    /**
     * Date
     * 日期
     */
    val date: String?,

    /**
     * Open Price
     * 開盤價
     */
    val openingPrice: Double?,

    /**
     * Highest Price
     * 最高價
     */
    val highestPrice: Double?,

    /**
     * Lowest Price
     * 最低價
     */
    val lowestPrice: Double?,

    /**
     * Closing Price
     * 收盤價
     */
    val closingPrice: Double?,

    /**
     * Price Change
     * 漲跌
     */
    val priceChange: Double?,

    /**
     * Price Change %
     * 漲幅
     */
    val priceChangePercentage: Double?,

    /**
     * Turnover (100M Shares)
     * 成交量(億股)
     */
    val tradingVolumeBillion: Double?,
)
