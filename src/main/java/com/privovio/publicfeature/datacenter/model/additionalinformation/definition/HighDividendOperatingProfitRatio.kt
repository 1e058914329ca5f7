/*
 * Carries a key, a rate and a condition, each nullable, as one AdditionalInformation record;
 * equality and copy cover all three.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class HighDividendOperatingProfitRatio(
    val commKey: String?,
    val percentageOfTheIndustryRate: Double?,
    val condition: String?
) : AdditionalInformation() {

    companion object {
        const val TYPE_NAME = "HighDividendOperatingProfitRatio"
    }
}
