/*
 * Holds one dated price record for a commodity: open, high, low and close prices, total volume,
 * traded amount in thousands, and the price change and change rate.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5335.data

import java.util.Calendar

/**
 * Every field is nullable, so a record can be built even when some values are missing; readers
 * must check each field for null.
 */
data class Dtno5335(
    /**
     * 時間
     */
    val date: Calendar?,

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
     * 總量
     */
    val totalVolume: Long?,

    /**
     * 交易金額 (千元)
     */
    val totalPriceInThousand: Long?,

    /**
     * 上漲下跌
     */
    val priceChange: Double?,

    /**
     * 漲跌幅
     */
    val quoteChange: Double?
)
