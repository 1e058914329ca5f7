/*
 * Holds one US stock tick change statistic with a serial number, total amount text and deal time.
 * Records of this type are ordered by serial number, and any other kind falls back to the base
 * ordering.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 美股 TickChangeStatistic
 */
data class UsaCommodityTickChangeStatistic(
    val serialNumber: String,
    val totalAmounts: String,
    val dealTime: Long
) : AdditionalInformation() {
    override operator fun compareTo(other: AdditionalInformation): Int {
        return if (other is UsaCommodityTickChangeStatistic) {
            // Serial numbers are compared as strings, so the order is lexicographic: "10" sorts
            // before "9".
            serialNumber.compareTo(other.serialNumber)
        } else {
            super.compareTo(other)
        }
    }

    companion object {
        const val REQUEST_TYPE = "ChangeRangeStatisticRequest<USAStockCommodity>"
        const val RESPONSE_TYPE = "IEnumerable<TickChangeStatistic>"
        const val TYPE_NAME = "TickChangeStatistic"
    }
}
