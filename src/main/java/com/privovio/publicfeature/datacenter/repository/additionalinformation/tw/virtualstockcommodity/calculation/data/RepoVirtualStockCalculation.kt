package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualstockcommodity.calculation.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes

/**
 *
 * @property dealAmount 成交張數
 * @property totalVolume 總成交量
 * @property transactionType 交易方式
 */
data class RepoVirtualStockCalculation(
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
    val transactionType: Byte?,
) : RepoCalculationRes.Calculation
