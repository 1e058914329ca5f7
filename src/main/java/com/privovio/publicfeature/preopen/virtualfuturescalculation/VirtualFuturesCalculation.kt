/*
 * Non-null snapshot of one commodity's virtual futures calculation, zero-filled where upstream
 * values were missing.
 */
package com.privovio.publicfeature.preopen.virtualfuturescalculation

data class VirtualFuturesCalculation(
    val commodityId: String,
    val index: Int,
    val closePrice: Double,
    val priceChanged: Double,
    val quoteChanged: Double,
    val volume: Long,
    val totalVolume: Long,
    val timeMillis: Long
)
