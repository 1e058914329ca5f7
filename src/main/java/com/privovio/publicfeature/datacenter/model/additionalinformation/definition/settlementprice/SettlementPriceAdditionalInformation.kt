/*
 * Settlement price records share a serial number, a commodity ID and a nullable reference price,
 * and are ordered among themselves by serial number alone; any other AdditionalInformation falls
 * back to the base ordering.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 結算價。
 */
abstract class SettlementPriceAdditionalInformation : AdditionalInformation() {

    /**
     * 唯一標識碼。
     */
    abstract val serialNumber: Long

    /**
     * 產品ID。
     */
    abstract val commodityId: String

    /**
     * 結算參考價。
     */
    abstract val referencePrice: Double?

    override fun compareTo(other: AdditionalInformation): Int {
        return if (other is SettlementPriceAdditionalInformation) {
            when {
                // Explicit comparisons keep the result at -1, 0 or 1 without overflow, so serial 5
                // against 3 gives 1, and equal serials give 0 whatever the price.
                serialNumber > other.serialNumber -> 1
                serialNumber < other.serialNumber -> -1
                else -> 0
            }
        } else {
            super.compareTo(other)
        }
    }
}
