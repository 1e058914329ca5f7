package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.calculation.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes

/**
 * 概念股計算轉給下游時的轉換
 */
data class RepoConceptStockCalculation(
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
    val dealAmount: Long?,
    val totalVolume: Long?,
) : RepoCalculationRes.Calculation
