/*
 * Holds one day's trading record as an immutable value. Every field is nullable, so a missing
 * date, price or volume stays null instead of taking a default.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno816511.data

import java.util.Calendar

/**
 * Two records compare equal when all nine fields match, and copy() can replace single fields.
 */
data class Dtno816511(
    /**
     * 日期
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
     * 總成交量
     */
    val totalVolume: Long?,

    /**
     * 參考價
     */
    val referencePrice: Double?,

    /**
     * 價格變化量
     */
    val priceChange: Double?,

    /**
     * 報價單位變化量
     */
    val priceQuoteChange: Double?,
)
