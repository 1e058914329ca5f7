/*
 * Carries one set of daily operating income figures as immutable values, typed as
 * AdditionalInformation.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class OperatingIncomeDayInformation(
    val latestIndex: Double,
    val change: Double,
    val changeRange: Double,
    val currentRemuneration: Double,
    val conversionDate: Int,
    val holdingDays: Int,
    val remunerationSince2018: Double,
    val yearRateSince2018: Double,
) : AdditionalInformation() {
    companion object {
        /**
         * Equals the class's simple name; being const, it is inlined wherever it is read.
         */
        const val TYPE_NAME = "OperatingIncomeDayInformation"
    }
}
