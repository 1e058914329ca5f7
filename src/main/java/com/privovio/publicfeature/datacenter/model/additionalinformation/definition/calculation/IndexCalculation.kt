/*
 * Holds an index's calculated market figures as an immutable data class, overriding the shared
 * price fields of CalculationAdditionalInformation and adding nullable quantity and estimate
 * fields.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation

/**
 * Equality, hashCode and copy cover all twenty constructor properties; only index, serialNumber
 * and commodityId are non-null.
 */
data class IndexCalculation(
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
    val floorQuantity: Int?,
    val ceilQuantity: Int?,
    val downQuantity: Int?,
    val upQuantity: Int?,
    val estimatedRatio: Double?,
    val estimatedValue: Double?
): CalculationAdditionalInformation() {

    companion object {
        /**
         * Compile-time constant that matches the class's simple name but does not follow a rename
         * of the class.
         */
        const val TYPE_NAME = "IndexCalculation"
    }
}
