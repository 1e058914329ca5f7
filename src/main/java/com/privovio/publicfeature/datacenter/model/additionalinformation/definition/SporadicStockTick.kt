/*
 * Holds one real-time odd-lot trade record and lets it be ordered among AdditionalInformation
 * values. Against another tick, compareTo uses serialNumber alone, so two ticks with equal serial
 * numbers compare as 0 even if their other fields differ. Against any other subtype, it defers to
 * the base class.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 零股交易明細(RealTime)輸出物件
 */
data class SporadicStockTick(
    /**
     * 資料流水號。
     */
    val serialNumber: Long,

    /**
     * 複合商品代碼。
     */
    val commKey: String,

    /**
     * 商品價格。
     */
    val tickPrice: Double,

    /**
     * 商品成交量。
     */
    val tickVolume: Long,

    /**
     * 商品成交總量。
     */
    val totalVolume: Long,

    /**
     * 漲跌百分比。
     */
    val priceChangePercentage: Double,

    /**
     * 商品漲跌。
     */
    val priceChange: Double,

    /**
     * 時間。
     */
    val tickTime: Long,

    /**
     * 成交類型。
     */
    val transactionType: Byte,

    /**
     * 委買價。
     */
    val bidPrice: Double,

    /**
     * 委賣價。
     */
    val askPrice: Double
) : AdditionalInformation() {
    /**
     * The transactionType codes are 0 for bid, 1 for ask and 2 for neutral. No shown code checks
     * incoming values against these codes.
     */
    companion object {
        /**
         * 回應的類別名稱。
         */
        const val RESPONSE_TYPE = "IEnumerable<SporadicStockTick>"

        /**
         * 請求的類別名稱。
         */
        const val REQUEST_TYPE = "SectionTransactionDetailsRequest<SporadicStockTick>"

        /**
         * 買單成交。
         */
        const val TRADE_TYPE_BID: Byte = 0

        /**
         * 賣單成交。
         */
        const val TRADE_TYPE_ASK: Byte = 1

        /**
         * 中立單成交。
         */
        const val TRADE_TYPE_NEUTRAL: Byte = 2
    }

    /**
     * Sorts in ascending serialNumber order: serial 5 against serial 7 gives -1, and 7 against 5
     * gives 1. Explicit comparisons return only -1, 0 or 1, with no Long subtraction.
     */
    @Suppress("ReturnCount")
    override fun compareTo(other: AdditionalInformation): Int {
        return when (other) {
            is SporadicStockTick -> {
                when {
                    this.serialNumber > other.serialNumber -> 1
                    this.serialNumber < other.serialNumber -> -1
                    else -> 0
                }
            }

            else -> {
                // A value that is not a tick is ordered by AdditionalInformation's own compareTo.
                super.compareTo(other)
            }
        }
    }
}
