/*
 * Holds real-time per-stock volume totals split into bid, ask and neutral volumes, together with
 * the tick price. It is ordered among AdditionalInformation values by serialNumber alone against
 * its own type, and by the base class against other types.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * (當日/當盤)個股交易統計(在 RealTime)
 */
data class StockPriceStatistics(
    /**
     * 資料流水號。
     */
    val serialNumber: Long,

    /**
     * 複合商品代碼。
     */
    val commKey: String,

    /**
     * 買方主動成交量。
     */
    val bidVolume: Long,

    /**
     * 賣方主動成交量。
     */
    val askVolume: Long,

    /**
     * 中立主動成交量。
     */
    val neutralVolume: Long,

    /**
     * 商品價格。
     */
    val tickPrice: Double
) : AdditionalInformation() {
    @Suppress("ReturnCount")
    override fun compareTo(other: AdditionalInformation): Int {
        return when (other) {
            is StockPriceStatistics -> {
                // Ascending by serialNumber: serial 10 against 3 gives 1. Equal serial numbers
                // give 0, whatever the volumes or price.
                when {
                    this.serialNumber > other.serialNumber -> 1
                    this.serialNumber < other.serialNumber -> -1
                    else -> 0
                }
            }

            else -> {
                super.compareTo(other)
            }
        }
    }
}
