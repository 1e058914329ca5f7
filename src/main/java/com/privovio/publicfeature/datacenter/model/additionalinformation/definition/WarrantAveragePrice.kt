/*
 * Holds one warrant average price as additional information and orders such records by serial
 * number alone, leaving comparison with other information kinds to the base class.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 權證均價
 */
data class WarrantAveragePrice(
    val serialNumber: Long,
    val commKey: String,
    val index: Int,
    val averagePrice: Double,
    /**
     * 時間戳
     */
    val timeInMillis: Long
) : AdditionalInformation() {
    override fun compareTo(other: AdditionalInformation): Int {
        return if (other is WarrantAveragePrice) {
            // Equal serial numbers give 0 even when price or time differ.
            when {
                this.serialNumber > other.serialNumber -> 1
                this.serialNumber < other.serialNumber -> -1
                else -> 0
            }
        } else {
            super.compareTo(other)
        }
    }
}
