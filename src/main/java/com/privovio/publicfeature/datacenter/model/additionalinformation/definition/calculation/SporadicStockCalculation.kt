/*
 * Holds one sporadic-trade quote as an immutable record, filling the fields of
 * CalculationAdditionalInformation and adding deal, volume and bid/ask fields.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation

/**
 * Only commodityId, serialNumber and index are non-null, so readers must handle absent prices and
 * volumes.
 */
data class SporadicStockCalculation(
    override val commodityId: String,
    override val closePrice: Double?,
    val dealAmount: Long?,
    val totalVolume: Long?,
    override val priceQuoteChanged: Double?,
    override val priceChanged: Double?,
    /** 0: 內盤、1:外盤、2:無法判斷 */
    val transactionType: Byte?,
    override val serialNumber: Long,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    override val openingPrice: Double?,
    val bidPrice: Double?,
    val askPrice: Double?,
    val bidVolume: Long?,
    val askVolume: Long?,
    val neutralVolume: Long?,
    override val averagePrice: Double?,
    override val accumulationTotalPrice: Double?,
    override val totalPrice: Double?,
    override val timeInMillis: Long?,
    override val index: Int,
    override val amplitude: Double?
) : CalculationAdditionalInformation() {

    /**
     * Named codes for transactionType, matching the 0, 1 and 2 listed in its comment.
     */
    companion object {
        const val TRANSACTION_TYPE_NEUTRAL: Byte = 2
        const val TRANSACTION_TYPE_ASK: Byte = 1
        const val TRANSACTION_TYPE_BID: Byte = 0
    }
}
