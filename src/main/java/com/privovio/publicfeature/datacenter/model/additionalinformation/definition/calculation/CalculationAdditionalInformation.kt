/*
 * Defines the common shape of a calculated price record, with an index, a serial number, a
 * commodity id and nullable price and time figures that subclasses supply. Records are ordered by
 * serial number alone.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation

import com.privovio.domain_additionalinformation.data.AdditionalInformation

abstract class CalculationAdditionalInformation : AdditionalInformation() {

    abstract val index: Int

    abstract val serialNumber: Long

    abstract val commodityId: String

    abstract val closePrice: Double?

    abstract val accumulationTotalPrice: Double?

    abstract val averagePrice: Double?

    abstract val timeInMillis: Long?

    abstract val amplitude: Double?

    abstract val priceQuoteChanged: Double?

    abstract val priceChanged: Double?

    abstract val openingPrice: Double?

    abstract val highestPrice: Double?

    abstract val lowestPrice: Double?

    abstract val totalPrice: Double?

    override fun compareTo(other: AdditionalInformation): Int {
        // Between two calculation records, only serialNumber decides the order, so 5 against 9
        // gives -1, and equal serial numbers give 0 even if the prices differ.
        return if (other is CalculationAdditionalInformation) {
            when {
                this.serialNumber > other.serialNumber -> 1
                this.serialNumber < other.serialNumber -> -1
                else -> 0
            }
        } else {
            // Any other kind of AdditionalInformation uses the parent's ordering instead.
            super.compareTo(other)
        }
    }
}
