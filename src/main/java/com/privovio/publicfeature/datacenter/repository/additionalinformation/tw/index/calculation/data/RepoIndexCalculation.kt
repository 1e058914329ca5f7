/*
 * Holds one index calculation entry of a RepoCalculationRes, adding quantity and estimate fields
 * on top of the shared Calculation members.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.calculation.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes

/**
 * commodityId is the only non-null field, so an entry always names its commodity even when every
 * price is missing; the last six fields are reachable only through this type.
 */
data class RepoIndexCalculation(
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
    val floorQuantity: Int?,
    val ceilQuantity: Int?,
    val downQuantity: Int?,
    val upQuantity: Int?,
    val estimatedRatio: Double?,
    val estimatedValue: Double?
) : RepoCalculationRes.Calculation
