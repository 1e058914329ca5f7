package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.Signal

/**
 * 主力火牆資訊
 *
 * @property commKey 商品代碼
 * @property serialNumber 資訊通道中的流水號
 * @property isMatch 買賣是否吻合
 * @property matchCount 吻合的秒數
 * @property timeMillis 訊號當下時間
 * @property close 主力火牆的收盤價
 * @property open 主力火牆的開盤價
 * @property high 主力火牆的最高價
 * @property low 主力火牆的最低價
 * @property priceChanged 主力火牆的[close]-[open]
 * @property quoteChanged 主力火牆的[priceChanged]/[open]
 * @property priceLimitState 主力火牆的[priceChanged]在[open]基準的位置
 * @property accVolume 當天到目前為止的累積均量(換算單位為一股)
 */
data class DayTradeFlowWallSignal(
    val commKey: String,
    val channel: String,
    val serialNumber: Long,
    val isMatch: Boolean,
    val matchCount: Int,
    val timeMillis: Long,
    val close: Double,
    val open: Double,
    val high: Double,
    val low: Double,
    val priceChanged: Double,
    val quoteChanged: Double,
    val priceLimitState: Int,
    val accVolume: Long,
) : AdditionalInformation() {

    /**
     * Orders against a Signal with the same commKey by time, so the earlier one sorts first. Every
     * other pair falls back to the base ordering.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        val targetCommKey = (other as? Signal)?.commKey
        return if (targetCommKey == commKey) {
            // This cast cannot fail. commKey is never null, so the keys match only when other is a
            // Signal.
            timeMillis.compareTo((other as Signal).signalTime)
        } else {
            super.compareTo(other)
        }
    }
}
