/*
 * Holds one real-time stock quote as an immutable value: limit prices, session times, open, high,
 * low and traded price, change figures, volumes, and estimated volume and ratio.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation.data

/**
 * Every field is nullable and defaults to null, so a partial quote can be built with named
 * arguments and completed later through copy().
 */
data class StockRealtimeData(
    // 漲停價
    val limitUp: Double? = null,
    // 跌停價
    val limitDown: Double? = null,
    val marketOpenTime: Long? = null,
    val marketCloseTime: Long? = null,
    // 開盤
    val openPrice: Double? = null,
    // 最高
    val highestPrice: Double? = null,
    // 最低
    val lowestPrice: Double? = null,
    // 成交價
    val closePrice: Double? = null,
    // 漲跌價
    val priceChanged: Double? = null,
    // 漲跌幅
    val priceQuoteChanged: Double? = null,
    // 成交量
    val dealAmount: Long? = null,
    // 總量
    val totalVolume: Long? = null,
    val marketTimeInMillis: Long? = null,
    // 試算量
    val estimateVolume: Double? = null,
    // 試算比
    val estimateRatio: Double? = null,
)
