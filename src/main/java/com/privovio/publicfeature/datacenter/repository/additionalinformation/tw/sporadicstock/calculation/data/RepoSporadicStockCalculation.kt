/*
 * Holds one commodity's price and volume calculation as an immutable value, filling the twelve
 * properties of the Calculation contract and adding eight bid, ask, volume and transaction-type
 * fields of its own.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.calculation.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes

/**
 * Only commodityId is non-null, so callers must handle every other field being absent; as a data
 * class, equals, hashCode and copy cover all twenty constructor fields.
 */
data class RepoSporadicStockCalculation(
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
    val bidVolume: Long?,
    val askVolume: Long?,
    val neutralVolume: Long?
) : RepoCalculationRes.Calculation
