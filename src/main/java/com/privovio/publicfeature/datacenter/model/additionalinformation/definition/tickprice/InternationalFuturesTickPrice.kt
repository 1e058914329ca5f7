/*
 * Carries one international futures tick price and orders ticks by serialNumber, the generation
 * order, so a newer tick compares greater.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class InternationalFuturesTickPrice(
    override val commodityId: String,
    override val index: Int,
    override val serialNumber: Long,
    override val closePrice: Double?,
    override val priceChanged: Double?,
    override val priceQuoteChanged: Double?,
    override val timeInMillis: Long?
) : TickPriceAdditionalInformation() {

    override fun compareTo(other: AdditionalInformation): Int {
        // Only serialNumber decides, e.g. 7 vs 4 gives 1; prices are ignored, so two ticks can
        // compare 0 yet be unequal as data objects.
        return if (other is InternationalFuturesTickPrice) {
            return when {
                serialNumber > other.serialNumber -> 1
                serialNumber < other.serialNumber -> -1
                else -> 0
            }
        } else {
            super.compareTo(other)
        }
    }

    companion object {
        val KEY_NAME_PATH = listOf("Commodity", "CommKey")
    }
}
