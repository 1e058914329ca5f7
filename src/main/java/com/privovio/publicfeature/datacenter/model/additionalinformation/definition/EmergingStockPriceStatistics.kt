package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 興櫃個股當日成交統計
 *
 * @property serialNumber [Long]
 * @property commKey [String] 股票代碼
 * @property bidVolume [Long] 委買
 * @property askVolume [Long] 委賣
 * @property neutralVolume [Long] 成交(中性盤)
 * @property tickPrice [Double] 成交價
 */
data class EmergingStockPriceStatistics(
    val serialNumber: Long,
    val commKey: String,
    val bidVolume: Long,
    val askVolume: Long,
    val neutralVolume: Long,
    val tickPrice: Double
) : AdditionalInformation() {
    /**
     * Orders by serialNumber alone. The volumes and tickPrice are ignored, so equal serials
     * compare as 0.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return if (other is EmergingStockPriceStatistics) {
            when {
                // Explicit comparisons keep the result within -1..1 and avoid the overflow that
                // subtracting Longs could cause.
                serialNumber > other.serialNumber -> 1
                serialNumber < other.serialNumber -> -1
                else -> 0
            }
        } else super.compareTo(other)
    }
}
