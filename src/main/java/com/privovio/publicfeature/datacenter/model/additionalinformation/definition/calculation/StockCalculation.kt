/*
 * Holds one stock's calculated quote values for additional information: prices, changes, major and
 * retail volumes, bid/ask/neutral totals and estimates, all nullable except the id, serial number
 * and index. Being a data class, equality and copies cover every constructor field. Its ordering
 * among other stock entries comes from serialNumber alone.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 個股的計算類
 */
data class StockCalculation(
    override val commodityId: String,
    override val closePrice: Double?,
    val dealAmount: Long?,
    val totalVolume: Long?,
    override val priceQuoteChanged: Double?,
    override val priceChanged: Double?,
    override val timeInMillis: Long?,
    val transactionType: Byte?,
    val bidPrice: Double?,
    val askPrice: Double?,
    override val serialNumber: Long,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    override val openingPrice: Double?,
    override val averagePrice: Double?,
    val majorVolume: Long?,
    val majorTotalVolume: Long?,
    val majorBuyVolume: Long?,
    val majorSellVolume: Long?,
    val retailTotalVolume: Long?,
    val retailBuyVolume: Long?,
    val retailSellVolume: Long?,
    val retailVolume: Long?,
    val estimatedValue: Double?,
    val estimatedRatio: Double?,
    override val index: Int,
    override val accumulationTotalPrice: Double?,
    override val totalPrice: Double?,
    override val amplitude: Double?,
    val totalAskVolume: Long?,
    val totalBidVolume: Long?,
    val totalNeutralVolume: Long?
) : CalculationAdditionalInformation() {

    /**
     * Byte codes for the transaction kinds; the neutral one uses toByte() so all three share
     * transactionType's Byte type.
     */
    companion object {
        const val TRANSACTION_TYPE_BID: Byte = 0
        const val TRANSACTION_TYPE_ASK: Byte = 1
        const val TRANSACTION_TYPE_NEUTRAL = 2.toByte()
    }

    /**
     * Orders two stock entries by serialNumber only, so serial 7 against 5 gives 1 and equal
     * serials give 0 even when prices differ.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return if (other is StockCalculation) {
            when {
                this.serialNumber > other.serialNumber -> 1
                this.serialNumber == other.serialNumber -> 0
                this.serialNumber < other.serialNumber -> -1
                else -> super.compareTo(other)
            }
        } else {
            // Any other kind of AdditionalInformation is ordered by the parent class's rule
            // instead.
            super.compareTo(other)
        }
    }

}
