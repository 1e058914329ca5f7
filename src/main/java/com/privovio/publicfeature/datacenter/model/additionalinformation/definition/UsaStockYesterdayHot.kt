/*
 * Holds a single string id as an AdditionalInformation subtype, paired with a constant type name.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * (USA) 昨日熱門股票
 */
data class UsaStockYesterdayHot(
    val id: String
) : AdditionalInformation() {

    companion object {
        /**
         * Uses uppercase "USA", unlike the "Usa" in the class name.
         */
        const val TYPE_NAME = "USAStockYesterdayHot"
    }
}
