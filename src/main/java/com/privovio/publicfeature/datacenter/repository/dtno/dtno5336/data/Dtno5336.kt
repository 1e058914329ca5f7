/*
 * Holds one dated price record with open, high, low and closing prices, traded volume, turnover
 * and price change.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5336.data

import java.util.Calendar

/**
 * Every field is nullable, so consumers must handle each missing value.
 */
data class Dtno5336(
    val date: Calendar?,
    val openPrice: Double?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val closingPrice: Double?,

    /**
     * 成交股數
     */
    val totalVolume: Long?,

    /**
     * 成交金額(千元)
     */
    val totalPriceInThousand: Long?,

    /**
     * 漲跌價差
     */
    val priceChange: Double?,

    /**
     * 漲跌報酬
     */
    val quoteChange: Double?
)
