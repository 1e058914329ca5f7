/*
 * Holds one day's open, high, low, close, changes and volume for a Calendar date; every value
 * except the date may be null.
 */
package com.privovio.publicfeature.domain.usecase.stock.data.dayk

import java.util.Calendar

data class StockDayKData(
    val date: Calendar,
    val openPrice: Double?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val closingPrice: Double?,
    val priceChange: Double?,
    val priceQuoteChange: Double?,
    val totalVolume: Double?
)
