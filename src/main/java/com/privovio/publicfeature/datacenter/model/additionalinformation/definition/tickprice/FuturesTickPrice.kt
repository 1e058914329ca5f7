/*
 * Holds one immutable tick price record for a futures commodity and orders it among additional
 * information. Two FuturesTickPrice records compare only by serialNumber. Any other type falls
 * back to the parent class's comparison.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class FuturesTickPrice(
    override val commodityId: String,
    override val index: Int,
    override val serialNumber: Long,
    override val closePrice: Double?,
    override val priceChanged: Double?,
    override val priceQuoteChanged: Double?,
    override val timeInMillis: Long?
): TickPriceAdditionalInformation() {


    companion object {
        /**
         * This two-name path lives on the companion, so the class holds one shared list instead of
         * one per record.
         */
        val KEY_NAME_PATH = listOf("Commodity", "CommKey")
    }
    override fun compareTo(other: AdditionalInformation): Int {
        return if (other is FuturesTickPrice) {
            // A serial of 3 against 9 gives -1. Prices and times are ignored, so equal serials
            // give 0.
            when {
                serialNumber > other.serialNumber -> 1
                serialNumber < other.serialNumber -> -1
                else -> 0
            }
        } else {
            // Any other type goes to the inherited ordering.
            super.compareTo(other)
        }
    }
}
