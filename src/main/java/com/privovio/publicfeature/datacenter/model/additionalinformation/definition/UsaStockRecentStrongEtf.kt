/*
 * Has the same shape as UsaStockRecentStrong, holding only an id; its TYPE_NAME ends in uppercase
 * ETF.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class UsaStockRecentStrongEtf(
    val id: String,
) : AdditionalInformation() {

    companion object {
        const val TYPE_NAME = "USAStockRecentStrongETF"
    }
}
