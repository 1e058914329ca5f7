/*
 * Carries only the id of a US stock, with TYPE_NAME as this subtype's string tag and no other
 * data.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class UsaStockRecentStrong(
    val id: String,
) : AdditionalInformation() {

    companion object {
        const val TYPE_NAME = "USAStockRecentStrong"
    }
}
