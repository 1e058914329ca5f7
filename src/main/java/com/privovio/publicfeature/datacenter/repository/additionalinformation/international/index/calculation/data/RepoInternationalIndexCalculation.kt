/*
 * Response model for one international index entry; it fills the shared
 * RepoCalculationRes.Calculation fields.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.calculation.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes

/**
 * index, dealAmount and totalVolume are not part of the shared interface; the repository fills
 * totalVolume from totalAmount.
 */
data class RepoInternationalIndexCalculation(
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
    val dealAmount: Long?,
    val totalVolume: Long?
) : RepoCalculationRes.Calculation
