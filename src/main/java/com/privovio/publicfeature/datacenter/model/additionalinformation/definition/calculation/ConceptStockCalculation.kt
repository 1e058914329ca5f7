/*
 * Holds one calculated price record for a commodity, with the base class's fields plus two
 * nullable volume counts, and is ordered by serial number through the base class.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation

data class ConceptStockCalculation(
    override val accumulationTotalPrice: Double?,
    override val totalPrice: Double?,
    override val timeInMillis: Long?,
    override val priceQuoteChanged: Double?,
    override val priceChanged: Double?,
    override val closePrice: Double?,
    override val index: Int,
    override val serialNumber: Long,
    override val commodityId: String,
    override val averagePrice: Double?,
    override val amplitude: Double?,
    override val lowestPrice: Double?,
    override val highestPrice: Double?,
    override val openingPrice: Double?,
    val volume: Long?,
    val accumulationTotalVolume: Long?
) : CalculationAdditionalInformation() {

    companion object {

        /**
         * This constant name for the record kind sits in the companion object, so it can be read
         * without an instance.
         */
        const val TYPE_NAME = "ConceptStockCalculation"
    }
}
