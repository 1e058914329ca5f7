/*
 * Holds one dated price row; open, high, low, close and change values may each be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65409839.data

data class Dtno65409839(
    val date: String,
    val openPrice: Double?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val closePrice: Double?,
    val priceChanged: Double?,
    val priceQuoteChanged: Double?,
)
