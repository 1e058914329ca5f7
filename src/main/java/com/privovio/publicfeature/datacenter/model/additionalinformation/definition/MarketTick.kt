/*
 * Holds one tick of market-wide and per-stock buy, sell and buy-sell-over figures as
 * AdditionalInformation, and sorts these ticks by seqNo alone.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 市場 tick 資料
 *
 * @property seqNo seq number for sorting
 * @property timestamp 時間戳記
 */
data class MarketTick(
    val seqNo: Long,
    val timestamp: Long?,
    val totalMarketBuyQuality: Long?,
    val totalMarketBuyCount: Long?,
    val totalMarketBuyAverageQuality: Double?,
    val totalMarketSellQuality: Long?,
    val totalMarketSellCount: Long?,
    val totalMarketSellAverageQuality: Double?,
    val totalMarketBuySellOverQuality: Long?,
    val totalMarketBuySellOverCount: Long?,
    val totalMarketBuySellOverAverageQuality: Double?,
    val stockBuyQuality: Long?,
    val stockBuyCount: Long?,
    val stockBuyAverageQuality: Double?,
    val stockSellQuality: Long?,
    val stockSellCount: Long?,
    val stockSellAverageQuality: Double?,
    val stockBuySellOverQuality: Long?,
    val stockBuySellOverCount: Long?,
    val stockBuySellOverAverageQuality: Double?
) : AdditionalInformation() {
    companion object {
        const val TYPE_NAME = "MarketTick"
    }

    override fun compareTo(other: AdditionalInformation): Int {
        // Two ticks are ordered by seqNo ascending only, so seqNo 5 sorts before 9, and equal
        // seqNo gives 0 even when timestamps or figures differ.
        if (other is MarketTick) return seqNo.compareTo(other.seqNo)
        // When the other item is not a MarketTick, ordering falls back to the base class
        // comparison.
        return super.compareTo(other)
    }
}
