/*
 * Carries one virtual futures tick price, with the same fields and serialNumber ordering as the
 * other tick-price classes.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class VirtualFuturesTickPrice(
    override val commodityId: String,
    override val index: Int,
    override val serialNumber: Long,
    override val closePrice: Double?,
    override val priceChanged: Double?,
    override val priceQuoteChanged: Double?,
    override val timeInMillis: Long?
) : TickPriceAdditionalInformation() {

    override fun compareTo(other: AdditionalInformation): Int {
        // Equal serialNumbers give 0 regardless of closePrice or timeInMillis, so a sorted set
        // that treats a 0 result as a duplicate would keep only one such tick.
        return if (other is VirtualFuturesTickPrice) {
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
