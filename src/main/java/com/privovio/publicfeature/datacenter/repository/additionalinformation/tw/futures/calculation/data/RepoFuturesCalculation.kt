/*
 * Carries one futures calculation as the repository hands it out, implementing
 * RepoCalculationRes.Calculation and adding two volume fields of its own.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.calculation.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes

/**
 * commodityId is the only non-null field. FuturesCalculationRepositoryImpl fills it from the map
 * key, and every other field may be null.
 */
internal data class RepoFuturesCalculation(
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
    val totalVolume: Long?
) : RepoCalculationRes.Calculation
