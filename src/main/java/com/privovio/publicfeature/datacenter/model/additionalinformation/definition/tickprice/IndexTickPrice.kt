/*
 * Holds one immutable tick price record for an index commodity and orders it among additional
 * information. Two IndexTickPrice records compare only by serialNumber. Any other type falls back
 * to the parent class's comparison.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class IndexTickPrice(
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
         * This fixed two-name path sits on the companion and is shared by the class, not copied
         * per record.
         */
        val KEY_NAME_PATH = listOf("Commodity", "CommKey")
    }

    override fun compareTo(other: AdditionalInformation): Int {
        return if (other is IndexTickPrice) {
            // Only serialNumber decides here. For example, 12 against 12 gives 0 even if
            // closePrice differs.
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
