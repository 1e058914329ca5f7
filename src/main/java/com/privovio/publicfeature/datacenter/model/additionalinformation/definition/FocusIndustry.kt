/*
 * Holds one focus-industry record, with index and market figures plus two named focus stocks, as
 * an AdditionalInformation subtype; the companion keeps the type-name strings that pair it with
 * its response and request types.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class FocusIndustry(
    val type: String?,
    val index: Int,
    val timestamp: Long,
    val commKey: String,
    val indexCompilationType: Int,
    val changeRange: Double,
    val transactionAmount: Double,
    val column1: Double,
    val column2: Double,
    val column3: Double,
    val focusStock1: String,
    val focusStock1Column: Double,
    val focusStock1Capital: Double,
    val focusStock2: String,
    val focusStock2Column: Double,
    val focusStock2Capital: Double
) : AdditionalInformation() {
    /**
     * Being const, these strings are inlined at compile time wherever they are used.
     */
    companion object {
        const val TYPE_NAME = "FocusIndustry"
        const val RESPONSE_TYPE = "IEnumerable<FocusIndustry>"
        const val MARK_REQUEST_TYPE = "FocusIndustryMarkRequest"
        const val RANK_REQUEST_TYPE = "FocusIndustryRankRequest"
        const val RANK_WEB_SOCKET_REQUEST_TYPE = "RankRequest"
    }
}
