/*
 * Carries one international index tick price, using the fields of the shared tick-price base, and
 * orders ticks by serialNumber alone.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class InternationalIndexTickPrice(
    override val commodityId: String,
    override val index: Int,
    override val serialNumber: Long,
    override val closePrice: Double?,
    override val priceChanged: Double?,
    override val priceQuoteChanged: Double?,
    override val timeInMillis: Long?
) : TickPriceAdditionalInformation() {
    override fun compareTo(other: AdditionalInformation): Int {
        return if (other is InternationalIndexTickPrice) {
            return when {
                serialNumber > other.serialNumber -> 1
                serialNumber < other.serialNumber -> -1
                else -> 0
            }
        } else {
            // Other objects go to the base comparison, which still compares serialNumber when
            // other is any tick-price subtype, so mixing subtypes sorts the same way.
            super.compareTo(other)
        }
    }

    companion object {
        val KEY_NAME_PATH = listOf("Commodity", "CommKey")
    }
}
