/*
 * Holds one year's total dividend for the item under commKey, where year and total may each be
 * null; the companion holds a fixed type-name constant.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class SingleHighDividendContinuousDividend(
    val commKey: String,
    val year: Int?,
    val totalDividend: Double?,
) : AdditionalInformation() {
    companion object {
        const val TYPE_NAME = "HighDividendContinuousDividendSource"
    }
}
