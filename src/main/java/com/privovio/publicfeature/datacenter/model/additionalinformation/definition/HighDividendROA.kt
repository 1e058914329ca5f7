/*
 * A value record of a nullable key, average and condition; as a data class, equals and hashCode
 * use all three fields.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class HighDividendROA(
    val commKey: String?,
    val averageROA: Double?,
    val condition: String?
) : AdditionalInformation() {

    companion object {
        const val TYPE_NAME = "HighDividendROA"
    }
}
