package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 零股估價
 *
 * @property serialNumber 序號
 * @property commKey 商品代號
 * @property bidVolume 委賣均張
 * @property askVolume 委買均張
 * @property neutralVolume 中間均張
 * @property tickPrice 跳動萬元
 */
data class SporadicStockPriceStatistics(
    val serialNumber: Long,
    val commKey: String,
    val bidVolume: Long,
    val askVolume: Long,
    val neutralVolume: Long,
    val tickPrice: Double
): AdditionalInformation() {
    /**
     * Only serialNumber orders two statistics; equal serials compare as 0 whatever the volumes or
     * price.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return if (other is SporadicStockPriceStatistics) {
            // Explicit comparisons avoid narrowing a Long difference to Int; 3_000_000_000 minus 0
            // would overflow.
            if (serialNumber > other.serialNumber) 1
            else if (serialNumber < other.serialNumber) -1
            else 0
        } else super.compareTo(other)
    }
}
