/*
 * Holds one night-session futures calculation record with nullable price, volume and time values
 * for a commodity. Records of this type are ordered by serial number, and any other kind of record
 * is left to the parent ordering.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation

data class FuturesNightCalculation(
    override val commodityId: String,
    override val index: Int,
    override val serialNumber: Long,
    override val openingPrice: Double?,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    override val closePrice: Double?,
    override val priceChanged: Double?,
    override val priceQuoteChanged: Double?,
    override val averagePrice: Double?,

    val minuteAveragePrice: Double?,

    val volume: Long?,
    val totalVolume: Long?,
    override val totalPrice: Double?,
    override val accumulationTotalPrice: Double?,
    override val timeInMillis: Long?,
    override val amplitude: Double?,
) : CalculationAdditionalInformation() {
    /**
     * Only serialNumber decides the order, so two records with equal serial numbers compare as 0
     * even when their prices differ, although data-class equals would treat them as unequal. For
     * example, serial 5 against serial 3 gives 1.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return when (other) {
            is FuturesNightCalculation -> {
                when {
                    serialNumber > other.serialNumber -> 1
                    serialNumber < other.serialNumber -> -1
                    else -> 0
                }

            }

            else -> super.compareTo(other)
        }
    }

    companion object {
        val keyNamePath = listOf("Commodity", "CommKey")
    }
}
