/*
 * Immutable data model of a warrant commodity's key, name, classification codes, reference and
 * limit prices, and market open and close times, usable as AdditionalInformation.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class WarrantCommodity(
    val commKey: String,
    val commName: String,
    val marketType: Int,
    val industryType: Int,
    val advancedCategory: Int,
    val referencePrice: Double,
    val limitUp: Double,
    val limitDown: Double,
    val marketOpenTime: Long,
    val marketCloseTime: Long
) : AdditionalInformation() {

    companion object {
        /**
         * Compile-time constant equal to the class's simple name.
         */
        const val TYPE_NAME = "WarrantCommodity"
    }

}
