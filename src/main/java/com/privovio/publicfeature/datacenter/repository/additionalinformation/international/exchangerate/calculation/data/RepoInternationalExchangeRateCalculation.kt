package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.calculation.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes

/**
 * 匯率對外格式
 */
data class RepoInternationalExchangeRateCalculation(
    val index: Int,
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
    val internationalCommodityId: String?,
    val dealAmount: Long?,
    val totalVolume: Long?
) : RepoCalculationRes.Calculation
