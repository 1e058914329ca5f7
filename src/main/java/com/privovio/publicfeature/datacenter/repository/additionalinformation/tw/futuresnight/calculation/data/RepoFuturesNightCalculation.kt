package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.calculation.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes

/**
 * 期貨夜盤的商品計算資料
 */
data class RepoFuturesNightCalculation(
    override val accumulationTotalPrice: Double?,
    override val totalPrice: Double?,
    override val timeInMillis: Long?,
    override val priceQuoteChanged: Double?,
    override val priceChanged: Double?,
    override val closePrice: Double?,
    override val commodityId: String,
    override val averagePrice: Double?,
    override val amplitude: Double?,
    override val lowestPrice: Double?,
    override val highestPrice: Double?,
    override val openingPrice: Double?,
    val volume: Long?,
    val totalVolume: Long?,
) : RepoCalculationRes.Calculation
