/*
 * Holds one dated price record for a stock: open, high, low and close prices, the change, and the
 * traded volume.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno22019080.data

import java.util.Calendar

/**
 * The change is held in two forms: priceChange in price units and quoteChange as a percentage.
 */
data class Dtno22019080(
    /**
     * 日期
     */
    val date: Calendar,

    /**
     * 開盤價
     */
    val openPrice: Double,

    /**
     * 最高價
     */
    val highestPrice: Double,

    /**
     * 最低價
     */
    val lowestPrice: Double,

    /**
     * 收盤價
     */
    val closingPrice: Double,

    /**
     * 漲跌
     */
    val priceChange: Double,

    /**
     * 漲跌(%)
     */
    val quoteChange: Double,

    /**
     * 成交量(股)
     */
    val totalVolume: Long
)
