/*
 * Carries one commodity's price and time figures, keyed by commodityId, as a data class
 * implementing RepoCalculationRes.Calculation, so equality and copy cover all twelve fields; every
 * field except commodityId is nullable and may be absent.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.indusrialchainindex.calculation.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes

internal data class RepoIndustrialChainIndexCalculation(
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
    override val openingPrice: Double?
): RepoCalculationRes.Calculation
