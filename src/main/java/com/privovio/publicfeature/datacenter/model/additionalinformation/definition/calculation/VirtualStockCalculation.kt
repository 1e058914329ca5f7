/*
 * Holds one calculated quote record for a virtual stock, including price, volume and trade fields.
 * Records of this type sort by serialNumber, and comparisons with any other kind of record go to
 * the parent class.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation

import com.privovio.domain_additionalinformation.data.AdditionalInformation

@Suppress("PropertyName")
data class VirtualStockCalculation(
    override val commodityId: String,
    override val closePrice: Double?,
    val dealAmount: Long?,
    val totalVolume: Long?,
    override val priceQuoteChanged: Double?,
    override val priceChanged: Double?,
    override val timeInMillis: Long?,
    val transactionType: Byte?,
    override val serialNumber: Long,
    override val index: Int,
    override val totalPrice: Double?,
    override val accumulationTotalPrice: Double?,
    override val averagePrice: Double?,
    override val amplitude: Double?,
    override val lowestPrice: Double?,
    override val highestPrice: Double?,
    override val openingPrice: Double?
) : CalculationAdditionalInformation() {

    /**
     * Orders two records by serialNumber alone, ignoring index and time; for example, serial 5
     * against serial 3 returns 1, and equal serials return 0.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        if (other is VirtualStockCalculation) {
            if (this.serialNumber > other.serialNumber) {
                return 1
            } else if (this.serialNumber == other.serialNumber) {
                return 0
            } else if (this.serialNumber < other.serialNumber) {
                return -1
            }
        }

        // Reached only when other is not a VirtualStockCalculation, because the three serialNumber
        // branches cover every Long pair.
        return super.compareTo(other)
    }

    companion object {
        /**
         * Byte codes for transactionType: 0 for bid, 1 for ask, 2 for neutral.
         */
        const val TRANSACTION_TYPE_BID: Byte = 0
        const val TRANSACTION_TYPE_ASK: Byte = 1
        const val TRANSACTION_TYPE_NEUTRAL: Byte = 2
    }
}
