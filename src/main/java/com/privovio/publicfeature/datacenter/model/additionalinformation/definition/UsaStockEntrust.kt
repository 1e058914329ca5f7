/*
 * Holds one US stock entrust for targetId; only serialNumber and targetId are required, and every
 * other field defaults to null.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class UsaStockEntrust(
    val serialNumber: Long,
    val targetId: String,
    val entrustSellPrice: Double? = null,
    val entrustSellVolume: Long? = null,
    val entrustBuyPrice: Double? = null,
    val entrustBuyVolume: Long? = null,
    val entrustTime: Long? = null,
    val internationalKey: String? = null,
    val countryCode: Int? = null,
) : AdditionalInformation() {

    /**
     * Entrusts sort by serialNumber ascending, e.g. 3 before 7; a comparison with any other
     * subtype falls back to the base class.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return when (other) {
            is UsaStockEntrust -> serialNumber.compareTo(other.serialNumber)
            else -> super.compareTo(other)
        }
    }

    companion object {
        const val TYPE_NAME = "USAStockEntrust"

        val KEY_NAME_PATH = listOf("Commodity", "CommKey")
    }
}
