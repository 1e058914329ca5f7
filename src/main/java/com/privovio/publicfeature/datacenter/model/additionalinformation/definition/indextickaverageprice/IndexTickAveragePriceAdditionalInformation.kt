/*
 * Base for index tick average price records, which declares their shared fields and orders them
 * among additional information by serial number alone.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/*
for IndexCommodity

回來的是目前大盤資訊
 */
abstract class IndexTickAveragePriceAdditionalInformation: AdditionalInformation() {
    abstract val commodityId: String
    abstract val index: Int
    abstract val serialNumber: Long
    abstract val timeInMillis: Long?
    abstract val averagePrice: Double?

    override fun compareTo(other: AdditionalInformation): Int {
        // The serial-number ordering applies only when both sides are of this type; any other
        // pairing falls back to the base class ordering.
        return if (other is IndexTickAveragePriceAdditionalInformation) {
            when {
                serialNumber > other.serialNumber -> {
                    1 //caller在比較之後的餵進去的時間比較小，caller的時間較大
                }
                serialNumber < other.serialNumber -> {
                    -1
                }
                else -> {
                    // Equal serial numbers give 0 even when the other fields differ, so sorting by
                    // this comparison treats such records as tied.
                    0
                }
            }
        } else {
            super.compareTo(other)
        }
    }
}
