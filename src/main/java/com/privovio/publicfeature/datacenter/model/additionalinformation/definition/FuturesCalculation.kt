package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation

/**
 * 期貨
 * @property commodityId String 商品代碼
 * @property index Int 索引
 * @property serialNumber Long 序號
 * @property openingPrice Double? 開盤價
 * @property highestPrice Double? 最高價
 * @property lowestPrice Double? 最低價
 * @property closePrice Double? 收盤價
 * @property priceChanged Double? 漲跌
 * @property priceQuoteChanged Double? 漲跌 %
 * @property averagePrice Double? 均價
 * @property minuteAveragePrice Double? 此分鐘內的均價
 * @property volume Long? 成交量
 * @property totalVolume Long? 總成交量
 * @property totalPrice Double? 總金額
 * @property accumulationTotalPrice Double? 累積金額
 * @property timeInMillis Long? 毫秒時間戳記
 * @property amplitude Double? 振幅
 */
data class FuturesCalculation(
    override val commodityId: String,
    override val index: Int,
    override val serialNumber: Long,
    override val openingPrice: Double?,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    override val closePrice: Double?,
    override val priceChanged: Double?,
    override val priceQuoteChanged: Double?,
    override val averagePrice: Double?,
    val minuteAveragePrice: Double?,
    val volume: Long?,
    val totalVolume: Long?,
    override val totalPrice: Double?,
    override val accumulationTotalPrice: Double?,
    override val timeInMillis: Long?,
    override val amplitude: Double?
) : CalculationAdditionalInformation() {

    /**
     * Futures entries are ordered by serialNumber alone, so two entries with the same serial
     * number compare as 0 even when their prices differ, unlike the data-class equals.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return if (other is FuturesCalculation) {
            when {
                // Comparing rather than subtracting keeps the result within -1..1 and avoids
                // overflow when narrowing the Long difference to Int.
                serialNumber > other.serialNumber -> 1
                serialNumber < other.serialNumber -> -1
                else -> 0
            }
        } else {
            // Any other AdditionalInformation type falls back to the base ordering.
            super.compareTo(other)
        }
    }

    companion object {
        val keyNamePath: List<String> = listOf("Commodity", "CommKey")
    }
}
