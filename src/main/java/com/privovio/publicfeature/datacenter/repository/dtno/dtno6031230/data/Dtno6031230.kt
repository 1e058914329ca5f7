/*
 * Holds one day of values: the date, main-force net buying and its difference, 5-day and 20-day
 * chip concentration, and the closing price.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno6031230.data

import java.util.Calendar

data class Dtno6031230(
    /**
     * 日期
     */
    val date: Calendar,
    /**
     * 主力買賣超
     */
    val mainForceBoughtSold: Int,
    /**
     * 主力買賣超差
     */
    val tradingDifference: Int,
    /**
     * 籌碼集中度(5日)
     */
    val chipConcentrate5Day: Double,
    /**
     * 籌碼集中度(20日)
     */
    val chipConcentrate20Day: Double,
    /**
     * 股價
     */
    val closePrice: Double
)
