/*
 * Carries one calculation snapshot for an index compilation as AdditionalInformation. Snapshots of
 * this type sort by seqNo, and the companion gives the type name and the key path that go with it.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class IndexCompilationCalculation(
    val totalTransactionAmount: Double,
    val transactionAmount: Double,
    val index: Int,
    val floorQty: Int,
    val ceilQty: Int,
    val downQty: Int,
    val upQty: Int,
    val timestamp: Long,
    val change: Double,
    val changeRange: Double,
    val strikePrice: Double,
    val volume: Long,
    val totalVolume: Long,
    val seqNo: Long,
    val commKey: String,
    val estimatedRatio: Double?,
    val estimatedValue: Double?,
    val averagePrice: Double,
    val low: Double,
    val high: Double,
    val open: Double,
    val minuteTickAveragePrice: Double,
) : AdditionalInformation() {
    /**
     * Two snapshots compare by seqNo alone, so 5 sorts before 9, and equal seqNo values give 0
     * even when other fields differ. Any other AdditionalInformation falls back to the parent's
     * ordering.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return when (other) {
            is IndexCompilationCalculation -> seqNo.compareTo(other.seqNo)
            else -> super.compareTo(other)
        }
    }

    companion object {
        const val TYPE_NAME = "ConceptStockCalculation"

        fun getKeyNamePath() = listOf("Commodity", "CommKey")
    }
}
