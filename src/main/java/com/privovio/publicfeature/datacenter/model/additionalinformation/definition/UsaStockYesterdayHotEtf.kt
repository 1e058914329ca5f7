/*
 * Holds a single string id as an AdditionalInformation subtype, with a constant type name.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * (USA) 昨日熱門ETF
 */
data class UsaStockYesterdayHotEtf(
    val id: String
) : AdditionalInformation() {

    companion object {
        /**
         * Uses uppercase "USA" and "ETF", unlike the class name.
         */
        const val TYPE_NAME = "USAStockYesterdayHotETF"
    }
}
