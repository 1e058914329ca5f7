/*
 * Holds one immutable tick price record for a commodity and defines how it orders against other
 * additional information. Against another FuturesNightTickPrice, the order is decided only by
 * serialNumber. Against any other type, it uses the parent class's ordering.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class FuturesNightTickPrice(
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
         * This fixed two-name path sits on the companion, so the class shares one list instead of
         * each record holding its own.
         */
        val KEY_NAME_PATH = listOf("Commodity", "CommKey")
    }

    override fun compareTo(other: AdditionalInformation): Int {
        return if (other is FuturesNightTickPrice) {
            // Only serialNumber counts here. Serials 7 and 5 give 1, and equal serials give 0 even
            // when the prices differ.
            when {
                serialNumber > other.serialNumber -> 1
                serialNumber < other.serialNumber -> -1
                else -> 0
            }
        } else {
            // Any other type is handed to the inherited comparison.
            super.compareTo(other)
        }
    }
}
