/*
 * Holds one record of price figures for a commodity, along with quantity counts and weekly and
 * monthly change ranges. It implements RepoCalculationRes.Calculation by overriding that
 * interface's price, total, timestamp and commodityId members, so it can be passed wherever a
 * Calculation is expected.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.calculation.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes

/**
 * Only commodityId is non-null, so readers must handle absence of every other value. Being a data
 * class, equality, hashCode and copy cover all constructor fields, not just the overridden ones.
 */
data class RepoStrategyStyleIndexCalculation(
    val floorQty: Int?,
    val ceilQty: Int?,
    val refQty: Int?,
    val downQty: Int?,
    val upQty: Int?,
    val allQty: Int?,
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
    val accumulationTotalVolume: Long?,
    val volume: Long?,
    val weekChangeRangeThreeWeeksAgo: Double?,
    val weekChangeRangeTwoWeeksAgo: Double?,
    val weekChangeRangeOneWeekAgo: Double?,
    val weekChangeRange: Double?,
    val changeRangeLastFourWeek: Double?,
    val changeRangeLastSixMonths: Double?,
    val changeRangeLastThreeMonths: Double?,
    val changeRangeLastMonth: Double?,
    val changeRangeLastWeek: Double?
) : RepoCalculationRes.Calculation
