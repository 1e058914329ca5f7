/*
 * Holds one stock row with holding shares, market values, holder count, weight ratio, notes and
 * five-day change; only stockId is non-null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno122711374.data

data class Dtno122711374(
    val stockId: String,
    val stockName: String?,
    val date: String?,
    val holdingShares: Double?,
    val holdingMarketValue: Double?,
    val holdingCount: Int?,
    val stockWeightRatio: Double?,
    val stockTotalMarketValue: Double?,
    val dispositionStockNote: String?,
    val attentionStockNote: String?,
    val recentFiveDayChangeRatio: Double?
)
