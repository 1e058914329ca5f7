/*
 * Holds one virtual-futures calculation snapshot as an immutable value that implements
 * RepoCalculationRes.Calculation. It carries the shared price fields as overrides and adds two
 * volume fields of its own. Every field except commodityId may be null.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.calculation.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes

/**
 * As a data class it gets field-based equality and copy. The volume and totalVolume fields sit
 * outside the Calculation contract, so code that holds only that interface cannot read them.
 */
data class RepoVirtualFuturesCalculation(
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
    /**
     * Current volume.
     */
    val volume: Long?,
    /**
     * Accumulation of total current volume.
     */
    val totalVolume: Long?
) :
    RepoCalculationRes.Calculation
