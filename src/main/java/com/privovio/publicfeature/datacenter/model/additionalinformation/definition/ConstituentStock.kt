/*
 * Carries a commodity key and optional concept stock ids as additional information, with constants
 * naming its type and its key property.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 成分股
 */
data class ConstituentStock(
    val commKey: String,
    val conceptStockIds: String?
) : AdditionalInformation() {

    companion object {
        const val PROPERTY_NAME_PATH = "CommKey"
        const val TYPE_NAME = "ConstituentStock"
    }
}
