package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 選股策略
 * @param stockId [String] 股票代號
 * @param closePrice [Double] 最新價
 * @param timeInMillis [Long] 時間
 * @param priceChanged [Double] 日漲跌
 * @param priceChangedPercentage [Double] 日漲跌%
 * @param realtimeCondition [Int] 即時條件達標
 * @param chipCondition [Int] 籌碼條件達標
 * @param serialNumber [Long] 流水號
 */
data class ChipsKStockPicking(
    /**
     * 股票代碼
     */
    val stockId: String,
    /**
     * 收盤價
     */
    val closePrice: Double,
    /**
     * 時間
     */
    val timeInMillis: Long,
    /**
     * 日漲跌
     */
    val priceChanged: Double,
    /**
     * 日漲跌%
     */
    val priceChangedPercentage: Double,
    /**
     * 即時條件達標
     */
    val realtimeCondition: Int,
    /**
     * 籌碼條件達標
     */
    val chipCondition: Int,
    /**
     * 流水號
     */
    val serialNumber: Long
) : AdditionalInformation() {
    /**
     * Only serialNumber decides the order. Rows with equal serial numbers compare as 0 even when
     * other fields differ, so this ordering disagrees with data-class equals.
     */
    override fun compareTo(other: AdditionalInformation): Int = if (other is ChipsKStockPicking) {
        when {
            // Explicit comparisons avoid subtracting Longs, which could overflow and flip the
            // sign.
            this.serialNumber > other.serialNumber -> 1
            this.serialNumber < other.serialNumber -> -1
            else -> 0
        }
    } else super.compareTo(other)
}
