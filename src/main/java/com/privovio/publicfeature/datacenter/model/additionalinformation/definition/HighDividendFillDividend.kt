/*
 * Holds three nullable values as an AdditionalInformation subtype, so any of them may be absent.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class HighDividendFillDividend(
    val commKey: String?,
    val averageFillInterest: Double?,
    val condition: String?
) : AdditionalInformation() {

    companion object {
        /**
         * Matches the class's simple name.
         */
        const val TYPE_NAME = "HighDividendFillDividend"
    }
}
