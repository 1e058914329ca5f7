/*
 * An immutable data class that carries one calculation record for a commodity, filling the shared
 * RepoCalculationRes.Calculation properties and adding volume, bid and ask figures.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.calculation.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes

/**
 * Only commodityId is non-null, so callers must handle any other field being absent; the extra
 * fields beyond the interface are visible only through this concrete type, and being a data class
 * gives value-based equality and copy().
 */
data class RepoEmergingStockCalculation(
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
    val bidPrice: Double?,
    val askPrice: Double?,
    val majorVolume: Long?,
    val majorTotalVolume: Long?,
    val majorBuyVolume: Long?,
    val majorSellVolume: Long?,
    val retailTotalVolume: Long?,
    val retailBuyVolume: Long?,
    val retailSellVolume: Long?,
    val retailVolume: Long?,
    val bidVolume: Long?,
    val askVolume: Long?,
    val neutralVolume: Long?
) : RepoCalculationRes.Calculation
