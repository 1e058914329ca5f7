/*
 * Base for the average-price records, ordering them among themselves by serial number.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice

import com.privovio.domain_additionalinformation.data.AdditionalInformation

abstract class TickAveragePriceAdditionalInformation : AdditionalInformation() {
    abstract val serialNumber: Long
    abstract val commodityId: String
    abstract val index: Int
    abstract val averagePrice: Double?
    abstract val timeInMillis: Long?
    override fun compareTo(other: AdditionalInformation): Int {
        // Mixed subclasses compare by serialNumber alone, e.g. serials 5 and 7 give -1.
        if (other is TickAveragePriceAdditionalInformation) {
            if (this.serialNumber > other.serialNumber) {
                return 1
            } else if (this.serialNumber < other.serialNumber) {
                return -1
            }

            // Equal serials give 0 even when price or time differ.
            return 0
        }

        // Other AdditionalInformation types use the base class ordering.
        return super.compareTo(other)
    }
}
